/*
 * Gson target for one JSON object: the top-level keys fill the String fields, and the
 * X_QUESTION_ANSWER_LIST array fills a list of nested entities, one per array element. Every value
 * is read as a String, so a JSON number such as 5 arrives as "5" and a JSON boolean as "true",
 * while a nested object under one of these keys would make parsing fail. Keys missing from the
 * JSON leave their fields null. The getters hand back exactly what Gson or a setter stored, with
 * no defaults or checks.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson builds instances through the implicit no-argument constructor and writes fields by
 * reflection, so the setters below are not called during parsing, and any logic added to them
 * would run only for objects filled by hand.
 */
public class SelectedQuestionListNewModel {

    @SerializedName("X_QUESTION_ANSWER_LIST")
    @Expose
    private List<XQuestionAnswerListEntity> xQuestionAnswerList;
    @SerializedName("X_PTYPE")
    @Expose
    private String xPtype;
    @SerializedName("X_EMAIL")
    @Expose
    private String xEmail;
    @SerializedName("X_MOBILE")
    @Expose
    private String xMobile;
    @SerializedName("X_BIRTHDATE")
    @Expose
    private String xBirthdate;
    @SerializedName("X_PINCD")
    @Expose
    private String xPincd;
    @SerializedName("X_STATEID")
    @Expose
    private String xStateid;
    @SerializedName("X_DISTID")
    @Expose
    private String xDistid;
    @SerializedName("X_CITY")
    @Expose
    private String xCity;
    @SerializedName("X_ADDR")
    @Expose
    private String xAddr;
    @SerializedName("X_ENGFNAME")
    @Expose
    private String xEngfname;
    @SerializedName("X_LNAME")
    @Expose
    private String xLname;
    @SerializedName("X_MNAME")
    @Expose
    private String xMname;
    @SerializedName("X_FNAME")
    @Expose
    private String xFname;
    @SerializedName("X_PRATIID")
    @Expose
    private String xPratiid;
    /**
     * This X_REGID belongs to the outer object; the entity class declares its own X_REGID field,
     * and Gson keeps the two apart because each object level is mapped to its own class.
     */
    @SerializedName("X_REGID")
    @Expose
    private String xRegid;
    /**
     * X_MSG and X_STS sit beside the payload keys at the top level, and the same two keys are
     * declared in UserProfileModel and VideoListModel as well.
     */
    @SerializedName("X_MSG")
    @Expose
    private String xMsg;
    @SerializedName("X_STS")
    @Expose
    private String xSts;

    /**
     * Returns the list Gson built, which is null when the key is absent and empty when the array
     * is empty, so callers iterating it must handle both. The same list object is returned each
     * time, so adding or removing items through it changes this model.
     */
    public List<XQuestionAnswerListEntity> getXQuestionAnswerList() {
        return xQuestionAnswerList;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through the
     * getter.
     */
    public void setXQuestionAnswerList(List<XQuestionAnswerListEntity> xQuestionAnswerList) {
        this.xQuestionAnswerList = xQuestionAnswerList;
    }

    public String getXPtype() {
        return xPtype;
    }

    public void setXPtype(String xPtype) {
        this.xPtype = xPtype;
    }

    public String getXEmail() {
        return xEmail;
    }

    public void setXEmail(String xEmail) {
        this.xEmail = xEmail;
    }

    public String getXMobile() {
        return xMobile;
    }

    public void setXMobile(String xMobile) {
        this.xMobile = xMobile;
    }

    public String getXBirthdate() {
        return xBirthdate;
    }

    public void setXBirthdate(String xBirthdate) {
        this.xBirthdate = xBirthdate;
    }

    public String getXPincd() {
        return xPincd;
    }

    public void setXPincd(String xPincd) {
        this.xPincd = xPincd;
    }

    public String getXStateid() {
        return xStateid;
    }

    public void setXStateid(String xStateid) {
        this.xStateid = xStateid;
    }

    public String getXDistid() {
        return xDistid;
    }

    public void setXDistid(String xDistid) {
        this.xDistid = xDistid;
    }

    public String getXCity() {
        return xCity;
    }

    public void setXCity(String xCity) {
        this.xCity = xCity;
    }

    public String getXAddr() {
        return xAddr;
    }

    public void setXAddr(String xAddr) {
        this.xAddr = xAddr;
    }

    public String getXEngfname() {
        return xEngfname;
    }

    public void setXEngfname(String xEngfname) {
        this.xEngfname = xEngfname;
    }

    public String getXLname() {
        return xLname;
    }

    public void setXLname(String xLname) {
        this.xLname = xLname;
    }

    public String getXMname() {
        return xMname;
    }

    public void setXMname(String xMname) {
        this.xMname = xMname;
    }

    public String getXFname() {
        return xFname;
    }

    public void setXFname(String xFname) {
        this.xFname = xFname;
    }

    public String getXPratiid() {
        return xPratiid;
    }

    public void setXPratiid(String xPratiid) {
        this.xPratiid = xPratiid;
    }

    public String getXRegid() {
        return xRegid;
    }

    public void setXRegid(String xRegid) {
        this.xRegid = xRegid;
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
     * Static nested, so Gson can create entries without an outer SelectedQuestionListNewModel
     * instance; each element of the X_QUESTION_ANSWER_LIST array becomes one of these, in array
     * order.
     */
    public static class XQuestionAnswerListEntity {
        /**
         * Capitalised fields such as XSortId and XQueidSeq map like the others: X_SORTQID is the
         * key. Gson skips any key in an array element that matches no annotation in this class, so
         * a key added to the response has no effect until a field with that annotation is added.
         */
        @SerializedName("X_SORTQID")
        @Expose
        private String XSortId;
        @SerializedName("X_QUEID_SEQ")
        @Expose
        private String XQueidSeq;
        /**
         * X_ACTIVE is kept as the raw String from the JSON, and nothing here turns it into a
         * boolean, so the caller must test it as text.
         */
        @SerializedName("X_ACTIVE")
        @Expose
        private String xActive;
        /**
         * X_LOCKANS, X_PCORRECTANS and X_PANSOPT are plain Strings, so comparing two of them with
         * equals is exact: "A" and "a", or "1" and " 1", count as different.
         */
        @SerializedName("X_LOCKANS")
        @Expose
        private String xLockans;
        @SerializedName("X_PCORRECTANS")
        @Expose
        private String xPcorrectans;
        @SerializedName("X_PANSOPT")
        @Expose
        private String xPansopt;
        @SerializedName("X_ANS5")
        @Expose
        private String xAns5;
        /**
         * Options come as six pairs, each X_OPTn key beside an X_OPT_POSn key, declared from 6
         * down to 1. Declaration order does not affect parsing, because Gson matches by key name.
         */
        @SerializedName("X_OPT_POS6")
        @Expose
        private String xOptPos6;
        @SerializedName("X_OPT6")
        @Expose
        private String xOpt6;
        @SerializedName("X_OPT_POS5")
        @Expose
        private String xOptPos5;
        @SerializedName("X_OPT5")
        @Expose
        private String xOpt5;
        @SerializedName("X_OPT_POS4")
        @Expose
        private String xOptPos4;
        @SerializedName("X_OPT4")
        @Expose
        private String xOpt4;
        @SerializedName("X_OPT_POS3")
        @Expose
        private String xOptPos3;
        @SerializedName("X_OPT3")
        @Expose
        private String xOpt3;
        @SerializedName("X_OPT_POS2")
        @Expose
        private String xOptPos2;
        @SerializedName("X_OPT2")
        @Expose
        private String xOpt2;
        @SerializedName("X_OPT_POS1")
        @Expose
        private String xOptPos1;
        @SerializedName("X_OPT1")
        @Expose
        private String xOpt1;
        @SerializedName("X_QUE")
        @Expose
        private String xQue;
        @SerializedName("X_OPTNM")
        @Expose
        private String xOptnm;
        @SerializedName("X_OPTID")
        @Expose
        private String xOptid;
        @SerializedName("X_QUEID")
        @Expose
        private String xQueid;
        @SerializedName("X_EXAMID")
        @Expose
        private String xExamid;
        @SerializedName("X_REGID")
        @Expose
        private String xRegid;
        @SerializedName("X_ANSID")
        @Expose
        private String xAnsid;

        /**
         * Getter and setter names follow the XSortId field rather than the X_SORTQID key, so code
         * searching for the JSON key must look at the annotation.
         */
        public String getXSortId() {
            return XSortId;
        }

        public void setXSortId(String xSortId) {
            XSortId = xSortId;
        }

        public String getXQueidSeq() {
            return XQueidSeq;
        }

        public void setXQueidSeq(String xQueidSeq) {
            XQueidSeq = xQueidSeq;
        }

        public String getXActive() {
            return xActive;
        }

        public void setXActive(String xActive) {
            this.xActive = xActive;
        }

        public String getXLockans() {
            return xLockans;
        }

        public void setXLockans(String xLockans) {
            this.xLockans = xLockans;
        }

        public String getXPcorrectans() {
            return xPcorrectans;
        }

        public void setXPcorrectans(String xPcorrectans) {
            this.xPcorrectans = xPcorrectans;
        }

        public String getXPansopt() {
            return xPansopt;
        }

        public void setXPansopt(String xPansopt) {
            this.xPansopt = xPansopt;
        }

        public String getXAns5() {
            return xAns5;
        }

        public void setXAns5(String xAns5) {
            this.xAns5 = xAns5;
        }

        public String getXOptPos6() {
            return xOptPos6;
        }

        public void setXOptPos6(String xOptPos6) {
            this.xOptPos6 = xOptPos6;
        }

        public String getXOpt6() {
            return xOpt6;
        }

        public void setXOpt6(String xOpt6) {
            this.xOpt6 = xOpt6;
        }

        public String getXOptPos5() {
            return xOptPos5;
        }

        public void setXOptPos5(String xOptPos5) {
            this.xOptPos5 = xOptPos5;
        }

        public String getXOpt5() {
            return xOpt5;
        }

        public void setXOpt5(String xOpt5) {
            this.xOpt5 = xOpt5;
        }

        public String getXOptPos4() {
            return xOptPos4;
        }

        public void setXOptPos4(String xOptPos4) {
            this.xOptPos4 = xOptPos4;
        }

        public String getXOpt4() {
            return xOpt4;
        }

        public void setXOpt4(String xOpt4) {
            this.xOpt4 = xOpt4;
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

        public String getXOptnm() {
            return xOptnm;
        }

        public void setXOptnm(String xOptnm) {
            this.xOptnm = xOptnm;
        }

        public String getXOptid() {
            return xOptid;
        }

        public void setXOptid(String xOptid) {
            this.xOptid = xOptid;
        }

        public String getXQueid() {
            return xQueid;
        }

        public void setXQueid(String xQueid) {
            this.xQueid = xQueid;
        }

        public String getXExamid() {
            return xExamid;
        }

        public void setXExamid(String xExamid) {
            this.xExamid = xExamid;
        }

        public String getXRegid() {
            return xRegid;
        }

        public void setXRegid(String xRegid) {
            this.xRegid = xRegid;
        }

        public String getXAnsid() {
            return xAnsid;
        }

        /**
         * The entity setters, like the outer ones, only assign. A default Gson omits null fields
         * when writing JSON, so a key appears in the output only when its value has been set.
         */
        public void setXAnsid(String xAnsid) {
            this.xAnsid = xAnsid;
        }
    }
}
