/*
 * Decodes one JSON object through Gson into top-level String fields plus a list under
 * X_QUESTION_ANSWER_LIST, whose elements become this class's own XQuestionAnswerListEntity. The
 * top-level keys match SanmatiQuestionListModel, but the element type reads a different key set.
 * That set includes X_QUEID, X_EXAMID, X_REGID, X_PCORRECTANS, X_PANSOPT, X_LOCKANS, X_ANSID and
 * X_ANS5, with no X_CANS or X_SEQ. The accessors only store or return values, so absent keys read
 * back as null.
 */
package com.raldetor.brandcommunity.jaijinendra.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SelectedQuestionListModel {

    /**
     * Every String field stays null when its key is missing or its JSON value is null, and a JSON
     * number arrives as its text form.
     */
    @SerializedName("X_MSG")
    @Expose
    private String xMsg;
    @SerializedName("X_MOBILE")
    @Expose
    private String xMobile;
    @SerializedName("X_PTYPE")
    @Expose
    private String xPtype;
    @SerializedName("X_ADDR")
    @Expose
    private String xAddr;
    @SerializedName("X_EMAIL")
    @Expose
    private String xEmail;
    @SerializedName("X_LNAME")
    @Expose
    private String xLname;
    @SerializedName("X_CITY")
    @Expose
    private String xCity;
    @SerializedName("X_BIRTHDATE")
    @Expose
    private String xBirthdate;
    @SerializedName("X_PRATIID")
    @Expose
    private String xPratiid;
    /**
     * X_REGID appears both here and inside each list element; the two are separate fields, and
     * nothing here checks that they agree.
     */
    @SerializedName("X_REGID")
    @Expose
    private String xRegid;
    @SerializedName("X_STS")
    @Expose
    private String xSts;

    public String getXLname() {
        return xLname;
    }

    public void setXLname(String xLname) {
        this.xLname = xLname;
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

    public String getXPtype() {
        return xPtype;
    }

    public void setXPtype(String xPtype) {
        this.xPtype = xPtype;
    }



    /**
     * These top-level fields are declared after several accessors; placement does not matter
     * because Gson matches by key.
     */
    @SerializedName("X_FNAME")
    @Expose
    private String xFname;
    @SerializedName("X_MNAME")
    @Expose
    private String xMname;
    @SerializedName("X_ENGFNAME")
    @Expose
    private String xEngfname;
    @SerializedName("X_STATEID")
    @Expose
    private String xStateid;
    @SerializedName("X_DISTID")
    @Expose
    private String xDistid;
    @SerializedName("X_PINCD")
    @Expose
    private String xPincd;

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

    /**
     * Gson builds this list from a JSON array in array order. An absent key leaves null rather
     * than an empty list, so check for null before iterating.
     */
    @SerializedName("X_QUESTION_ANSWER_LIST")
    @Expose
    private List<XQuestionAnswerListEntity> xQuestionAnswerList;

    /**
     * Hands back the stored list itself, so changes made through the returned reference alter this
     * model's contents.
     */
    public List<XQuestionAnswerListEntity> getXQuestionAnswerList() {
        return xQuestionAnswerList;
    }

    /**
     * Stores the given reference without copying, so later edits to the caller's list are visible
     * here; null is accepted.
     */
    public void setXQuestionAnswerList(List<XQuestionAnswerListEntity> xQuestionAnswerList) {
        this.xQuestionAnswerList = xQuestionAnswerList;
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




    /**
     * This static nested type is referred to from outside as
     * SelectedQuestionListModel.XQuestionAnswerListEntity. It shares only its simple name with the
     * element type nested in SanmatiQuestionListModel, so neither can be assigned to the other.
     */
    public static class XQuestionAnswerListEntity {


        /**
         * Sixteen String fields are read per element; X_ACTIVE is declared first here, but key
         * order in the JSON does not affect matching.
         */
        @SerializedName("X_ACTIVE")
        @Expose
        private String xActive;

        /**
         * The key is X_QUEID, where the other entity type reads X_QID, so JSON carrying X_QID
         * leaves this field null.
         */
        @SerializedName("X_QUEID")
        @Expose
        private String xQueid;
        @SerializedName("X_QUE")
        @Expose
        private String xQue;
        /**
         * The key is X_EXAMID, so a payload using X_EXMID would leave this field null.
         */
        @SerializedName("X_EXAMID")
        @Expose
        private String xExamid;
        @SerializedName("X_OPT1")
        @Expose
        private String xOpt1;
        @SerializedName("X_OPT_POS1")
        @Expose
        private String xOptPos1;
        @SerializedName("X_OPT2")
        @Expose
        private String xOpt2;
        @SerializedName("X_OPT_POS2")
        @Expose
        private String xOptPos2;
        @SerializedName("X_OPT3")
        @Expose
        private String xOpt3;
        @SerializedName("X_OPT_POS3")
        @Expose
        private String xOptPos3;
        @SerializedName("X_REGID")
        @Expose
        private String xRegid;
        /**
         * X_PCORRECTANS, X_PANSOPT and X_LOCKANS are all text, so any comparison among them is a
         * string comparison, which is exact and case-sensitive under String.equals.
         */
        @SerializedName("X_PCORRECTANS")
        @Expose
        private String xPcorrectans;
        @SerializedName("X_PANSOPT")
        @Expose
        private String xPansopt;
        @SerializedName("X_LOCKANS")
        @Expose
        private String xLockans;
        @SerializedName("X_ANSID")
        @Expose
        private String xAnsid;
        /**
         * X_ANS5 has no numbered siblings among the keys here, so any X_ANS1 to X_ANS4 in the JSON
         * would be ignored.
         */
        @SerializedName("X_ANS5")
        @Expose
        private String xAns5;

        /**
         * The accessor pairs below are listed in a different order from the fields; each reads or
         * writes only its own field.
         */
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

        public void setXAnsid(String xAnsid) {
            this.xAnsid = xAnsid;
        }


    }

    /**
     * The outer-class accessors resume after the nested type; they reach only the outer fields,
     * not any element's.
     */
    public String getXEngfname() {
        return xEngfname;
    }

    public void setXEngfname(String xEngfname) {
        this.xEngfname = xEngfname;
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

    /**
     * Returns the outer X_REGID, not the one carried by each list element, which is read through
     * that element's own getXRegid.
     */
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
}
