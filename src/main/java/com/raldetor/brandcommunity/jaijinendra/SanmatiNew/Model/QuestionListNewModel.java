/*
 * Binds a JSON reply whose X_QUESTION_ANSWER_LIST array holds one XQuestionAnswerListEntity per
 * row, beside X_MSG and X_STS, using Gson's @SerializedName keys. Each row carries the question
 * keys X_QUEID, X_QUENM, X_QUEID_SEQ, X_SORTQID, X_EXAMID and X_ACTIVE, the option keys X_OPTQID
 * and X_OPTNM, and X_QCANS. Each row also carries six numbered pairs of X_QOANSn and X_OPT_POSn.
 * All values are strings, and nothing here derives or validates a field, so ordering, matching and
 * parsing fall to the code that reads the rows. A missing array or key leaves the matching field
 * null.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionListNewModel {

    /**
     * This is null, not empty, when the reply has no X_QUESTION_ANSWER_LIST key, so callers must
     * check it before iterating.
     */
    @Expose
    @SerializedName("X_QUESTION_ANSWER_LIST")
    private List<XQuestionAnswerListEntity> xQuestionAnswerList;
    @Expose
    @SerializedName("X_MSG")
    private String xMsg;
    @Expose
    @SerializedName("X_STS")
    private String xSts;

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

    /**
     * A static nested class, so Gson can instantiate each array element without an outer
     * QuestionListNewModel instance.
     */
    public static class XQuestionAnswerListEntity {
        @Expose
        @SerializedName("X_ACTIVE")
        private String xActive;
        @Expose
        @SerializedName("X_EXAMID")
        private String xExamid;
        @Expose
        @SerializedName("X_OPTNM")
        private String xOptnm;
        @Expose
        @SerializedName("X_OPTQID")
        private String xOptqid;
        /**
         * X_QCANS is kept apart from the six X_QOANSn slots, and no method here relates them.
         */
        @Expose
        @SerializedName("X_QCANS")
        private String xQcans;
        /**
         * X_QOANS1 to X_QOANS6 are six fixed slots rather than a list. A row whose JSON carries
         * fewer of them leaves the higher slots null, and a seventh slot would need a new field,
         * annotation and accessors.
         */
        @Expose
        @SerializedName("X_QOANS1")
        private String xQoans1;
        @Expose
        @SerializedName("X_QOANS2")
        private String xQoans2;
        @Expose
        @SerializedName("X_QOANS3")
        private String xQoans3;
        @Expose
        @SerializedName("X_QOANS4")
        private String xQoans4;
        @Expose
        @SerializedName("X_QOANS5")
        private String xQoans5;
        @Expose
        @SerializedName("X_QOANS6")
        private String xQoans6;
        @Expose
        @SerializedName("X_QUENM")
        private String xQuenm;
        @Expose
        @SerializedName("X_QUEID")
        private String xQueid;
        /**
         * X_QUEID_SEQ is a separate string from X_QUEID. A caller that sorts on it as text gets
         * lexical order, where "10" sorts before "9".
         */
        @Expose
        @SerializedName("X_QUEID_SEQ")
        private String xQueidSeq;
        /**
         * The field keeps a capital X and the key is X_SORTQID. The accessors getXSortId and
         * setXSortId reach it, and the JSON binding follows only the annotation value.
         */
        @Expose
        @SerializedName("X_SORTQID")
        private String XSortId;

        /**
         * X_OPT_POS1 to X_OPT_POS6 share the numbering 1 to 6 with the X_QOANS fields. The class
         * keeps the two sets as separate fields and ties them only by the shared index in their
         * names.
         */
        @Expose
        @SerializedName("X_OPT_POS1")
        private String xOptPos1;

        @Expose
        @SerializedName("X_OPT_POS2")
        private String xOptPos2;

        @Expose
        @SerializedName("X_OPT_POS3")
        private String xOptPos3;

        @Expose
        @SerializedName("X_OPT_POS4")
        private String xOptPos4;

        @Expose
        @SerializedName("X_OPT_POS5")
        private String xOptPos5;

        @Expose
        @SerializedName("X_OPT_POS6")
        private String xOptPos6;

        /**
         * The accessors run from slot 6 down to slot 1. Their order has no effect, since Gson
         * binds the fields and never calls these methods.
         */
        public String getXOptPos6() {
            return xOptPos6;
        }

        public void setXOptPos6(String xOptPos6) {
            this.xOptPos6 = xOptPos6;
        }

        public String getXQoans6() {
            return xQoans6;
        }

        public void setXQoans6(String xQoans6) {
            this.xQoans6 = xQoans6;
        }

        public String getXOptPos5() {
            return xOptPos5;
        }

        public void setXOptPos5(String xOptPos5) {
            this.xOptPos5 = xOptPos5;
        }

        public String getXQoans5() {
            return xQoans5;
        }

        public void setXQoans5(String xQoans5) {
            this.xQoans5 = xQoans5;
        }

        public String getXOptPos4() {
            return xOptPos4;
        }

        public void setXOptPos4(String xOptPos4) {
            this.xOptPos4 = xOptPos4;
        }

        public String getXQoans4() {
            return xQoans4;
        }

        public void setXQoans4(String xQoans4) {
            this.xQoans4 = xQoans4;
        }

        public String getXOptPos3() {
            return xOptPos3;
        }

        public void setXOptPos3(String xOptPos3) {
            this.xOptPos3 = xOptPos3;
        }

        public String getXQoans3() {
            return xQoans3;
        }

        public void setXQoans3(String xQoans3) {
            this.xQoans3 = xQoans3;
        }

        public String getXOptPos2() {
            return xOptPos2;
        }

        public void setXOptPos2(String xOptPos2) {
            this.xOptPos2 = xOptPos2;
        }

        public String getXQoans2() {
            return xQoans2;
        }

        public void setXQoans2(String xQoans2) {
            this.xQoans2 = xQoans2;
        }

        public String getXOptPos1() {
            return xOptPos1;
        }

        public void setXOptPos1(String xOptPos1) {
            this.xOptPos1 = xOptPos1;
        }

        public String getXQoans1() {
            return xQoans1;
        }

        public void setXQoans1(String xQoans1) {
            this.xQoans1 = xQoans1;
        }

        public String getXSortId() {
            return XSortId;
        }

        public void setXSortId(String XSortId) {
            this.XSortId = XSortId;
        }

        public String getXActive() {
            return xActive;
        }

        public void setXActive(String xActive) {
            this.xActive = xActive;
        }

        public String getXQueidSeq() {
            return xQueidSeq;
        }

        public void setXQueidSeq(String xQueidSeq) {
            this.xQueidSeq = xQueidSeq;
        }

        public String getXQcans() {
            return xQcans;
        }

        public void setXQcans(String xQcans) {
            this.xQcans = xQcans;
        }

        public String getXQuenm() {
            return xQuenm;
        }

        public void setXQuenm(String xQuenm) {
            this.xQuenm = xQuenm;
        }

        public String getXExamid() {
            return xExamid;
        }

        public void setXExamid(String xExamid) {
            this.xExamid = xExamid;
        }

        public String getXOptnm() {
            return xOptnm;
        }

        public void setXOptnm(String xOptnm) {
            this.xOptnm = xOptnm;
        }

        public String getXOptqid() {
            return xOptqid;
        }

        public void setXOptqid(String xOptqid) {
            this.xOptqid = xOptqid;
        }

        public String getXQueid() {
            return xQueid;
        }

        public void setXQueid(String xQueid) {
            this.xQueid = xQueid;
        }
    }
}
