/*
 * Maps a JSON response made of X_MSG, X_STS and an X_PARTICIPANT_LIST array through Gson
 * annotations, with each array element becoming one XParticipantListEntity. Every entity field is
 * a String whose SerializedName fixes the JSON key it reads and writes, while the getters and
 * setters only pass the stored value through. Gson works on the fields, so renaming an accessor
 * leaves parsing unchanged, but editing an annotation value changes which key is read.
 */
package com.raldetor.brandcommunity.jaijinendra.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PratiyogitaMemberModel {


    /**
     * X_MSG and X_STS are the same two keys read by the other X_-keyed responses in this package,
     * each kept as a String and null when absent.
     */
    @SerializedName("X_MSG")
    @Expose
    private String xMsg;
    @SerializedName("X_STS")
    @Expose
    private String xSts;
    /**
     * Null when the key is absent or JSON null, and an empty list for an empty array; elements
     * keep the array's order.
     */
    @SerializedName("X_PARTICIPANT_LIST")
    @Expose
    private List<XParticipantListEntity> xParticipantList;

    public List<XParticipantListEntity> getXParticipantList() {
        return xParticipantList;
    }

    public void setXParticipantList(List<XParticipantListEntity> xParticipantList) {
        this.xParticipantList = xParticipantList;
    }

    public String getXMsg() {
        return xMsg;
    }

    public void setXMsg(String xMsg) {
        this.xMsg = xMsg;
    }

    public String getXSts() {
        return xSts;
    }

    public void setXSts(String xSts) {
        this.xSts = xSts;
    }



    /**
     * Holds one element of X_PARTICIPANT_LIST as flat String fields, one per JSON key, with no
     * nested objects. A key missing from an element leaves its field null, and a JSON number under
     * a key is read as its text, so a value sent as 12 under X_MARKS arrives as "12" and callers
     * must parse it themselves.
     */
    public static class XParticipantListEntity {
        @SerializedName("X_MARKS")
        @Expose
        private String xMarks;
        @SerializedName("X_PAYID")
        @Expose
        private String xPayid;
        @SerializedName("X_REGID")
        @Expose
        private String xRegid;
        @SerializedName("X_LNAME")
        @Expose
        private String xLname;
        @SerializedName("X_MNAME")
        @Expose
        private String xMname;
        @SerializedName("X_FNAME")
        @Expose
        private String xFname;
        @SerializedName("X_ENGFNM")
        @Expose
        private String xEngfnm;
        @SerializedName("X_ADDR")
        @Expose
        private String xAddr;
        @SerializedName("X_CITY")
        @Expose
        private String xCity;
        @SerializedName("X_DISTID")
        @Expose
        private String xDistid;
        @SerializedName("X_DISTNM")
        @Expose
        private String xDistnm;
        /**
         * X_STATEID is the same key name that DistListModel.XDistListEntity reads, and both are
         * Strings, so values from the two can be compared with equals.
         */
        @SerializedName("X_STATEID")
        @Expose
        private String xStateid;
        @SerializedName("X_STATENM")
        @Expose
        private String xStatenm;
        @SerializedName("X_STATENMENG")
        @Expose
        private String xStatenmeng;
        /**
         * X_PINCD and X_MOBILENO are held as Strings, so leading zeros or other characters in a
         * JSON string value are kept exactly as sent.
         */
        @SerializedName("X_PINCD")
        @Expose
        private String xPincd;
        @SerializedName("X_DBIRTH")
        @Expose
        private String xDbirth;
        @SerializedName("X_MOBILENO")
        @Expose
        private String xMobileno;
        @SerializedName("X_EMAILID")
        @Expose
        private String xEmailid;
        @SerializedName("X_PTYPE")
        @Expose
        private String xPtype;
        @SerializedName("X_PAYSTS")
        @Expose
        private String xPaysts;
        /**
         * No date parsing or format check happens for X_PAYDATE or X_ABDATE; an empty or malformed
         * value passes through unchanged to callers.
         */
        @SerializedName("X_PAYDATE")
        @Expose
        private String xPaydate;
        @SerializedName("X_SUSRNO")
        @Expose
        private String xSusrno;
        /**
         * X_ACTIVE is text, not a boolean: a JSON true or false arrives as "true" or "false", and
         * an absent key leaves null.
         */
        @SerializedName("X_ACTIVE")
        @Expose
        private String xActive;
        @SerializedName("X_PRATIID")
        @Expose
        private String xPratiId;
        /**
         * The JSON key X_XRESULT keeps its doubled X in the field name xXRESULT; the annotation,
         * not the field name, is what must match the incoming JSON.
         */
        @SerializedName("X_XRESULT")
        @Expose
        private String xXRESULT;
        @SerializedName("X_ABDATE")
        @Expose
        private String xAbdate;
        @SerializedName("X_JID")
        @Expose
        private String xJid;
        @SerializedName("X_LOCKSTS")
        @Expose
        private String xLockSts;

        /**
         * Accessor names mix getX and getx prefixes (getXmarks, getxAbdate, getxJid, getxLockSts)
         * and do not mirror the field names exactly, so search for both spellings when tracing
         * callers; Gson ignores them either way.
         */
        public String getXmarks() {
            return xMarks;
        }

        public void setXmarks(String xMarks) {
            this.xMarks = xMarks;
        }

        public String getxAbdate() {
            return xAbdate;
        }

        public void setxAbdate(String xAbdate) {
            this.xAbdate = xAbdate;
        }

        public String getxJid() {
            return xJid;
        }

        public void setxJid(String xJid) {
            this.xJid = xJid;
        }

        public String getxPratiId() {
            return xPratiId;
        }

        public void setxPratiId(String xPratiId) {
            this.xPratiId = xPratiId;
        }

        public String getxXRESULT() {
            return xXRESULT;
        }

        public void setxXRESULT(String xXRESULT) {
            this.xXRESULT = xXRESULT;
        }

        public String getXActive() {
            return xActive;
        }

        public void setXActive(String xActive) {
            this.xActive = xActive;
        }

        public String getXSusrno() {
            return xSusrno;
        }

        public void setXSusrno(String xSusrno) {
            this.xSusrno = xSusrno;
        }

        public String getXPaydate() {
            return xPaydate;
        }

        public void setXPaydate(String xPaydate) {
            this.xPaydate = xPaydate;
        }

        public String getXPaysts() {
            return xPaysts;
        }

        public void setXPaysts(String xPaysts) {
            this.xPaysts = xPaysts;
        }

        public String getXPtype() {
            return xPtype;
        }

        public void setXPtype(String xPtype) {
            this.xPtype = xPtype;
        }

        public String getXEmailid() {
            return xEmailid;
        }

        public void setXEmailid(String xEmailid) {
            this.xEmailid = xEmailid;
        }

        public String getXMobileno() {
            return xMobileno;
        }

        public void setXMobileno(String xMobileno) {
            this.xMobileno = xMobileno;
        }

        public String getXDbirth() {
            return xDbirth;
        }

        public void setXDbirth(String xDbirth) {
            this.xDbirth = xDbirth;
        }

        public String getXPincd() {
            return xPincd;
        }

        public void setXPincd(String xPincd) {
            this.xPincd = xPincd;
        }

        public String getXDistnm() {
            return xDistnm;
        }

        public void setXDistnm(String xDistnm) {
            this.xDistnm = xDistnm;
        }

        public String getXDistid() {
            return xDistid;
        }

        public void setXDistid(String xDistid) {
            this.xDistid = xDistid;
        }

        public String getXStatenmeng() {
            return xStatenmeng;
        }

        public void setXStatenmeng(String xStatenmeng) {
            this.xStatenmeng = xStatenmeng;
        }

        public String getXStatenm() {
            return xStatenm;
        }

        public void setXStatenm(String xStatenm) {
            this.xStatenm = xStatenm;
        }

        public String getXStateid() {
            return xStateid;
        }

        public void setXStateid(String xStateid) {
            this.xStateid = xStateid;
        }

        public String getXCity() {
            return xCity;
        }

        public void setXCity(String xCity) {
            this.xCity = xCity;
        }

        public String getXAddr() {
            return xAddr;
        }

        public void setXAddr(String xAddr) {
            this.xAddr = xAddr;
        }

        public String getXEngfnm() {
            return xEngfnm;
        }

        public void setXEngfnm(String xEngfnm) {
            this.xEngfnm = xEngfnm;
        }

        public String getXLname() {
            return xLname;
        }

        public void setXLname(String xLname) {
            this.xLname = xLname;
        }

        public String getXMname() {
            return xMname;
        }

        public void setXMname(String xMname) {
            this.xMname = xMname;
        }

        public String getXFname() {
            return xFname;
        }

        public void setXFname(String xFname) {
            this.xFname = xFname;
        }

        public String getXPayid() {
            return xPayid;
        }

        public void setXPayid(String xPayid) {
            this.xPayid = xPayid;
        }

        public String getXRegid() {
            return xRegid;
        }

        public void setXRegid(String xRegid) {
            this.xRegid = xRegid;
        }

        public String getxLockSts() {
            return xLockSts;
        }

        public void setxLockSts(String xLockSts) {
            this.xLockSts = xLockSts;
        }
    }
}
