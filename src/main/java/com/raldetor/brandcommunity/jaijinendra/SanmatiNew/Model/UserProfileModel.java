/*
 * Gson target for a single JSON object of String values. It shares its keys with the top level of
 * SelectedQuestionListNewModel, except that it has no X_PRATIID or question list and adds X_PIMG.
 * Fields are filled by reflection, so absent keys stay null and the setters are not called during
 * parsing.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Because every field is a String, values such as X_STATEID or X_DISTID arrive as text even when
 * the JSON holds numbers; for example, 12 becomes "12". Callers needing numbers must parse them
 * and handle a null or non-numeric value.
 */
public class UserProfileModel {

    @SerializedName("X_PTYPE")
    @Expose
    private String xPtype;
    @SerializedName("X_EMAIL")
    @Expose
    private String xEmail;
    @SerializedName("X_MOBILE")
    @Expose
    private String xMobile;
    /**
     * X_BIRTHDATE is held as the raw text from the JSON; no date parsing happens here, so its
     * format is whatever the sender used.
     */
    @SerializedName("X_BIRTHDATE")
    @Expose
    private String xBirthdate;
    @SerializedName("X_PINCD")
    @Expose
    private String xPincd;
    @SerializedName("X_STATEID")
    @Expose
    private String xStateid;
    @SerializedName("X_DISTID")
    @Expose
    private String xDistid;
    @SerializedName("X_CITY")
    @Expose
    private String xCity;
    @SerializedName("X_ADDR")
    @Expose
    private String xAddr;
    @SerializedName("X_ENGFNAME")
    @Expose
    private String xEngfname;
    @SerializedName("X_LNAME")
    @Expose
    private String xLname;
    @SerializedName("X_MNAME")
    @Expose
    private String xMname;
    @SerializedName("X_FNAME")
    @Expose
    private String xFname;
    @SerializedName("X_REGID")
    @Expose
    private String xRegid;
    @SerializedName("X_MSG")
    @Expose
    private String xMsg;
    @SerializedName("X_STS")
    @Expose
    private String xSts;

    /**
     * X_PIMG is declared after the status keys while its accessors come first, but neither order
     * matters to Gson, which matches by key name.
     */
    @SerializedName("X_PIMG")
    @Expose
    private String xPimg;

    public String getXPimg() {
        return xPimg;
    }

    public void setXPimg(String xPimg) {
        this.xPimg = xPimg;
    }

    public String getXPtype() {
        return xPtype;
    }

    public void setXPtype(String xPtype) {
        this.xPtype = xPtype;
    }

    public String getXEmail() {
        return xEmail;
    }

    public void setXEmail(String xEmail) {
        this.xEmail = xEmail;
    }

    public String getXMobile() {
        return xMobile;
    }

    public void setXMobile(String xMobile) {
        this.xMobile = xMobile;
    }

    public String getXBirthdate() {
        return xBirthdate;
    }

    public void setXBirthdate(String xBirthdate) {
        this.xBirthdate = xBirthdate;
    }

    public String getXPincd() {
        return xPincd;
    }

    public void setXPincd(String xPincd) {
        this.xPincd = xPincd;
    }

    public String getXStateid() {
        return xStateid;
    }

    public void setXStateid(String xStateid) {
        this.xStateid = xStateid;
    }

    public String getXDistid() {
        return xDistid;
    }

    public void setXDistid(String xDistid) {
        this.xDistid = xDistid;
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

    public String getXEngfname() {
        return xEngfname;
    }

    public void setXEngfname(String xEngfname) {
        this.xEngfname = xEngfname;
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

    public String getXRegid() {
        return xRegid;
    }

    public void setXRegid(String xRegid) {
        this.xRegid = xRegid;
    }

    public String getXMsg() {
        return xMsg;
    }

    public void setXMsg(String xMsg) {
        this.xMsg = xMsg;
    }

    /**
     * Like every accessor here, this returns the stored reference unchanged; with a default Gson,
     * fields left null are left out when the object is written back to JSON.
     */
    public String getXSts() {
        return xSts;
    }

    public void setXSts(String xSts) {
        this.xSts = xSts;
    }
}
