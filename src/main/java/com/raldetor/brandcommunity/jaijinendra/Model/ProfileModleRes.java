/*
 * Maps a JSON profile response holding an integer status and a ProfileDetail array through Gson
 * annotations, each array element becoming one ProfiledetailEntity. Unlike the X_-keyed responses,
 * keys here are camel case (usrName) or snake case (device_id), while most Java fields are
 * flattened to lower case (usrname) and device_id becomes deviceId. The SerializedName values are
 * therefore the only link between keys and fields, and the accessors just pass values through.
 */
package com.raldetor.brandcommunity.jaijinendra.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileModleRes {
    /**
     * An int, so a missing status key leaves 0, which cannot be told apart from a status of 0
     * actually sent; a non-numeric string under this key makes Gson throw during parsing.
     */
    @SerializedName("status")
    @Expose
    private int status;
    /**
     * The JSON key is ProfileDetail with capital P and D; the list is null when the key is absent
     * or JSON null, empty for an empty array, and otherwise keeps array order.
     */
    @SerializedName("ProfileDetail")
    @Expose
    private List<ProfiledetailEntity> profiledetail;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ProfiledetailEntity> getProfiledetail() {
        return profiledetail;
    }

    public void setProfiledetail(List<ProfiledetailEntity> profiledetail) {
        this.profiledetail = profiledetail;
    }

    /**
     * Holds one profile entry with every value as a String, so values arrive unparsed, and any
     * missing key leaves its field null.
     */
    public static class ProfiledetailEntity {
        @SerializedName("usrId")
        @Expose
        private String usrid;
        @SerializedName("usrName")
        @Expose
        private String usrname;
        @SerializedName("usrAddress")
        @Expose
        private String usraddress;
        @SerializedName("usrCity")
        @Expose
        private String usrcity;
        @SerializedName("usrState")
        @Expose
        private String usrstate;
        @SerializedName("usrBlood")
        @Expose
        private String usrblood;
        @SerializedName("usrContact")
        @Expose
        private String usrcontact;
        @SerializedName("usrPhone")
        @Expose
        private String usrphone;
        @SerializedName("usrEmail")
        @Expose
        private String usremail;
        @SerializedName("usrBirthday")
        @Expose
        private String usrbirthday;
        /**
         * The only snake-case key in this class; the field is named deviceId, so the annotation
         * must stay device_id for the value to be read.
         */
        @SerializedName("device_id")
        @Expose
        private String deviceId;
        @SerializedName("usrAnniversary")
        @Expose
        private String usranniversary;
        @SerializedName("usrGender")
        @Expose
        private String usrgender;
        @SerializedName("usrImage")
        @Expose
        private String usrimage;

        /**
         * Getters and setters follow the lower-case field names (getUsrimage, getUsrname), not the
         * JSON keys, so a search for usrImage finds only the annotation.
         */
        public String getUsrimage() {
            return usrimage;
        }

        public void setUsrimage(String usrimage) {
            this.usrimage = usrimage;
        }

        public String getUsrgender() {
            return usrgender;
        }

        public void setUsrgender(String usrgender) {
            this.usrgender = usrgender;
        }

        public String getUsrstate() {
            return usrstate;
        }

        public void setUsrstate(String usrstate) {
            this.usrstate = usrstate;
        }

        public String getUsrid() {
            return usrid;
        }

        public void setUsrid(String usrid) {
            this.usrid = usrid;
        }

        public String getUsranniversary() {
            return usranniversary;
        }

        public void setUsranniversary(String usranniversary) {
            this.usranniversary = usranniversary;
        }

        public String getUsrbirthday() {
            return usrbirthday;
        }

        public void setUsrbirthday(String usrbirthday) {
            this.usrbirthday = usrbirthday;
        }


        public String getUsremail() {
            return usremail;
        }

        public void setUsremail(String usremail) {
            this.usremail = usremail;
        }

        public String getUsrphone() {
            return usrphone;
        }

        public void setUsrphone(String usrphone) {
            this.usrphone = usrphone;
        }

        public String getUsrcontact() {
            return usrcontact;
        }

        public void setUsrcontact(String usrcontact) {
            this.usrcontact = usrcontact;
        }

        public String getUsrblood() {
            return usrblood;
        }

        public void setUsrblood(String usrblood) {
            this.usrblood = usrblood;
        }

        public String getUsrcity() {
            return usrcity;
        }

        public void setUsrcity(String usrcity) {
            this.usrcity = usrcity;
        }

        public String getUsraddress() {
            return usraddress;
        }

        public void setUsraddress(String usraddress) {
            this.usraddress = usraddress;
        }

        public String getUsrname() {
            return usrname;
        }

        public void setUsrname(String usrname) {
            this.usrname = usrname;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }
    }
}
