/*
 * Gson target for a JSON object holding an X_VIDEO_LIST array plus X_MSG and X_STS. Each array
 * element becomes one XVideoListEntity with four String fields, kept in array order.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoListModel {

    @SerializedName("X_VIDEO_LIST")
    @Expose
    private List<XVideoListEntity> xVideoList;
    @SerializedName("X_MSG")
    @Expose
    private String xMsg;
    @SerializedName("X_STS")
    @Expose
    private String xSts;

    /**
     * Returns the list Gson built: null if X_VIDEO_LIST is absent, empty if the array is empty,
     * and the same mutable object on every call.
     */
    public List<XVideoListEntity> getXVideoList() {
        return xVideoList;
    }

    public void setXVideoList(List<XVideoListEntity> xVideoList) {
        this.xVideoList = xVideoList;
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
     * Static nested, so Gson can create entries without an outer VideoListModel; keys in an
     * element that match no annotation here are skipped.
     */
    public static class XVideoListEntity {

        /**
         * X_ACTIVE is kept as raw text, so any check on it is a String comparison.
         */
        @SerializedName("X_ACTIVE")
        @Expose
        private String xActive;
        @SerializedName("X_VURL")
        @Expose
        private String xVurl;
        @SerializedName("X_VNAME")
        @Expose
        private String xVname;
        @SerializedName("X_VID")
        @Expose
        private String xVid;

        public String getXActive() {
            return xActive;
        }

        public void setXActive(String xActive) {
            this.xActive = xActive;
        }

        public String getXVurl() {
            return xVurl;
        }

        public void setXVurl(String xVurl) {
            this.xVurl = xVurl;
        }

        public String getXVname() {
            return xVname;
        }

        public void setXVname(String xVname) {
            this.xVname = xVname;
        }

        public String getXVid() {
            return xVid;
        }

        public void setXVid(String xVid) {
            this.xVid = xVid;
        }
    }
}
