/*
 * Binds a JSON reply carrying four arrays, X_DAILYSWARAKH_LIST, X_SWARAKH_LIST, X_DANDATA_LIST and
 * X_DAILY_PAYMENT_LIST, plus X_MSG and X_STS, into one object through Gson's @SerializedName keys.
 * The four element classes declare the same five string fields under the same keys: X_ANSID,
 * X_PHOTO, X_NAME, X_GAV and X_STATE. Gson still picks the class for each array from the declared
 * list type, so the list a row belongs to decides its class. Because the classes are distinct, a
 * row from one list cannot be stored in another list's type without copying each field. Any absent
 * array or key leaves its field null.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SanmPratiDashboardModel {

    /**
     * Each list is filled independently. A reply holding only X_SWARAKH_LIST leaves the other
     * three lists null, so every list getter here needs its own null check.
     */
    @Expose
    @SerializedName("X_DAILYSWARAKH_LIST")
    private List<XDailyswarakhListEntity> xDailyswarakhList;

    @Expose
    @SerializedName("X_SWARAKH_LIST")
    private List<XSwarakhListEntity> xSwarakhList;

    @Expose
    @SerializedName("X_DANDATA_LIST")
    private List<XDandataListEntity> xDandataList;

    /**
     * This list is declared after the others, but field order plays no part in binding. Gson
     * matches by key, whatever the key order in the JSON.
     */
    @Expose
    @SerializedName("X_DAILY_PAYMENT_LIST")
    private List<XDailyPaymentListEntity> xDailyPaymentList;
    /**
     * X_MSG and X_STS sit beside the lists at the top level, not inside any row.
     */
    @Expose
    @SerializedName("X_MSG")
    private String xMsg;
    @Expose
    @SerializedName("X_STS")
    private String xSts;

    /**
     * The getters return the list object Gson built, so any change a caller makes to it is seen by
     * every other holder of this model.
     */
    public List<XDailyswarakhListEntity> getXDailyswarakhList() {
        return xDailyswarakhList;
    }

    public void setXDailyswarakhList(List<XDailyswarakhListEntity> xDailyswarakhList) {
        this.xDailyswarakhList = xDailyswarakhList;
    }

    public List<XSwarakhListEntity> getXSwarakhList() {
        return xSwarakhList;
    }

    public void setXSwarakhList(List<XSwarakhListEntity> xSwarakhList) {
        this.xSwarakhList = xSwarakhList;
    }

    public List<XDandataListEntity> getXDandataList() {
        return xDandataList;
    }

    public void setXDandataList(List<XDandataListEntity> xDandataList) {
        this.xDandataList = xDandataList;
    }

    public List<XDailyPaymentListEntity> getXDailyPaymentList() {
        return xDailyPaymentList;
    }

    public void setXDailyPaymentList(List<XDailyPaymentListEntity> xDailyPaymentList) {
        this.xDailyPaymentList = xDailyPaymentList;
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
     * A static nested class with the same five keys as XDandataListEntity, XSwarakhListEntity and
     * XDailyswarakhListEntity. A new key added to the reply rows must be added to each of the four
     * classes that should carry it.
     */
    public static class XDailyPaymentListEntity {
        @Expose
        @SerializedName("X_ANSID")
        private String xAnsid;
        /**
         * X_PHOTO is held as the raw string from the reply, and no check or transformation happens
         * here.
         */
        @Expose
        @SerializedName("X_PHOTO")
        private String xPhoto;
        @Expose
        @SerializedName("X_NAME")
        private String xName;
        /**
         * X_GAV and X_STATE are free-text strings, and nothing here normalises case or spacing.
         */
        @Expose
        @SerializedName("X_GAV")
        private String xGav;
        @Expose
        @SerializedName("X_STATE")
        private String xState;

        /**
         * These are plain accessors. Gson fills the fields directly, so values set through these
         * setters and then serialised again come out under the same keys.
         */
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


    /**
     * The element class for X_DANDATA_LIST, matching the other three row classes field for field.
     */
    public static class XDandataListEntity {
        @Expose
        @SerializedName("X_ANSID")
        private String xAnsid;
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


    /**
     * The element class for X_SWARAKH_LIST. Its rows bind only from that key, never from
     * X_DAILYSWARAKH_LIST, which maps to XDailyswarakhListEntity.
     */
    public static class XSwarakhListEntity {
        @Expose
        @SerializedName("X_ANSID")
        private String xAnsid;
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

    /**
     * The element class for X_DAILYSWARAKH_LIST. It is static so Gson can create rows without an
     * outer SanmPratiDashboardModel instance.
     */
    public static class XDailyswarakhListEntity {
        @Expose
        @SerializedName("X_ANSID")
        private String xAnsid;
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
