/*
 * Mutable pair of strings with no constructor, so both stay null until their setters run.
 */
package com.raldetor.brandcommunity.jaijinendra.Model;

public class SwayambhuTestListModel {
    String Qid,amt;

    public String getQid() {
        return Qid;
    }

    public void setQid(String qid) {
        Qid = qid;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }
}
