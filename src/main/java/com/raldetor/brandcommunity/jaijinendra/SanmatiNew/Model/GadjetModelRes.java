/*
 * Binds a nested JSON reply: an X_MONTH_LIST array of XMonthListEntity objects, plus X_MSG and
 * X_STS strings. Each XMonthListEntity carries a category id, a name and its own
 * X_MONT_GADGET_LIST array of XMontGadgetListEntity objects. Gson fills the whole tree in one pass
 * by matching the @SerializedName keys to fields, so a caller walks getXMonthList() and then each
 * entry's getXMontGadgetList(). A key absent from the JSON leaves its field null, lists included,
 * so each level needs a null check before it is iterated.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GadjetModelRes {

    @Expose
    @SerializedName("X_MONTH_LIST")
    private List<XMonthListEntity> xMonthList;
    @Expose
    @SerializedName("X_MSG")
    private String xMsg;
    @Expose
    @SerializedName("X_STS")
    private String xSts;

    public List<XMonthListEntity> getXMonthList() {
        return xMonthList;
    }

    public void setXMonthList(List<XMonthListEntity> xMonthList) {
        this.xMonthList = xMonthList;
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
     * One entry of X_MONTH_LIST. It is static so Gson can create it without an outer
     * GadjetModelRes instance, and its gadget list is null, not empty, when X_MONT_GADGET_LIST is
     * missing.
     */
    public static class XMonthListEntity {
        @Expose
        @SerializedName("X_CATID")
        private String xCatid;
        @Expose
        @SerializedName("X_CATNAME")
        private String xCatname;
        @Expose
        @SerializedName("X_MONT_GADGET_LIST")
        private List<XMontGadgetListEntity> xMontGadgetList;

        public String getXCatid() {
            return xCatid;
        }

        public void setXCatid(String xCatid) {
            this.xCatid = xCatid;
        }

        public String getXCatname() {
            return xCatname;
        }

        public void setXCatname(String xCatname) {
            this.xCatname = xCatname;
        }

        public List<XMontGadgetListEntity> getXMontGadgetList() {
            return xMontGadgetList;
        }

        public void setXMontGadgetList(List<XMontGadgetListEntity> xMontGadgetList) {
            this.xMontGadgetList = xMontGadgetList;
        }
    }

    /**
     * One element of X_MONT_GADGET_LIST. It repeats X_CATID, so each item carries a category id of
     * its own apart from its parent entry.
     */
    public static class XMontGadgetListEntity {
        @Expose
        @SerializedName("X_CATID")
        private String xCatid;
        @Expose
        @SerializedName("X_GAID")
        private String xGaid;
        @Expose
        @SerializedName("X_GANAME")
        private String xGaname;
        /**
         * X_PDFLINK is kept as the raw string from the reply, and nothing here checks its form.
         */
        @Expose
        @SerializedName("X_PDFLINK")
        private String xPdflink;
        @Expose
        @SerializedName("X_DATE")
        private String xDate;

        public String getXPdflink() {
            return xPdflink;
        }

        public void setXPdflink(String xPdflink) {
            this.xPdflink = xPdflink;
        }

        public String getXCatid() {
            return xCatid;
        }

        public void setXCatid(String xCatid) {
            this.xCatid = xCatid;
        }

        public String getXDate() {
            return xDate;
        }

        public void setXDate(String xDate) {
            this.xDate = xDate;
        }

        public String getXGaname() {
            return xGaname;
        }

        public void setXGaname(String xGaname) {
            this.xGaname = xGaname;
        }

        public String getXGaid() {
            return xGaid;
        }

        public void setXGaid(String xGaid) {
            this.xGaid = xGaid;
        }
    }
}
