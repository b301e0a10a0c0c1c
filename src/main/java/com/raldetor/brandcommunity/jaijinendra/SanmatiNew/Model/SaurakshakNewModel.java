/*
 * Binds a JSON reply with an X_SAURAKSHAK_LIST array of XSaurakshakListEntity rows, plus X_MSG and
 * X_STS, through Gson's @SerializedName keys. Each row carries the five string keys X_ANSID,
 * X_PHOTO, X_NAME, X_GAV and X_STATE, the same set used by the dashboard row classes in this
 * package. It is still a separate type, which Gson chooses from the declared list element.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SaurakshakNewModel {

    /**
     * This is null rather than empty when the reply lacks X_SAURAKSHAK_LIST. The getter returns
     * this same list object without copying it.
     */
    @Expose
    @SerializedName("X_SAURAKSHAK_LIST")
    private List<XSaurakshakListEntity> xSaurakshakList;
    @Expose
    @SerializedName("X_MSG")
    private String xMsg;
    @Expose
    @SerializedName("X_STS")
    private String xSts;

    public List<XSaurakshakListEntity> getXSaurakshakList() {
        return xSaurakshakList;
    }

    public void setXSaurakshakList(List<XSaurakshakListEntity> xSaurakshakList) {
        this.xSaurakshakList = xSaurakshakList;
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
     * Static, so Gson can create rows with no outer SaurakshakNewModel instance. A key missing
     * from a row leaves that field null.
     */
    public static class XSaurakshakListEntity {
        @Expose
        @SerializedName("X_ANSID")
        private String xAnsid;
        /**
         * X_PHOTO is stored as the raw string sent in the reply, with no check here.
         */
        @Expose
        @SerializedName("X_PHOTO")
        private String xPhoto;
        @Expose
        @SerializedName("X_NAME")
        private String xName;
        @Expose
        @SerializedName("X_GAV")
        private String xGav;
        @Expose
        @SerializedName("X_STATE")
        private String xState;

        public String getXAnsid() {
            return xAnsid;
        }

        public void setXAnsid(String xAnsid) {
            this.xAnsid = xAnsid;
        }

        public String getXPhoto() {
            return xPhoto;
        }

        public void setXPhoto(String xPhoto) {
            this.xPhoto = xPhoto;
        }

        public String getXName() {
            return xName;
        }

        public void setXName(String xName) {
            this.xName = xName;
        }

        public String getXGav() {
            return xGav;
        }

        public void setXGav(String xGav) {
            this.xGav = xGav;
        }

        public String getXState() {
            return xState;
        }

        public void setXState(String xState) {
            this.xState = xState;
        }
    }
}
