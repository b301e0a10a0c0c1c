/*
 * Holds one JSON object decoded by Gson, with each private String field filled from the key named
 * in its @SerializedName. The getters and setters only read or replace that field. Keys absent
 * from the JSON leave their field null, and keys not declared here are skipped.
 */
package com.raldetor.brandcommunity.jaijinendra.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SanmatiLoginModelRes {

    @SerializedName("X_MSG")
    @Expose
    private String xMsg;
    @SerializedName("X_MOBILE")
    @Expose
    private String xMobile;
    @SerializedName("X_NAME")
    @Expose
    private String xName;
    @SerializedName("X_PAYID")
    @Expose
    private String xPayid;
    /**
     * The accessors for this field are spelled getxEmail and setxEmail with a lowercase x, unlike
     * the other pairs, so callers must use that exact spelling; Gson reads the field, not the
     * methods.
     */
    @SerializedName("X_EMAIL")
    @Expose
    private String xEmail;
    @SerializedName("X_STS")
    @Expose
    private String xSts;

    public String getXMsg() {
        return xMsg;
    }

    public void setXMsg(String xMsg) {
        this.xMsg = xMsg;
    }

    public String getXMobile() {
        return xMobile;
    }

    public void setXMobile(String xMobile) {
        this.xMobile = xMobile;
    }

    public String getXName() {
        return xName;
    }

    public void setXName(String xName) {
        this.xName = xName;
    }

    public String getXPayid() {
        return xPayid;
    }

    public void setXPayid(String xPayid) {
        this.xPayid = xPayid;
    }

    public String getXSts() {
        return xSts;
    }

    public void setXSts(String xSts) {
        this.xSts = xSts;
    }

    public String getxEmail() {
        return xEmail;
    }

    public void setxEmail(String xEmail) {
        this.xEmail = xEmail;
    }
}
