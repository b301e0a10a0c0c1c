/*
 * Holds a parsed response with a status string, a message string and a list of entries, each entry
 * carrying three strings; Gson fills the fields from the JSON keys named in the annotations.
 */
package com.raldetor.brandcommunity.jaijinendra.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StateListModel {

    @Expose
    @SerializedName("X_STATE_LIST")
    private List<XStateListEntity> xStateList;
    @Expose
    @SerializedName("X_MSG")
    private String xMsg;
    @Expose
    @SerializedName("X_STS")
    private String xSts;

    public List<XStateListEntity> getXStateList() {
        return xStateList;
    }

    public void setXStateList(List<XStateListEntity> xStateList) {
        this.xStateList = xStateList;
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
     * One element of the X_STATE_LIST array; Gson creates it through the implicit no-argument
     * constructor and sets its three strings by key.
     */
    public static class XStateListEntity {

        @Expose
        @SerializedName("X_SNMHIN")
        private String xSnmhin;
        @Expose
        @SerializedName("X_SNMENG")
        private String xSnmeng;
        @Expose
        @SerializedName("X_SID")
        private String xSid;

        public String getXSnmhin() {
            return xSnmhin;
        }

        public void setXSnmhin(String xSnmhin) {
            this.xSnmhin = xSnmhin;
        }

        public String getXSnmeng() {
            return xSnmeng;
        }

        public void setXSnmeng(String xSnmeng) {
            this.xSnmeng = xSnmeng;
        }

        public String getXSid() {
            return xSid;
        }

        public void setXSid(String xSid) {
            this.xSid = xSid;
        }
    }
}
