/*
 * Holds the reply fields X_REGID, X_MSG and X_STS, which Gson binds through the @SerializedName
 * keys. Gson reads and writes the fields directly, so the keys, not the accessor names, decide the
 * JSON mapping.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateParticipientModel {

    @Expose
    @SerializedName("X_REGID")
    private String xRegId;
    @Expose
    @SerializedName("X_MSG")
    private String xMsg;
    /**
     * X_STS arrives as a string, so any status test compares text.
     */
    @Expose
    @SerializedName("X_STS")
    private String xSts;

    public String getxRegId() {
        return xRegId;
    }

    public void setxRegId(String xRegId) {
        this.xRegId = xRegId;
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
