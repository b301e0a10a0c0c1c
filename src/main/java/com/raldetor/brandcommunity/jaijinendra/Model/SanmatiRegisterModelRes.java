/*
 * Holds one Gson-decoded JSON object of seven String fields, each filled from its @SerializedName
 * key and left null when that key is absent. Declarations and accessors are interleaved, which has
 * no effect on decoding because Gson matches by key.
 */
package com.raldetor.brandcommunity.jaijinendra.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SanmatiRegisterModelRes {

    @SerializedName("X_MSG")
    @Expose
    private String xMsg;
    @SerializedName("X_MOBILE")
    @Expose
    private String xMobile;
    @SerializedName("X_NAME")
    @Expose
    private String xName;
    /**
     * The accessors for this field use a lowercase x (getxRegId, setxRegId) while the key is
     * X_REGID, so callers must use that exact method spelling.
     */
    @SerializedName("X_REGID")
    @Expose
    private String xRegId;

    public String getxRegId() {
        return xRegId;
    }

    public void setxRegId(String xRegId) {
        this.xRegId = xRegId;
    }

    @SerializedName("X_PAYID")
    @Expose
    private String xPayid;
    @SerializedName("X_STS")
    @Expose
    private String xSts;

    /**
     * This getter is declared ahead of the field it returns, which Java allows for members in any
     * order; like the setter below, it uses a lowercase x.
     */
    public String getxEmail() {
        return xEmail;
    }

    public void setxEmail(String xEmail) {
        this.xEmail = xEmail;
    }

    @SerializedName("X_EMAIL")
    @Expose
    private String xEmail;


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
}
