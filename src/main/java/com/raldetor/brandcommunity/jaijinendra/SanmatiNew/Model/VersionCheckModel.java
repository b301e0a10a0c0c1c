/*
 * Gson target for a flat JSON object whose keys, unlike those in the other models here, are
 * lowercase and unprefixed. Each of the ten keys fills one String field, and an absent key leaves
 * its field null.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VersionCheckModel {

    @SerializedName("badilink")
    @Expose
    private String badilink;
    @SerializedName("ballink")
    @Expose
    private String ballink;
    @SerializedName("key3")
    @Expose
    private String key3;
    @SerializedName("guru")
    @Expose
    private String guru;
    @SerializedName("badi")
    @Expose
    private String badi;
    @SerializedName("bal")
    @Expose
    private String bal;
    @SerializedName("key2")
    @Expose
    private String key2;
    /**
     * key, key2 and key3 are separate fields with separate JSON keys; Gson matches names
     * case-sensitively, so a response that spells or capitalises one differently leaves it null.
     */
    @SerializedName("key")
    @Expose
    private String key;
    /**
     * version is text, so comparing it against another version needs parsing first: compared as
     * Strings, "10" sorts before "9" because '1' is less than '9'.
     */
    @SerializedName("version")
    @Expose
    private String version;
    @SerializedName("gurulink")
    @Expose
    private String gurulink;

    public String getGurulink() {
        return gurulink;
    }

    public void setGurulink(String gurulink) {
        this.gurulink = gurulink;
    }

    public String getBadilink() {
        return badilink;
    }

    public void setBadilink(String badilink) {
        this.badilink = badilink;
    }

    public String getBallink() {
        return ballink;
    }

    public void setBallink(String ballink) {
        this.ballink = ballink;
    }

    public String getKey3() {
        return key3;
    }

    public void setKey3(String key3) {
        this.key3 = key3;
    }

    public String getGuru() {
        return guru;
    }

    public void setGuru(String guru) {
        this.guru = guru;
    }

    public String getBadi() {
        return badi;
    }

    public void setBadi(String badi) {
        this.badi = badi;
    }

    public String getBal() {
        return bal;
    }

    public void setBal(String bal) {
        this.bal = bal;
    }

    public String getKey2() {
        return key2;
    }

    public void setKey2(String key2) {
        this.key2 = key2;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
