/*
 * Maps a JSON response with the keys X_UID, X_MSG and X_STS onto three String fields through Gson
 * annotations; the plain getters and setters add no checks, so absent keys read back as null.
 */
package com.raldetor.brandcommunity.jaijinendra.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JIDModelRes {
    @SerializedName("X_UID")
    @Expose
    private String xUid;
    @SerializedName("X_MSG")
    @Expose
    private String xMsg;
    @SerializedName("X_STS")
    @Expose
    private String xSts;

    public String getXUid() {
        return xUid;
    }

    public void setXUid(String xUid) {
        this.xUid = xUid;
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
