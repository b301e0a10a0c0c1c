/*
 * Gson model for one server response. Each upper-case JSON key maps to its own String field
 * through @SerializedName. Every value, including the ones the getters treat as amounts and dates,
 * arrives as text, so any arithmetic or date handling must parse it first. A key missing from the
 * JSON leaves its field null, so callers must check for null. Field placement among the accessors
 * has no effect on mapping. Gson binds by the annotations, not by order.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SwayambhuPratiyogitaModelRes {

    @SerializedName("X_SEBUTTION")
    @Expose
    private String xSebuttion;

    @SerializedName("X_PBDATE")
    @Expose
    private String xPbdate;
    @SerializedName("X_REDATE")
    @Expose
    private String xRedate;
    @SerializedName("X_PEDATE")
    @Expose
    private String xPedate;
    @SerializedName("X_PSDATE")
    @Expose
    private String xPsdate;
    @SerializedName("X_PNAME")
    @Expose
    private String xPname;
    @SerializedName("X_PID")
    @Expose
    private String xPid;
    /**
     * The message and status come back as strings, so a status check compares text, not a number.
     */
    @SerializedName("X_MSG")
    @Expose
    private String xMsg;
    @SerializedName("X_STS")
    @Expose
    private String xSts;
    /**
     * Its accessors are spelled getxResShow and setxResShow with a lower-case x, unlike the
     * others, so callers must use that exact spelling.
     */
    @SerializedName("X_RESSHOW")
    @Expose
    private String xResShow;

    public String getxResShow() {
        return xResShow;
    }

    public void setxResShow(String xResShow) {
        this.xResShow = xResShow;
    }

    public String getXPwjamt() {
        return xPwjamt;
    }

    public void setXPwjamt(String xPwjamt) {
        this.xPwjamt = xPwjamt;
    }

    public String getXSebuttion() {
        return xSebuttion;
    }

    public void setXSebuttion(String xSebuttion) {
        this.xSebuttion = xSebuttion;
    }

    /**
     * Declared after its accessors. Java and Gson both ignore member order, so this maps like the
     * fields above.
     */
    @SerializedName("X_PWJAMT")
    @Expose
    private String xPwjamt;

    public String getXAbdate() {
        return xAbdate;
    }

    public void setXAbdate(String xAbdate) {
        this.xAbdate = xAbdate;
    }

    /**
     * Same mapping rule as the other fields. The position among the methods changes nothing.
     */
    @SerializedName("X_ABDATE")
    @Expose
    private String xAbdate;
    @SerializedName("X_PJAMT")
    @Expose
    private String xPjamt;
    @SerializedName("X_PEAMT")
    @Expose
    private String xPeamt;
    /**
     * Kept as a String like the other amount fields. Converting it, for example Integer.parseInt,
     * throws on non-numeric or empty text.
     */
    @SerializedName("X_PAMT")
    @Expose
    private String xPamt;

    public String getXPjamt() {
        return xPjamt;
    }

    public void setXPjamt(String xPjamt) {
        this.xPjamt = xPjamt;
    }

    public String getXPeamt() {
        return xPeamt;
    }

    public void setXPeamt(String xPeamt) {
        this.xPeamt = xPeamt;
    }

    public String getXPamt() {
        return xPamt;
    }

    public void setXPamt(String xPamt) {
        this.xPamt = xPamt;
    }

    public String getXPbdate() {
        return xPbdate;
    }

    public void setXPbdate(String xPbdate) {
        this.xPbdate = xPbdate;
    }

    public String getXRedate() {
        return xRedate;
    }

    public void setXRedate(String xRedate) {
        this.xRedate = xRedate;
    }

    public String getXPedate() {
        return xPedate;
    }

    public void setXPedate(String xPedate) {
        this.xPedate = xPedate;
    }

    public String getXPsdate() {
        return xPsdate;
    }

    public void setXPsdate(String xPsdate) {
        this.xPsdate = xPsdate;
    }

    public String getXPname() {
        return xPname;
    }

    public void setXPname(String xPname) {
        this.xPname = xPname;
    }

    public String getXPid() {
        return xPid;
    }

    public void setXPid(String xPid) {
        this.xPid = xPid;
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

}
