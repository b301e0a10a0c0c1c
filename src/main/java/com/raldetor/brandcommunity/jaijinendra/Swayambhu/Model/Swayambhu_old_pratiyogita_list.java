/*
 * Gson model for a response that carries a message, a status and a list of exam entries. Each JSON
 * key maps to a String field, and the X_EXAM_LIST array becomes a list of the nested entity. Dates
 * and flags stay raw strings, and any key that is absent leaves its field null.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Swayambhu_old_pratiyogita_list {

    @SerializedName("X_MSG")
    @Expose
    private String xMsg;
    @SerializedName("X_STS")
    @Expose
    private String xSts;
    /**
     * This is null, not an empty list, when the response has no X_EXAM_LIST key, so iterate only
     * after a null check.
     */
    @SerializedName("X_EXAM_LIST")
    @Expose
    private List<XExamListEntity> xExamList;

    public List<XExamListEntity> getXExamList() {
        return xExamList;
    }

    /**
     * The setter stores the caller's list reference as given, so later changes to that list show
     * up here.
     */
    public void setXExamList(List<XExamListEntity> xExamList) {
        this.xExamList = xExamList;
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
     * The class is static, so Gson can create each list element without an instance of the outer
     * class.
     */
    public static class XExamListEntity {
        /**
         * X_ACTIVE is a string, not a boolean, so callers compare its text to decide whether an
         * entry is active.
         */
        @SerializedName("X_ACTIVE")
        @Expose
        private String xActive;
        @SerializedName("X_ENDDATE")
        @Expose
        private String xEnddate;
        @SerializedName("X_STRDATE")
        @Expose
        private String xStrdate;
        @SerializedName("X_EXMNM")
        @Expose
        private String xExmnm;
        @SerializedName("X_EXMID")
        @Expose
        private String xExmid;

        public String getXActive() {
            return xActive;
        }

        public void setXActive(String xActive) {
            this.xActive = xActive;
        }

        public String getXEnddate() {
            return xEnddate;
        }

        public void setXEnddate(String xEnddate) {
            this.xEnddate = xEnddate;
        }

        public String getXStrdate() {
            return xStrdate;
        }

        public void setXStrdate(String xStrdate) {
            this.xStrdate = xStrdate;
        }

        public String getXExmnm() {
            return xExmnm;
        }

        public void setXExmnm(String xExmnm) {
            this.xExmnm = xExmnm;
        }

        public String getXExmid() {
            return xExmid;
        }

        public void setXExmid(String xExmid) {
            this.xExmid = xExmid;
        }
    }
}
