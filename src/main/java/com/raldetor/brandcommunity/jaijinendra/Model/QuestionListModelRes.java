/*
 * Maps a JSON response with X_MSG, X_STS and an X_QUESTION_ANSWER_LIST array through Gson
 * annotations, one XQuestionAnswerListEntity per element. Each entity holds X_QUE, three X_OPTn
 * values each paired with an X_OPT_POSn value, X_CANS, X_SEQ, X_EXMID, X_QID and X_ACTIVE, all as
 * Strings. The same keys, except X_ACTIVE, appear as public field names in PratiyogitaModelData,
 * so values can be copied one to one between the two types.
 */
package com.raldetor.brandcommunity.jaijinendra.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionListModelRes {

    @SerializedName("X_MSG")
    @Expose
    private String xMsg;
    @SerializedName("X_STS")
    @Expose
    private String xSts;
    /**
     * Null when the key is absent or JSON null, and empty for an empty array; the list keeps the
     * array's order, and nothing here sorts by X_SEQ, so any ordering by that key is left to
     * callers.
     */
    @SerializedName("X_QUESTION_ANSWER_LIST")
    @Expose
    private List<XQuestionAnswerListEntity> xQuestionAnswerList;

    public List<XQuestionAnswerListEntity> getXQuestionAnswerList() {
        return xQuestionAnswerList;
    }

    public void setXQuestionAnswerList(List<XQuestionAnswerListEntity> xQuestionAnswerList) {
        this.xQuestionAnswerList = xQuestionAnswerList;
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

    public static class XQuestionAnswerListEntity {
        /**
         * X_SEQ is a String, so sorting by it compares text: "10" sorts before "9" unless callers
         * parse it to a number first.
         */
        @SerializedName("X_SEQ")
        @Expose
        private String xSeq;
        @SerializedName("X_EXMID")
        @Expose
        private String xExmid;
        /**
         * Kept as raw text; nothing here checks it against the X_OPTn or X_OPT_POSn values, so any
         * such comparison is the caller's.
         */
        @SerializedName("X_CANS")
        @Expose
        private String xCans;
        @SerializedName("X_QID")
        @Expose
        private String xQid;
        /**
         * The three X_OPT_POSn keys are declared in reverse order, before X_OPT3 to X_OPT1; Gson
         * matches by key name, so the order of these declarations does not affect parsing.
         */
        @SerializedName("X_OPT_POS3")
        @Expose
        private String xOptPos3;
        @SerializedName("X_OPT_POS2")
        @Expose
        private String xOptPos2;
        @SerializedName("X_OPT_POS1")
        @Expose
        private String xOptPos1;
        @SerializedName("X_OPT3")
        @Expose
        private String xOpt3;
        @SerializedName("X_OPT2")
        @Expose
        private String xOpt2;
        @SerializedName("X_OPT1")
        @Expose
        private String xOpt1;
        @SerializedName("X_QUE")
        @Expose
        private String xQue;
        @SerializedName("X_ACTIVE")
        @Expose
        private String xActive;

        public String getXActive() {
            return xActive;
        }

        public void setXActive(String xActive) {
            this.xActive = xActive;
        }

        public String getXSeq() {
            return xSeq;
        }

        public void setXSeq(String xSeq) {
            this.xSeq = xSeq;
        }

        public String getXCans() {
            return xCans;
        }

        public void setXCans(String xCans) {
            this.xCans = xCans;
        }

        public String getXOptPos3() {
            return xOptPos3;
        }

        public void setXOptPos3(String xOptPos3) {
            this.xOptPos3 = xOptPos3;
        }

        public String getXOpt3() {
            return xOpt3;
        }

        public void setXOpt3(String xOpt3) {
            this.xOpt3 = xOpt3;
        }

        public String getXOptPos2() {
            return xOptPos2;
        }

        public void setXOptPos2(String xOptPos2) {
            this.xOptPos2 = xOptPos2;
        }

        public String getXOpt2() {
            return xOpt2;
        }

        public void setXOpt2(String xOpt2) {
            this.xOpt2 = xOpt2;
        }

        public String getXOptPos1() {
            return xOptPos1;
        }

        public void setXOptPos1(String xOptPos1) {
            this.xOptPos1 = xOptPos1;
        }

        public String getXOpt1() {
            return xOpt1;
        }

        public void setXOpt1(String xOpt1) {
            this.xOpt1 = xOpt1;
        }

        public String getXQue() {
            return xQue;
        }

        public void setXQue(String xQue) {
            this.xQue = xQue;
        }

        public String getXExmid() {
            return xExmid;
        }

        public void setXExmid(String xExmid) {
            this.xExmid = xExmid;
        }

        public String getXQid() {
            return xQid;
        }

        public void setXQid(String xQid) {
            this.xQid = xQid;
        }
    }
}
