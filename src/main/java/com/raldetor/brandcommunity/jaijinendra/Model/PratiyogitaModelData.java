/*
 * Holds one record as public String fields whose names copy the upper-case keys of
 * QuestionListModelRes's entity, plus ID, X_NEWANS and X_USEANS, which have no counterpart there;
 * X_ACTIVE from that entity has none here. Fields are public and also have getters and setters, so
 * code may write either way and both reach the same field. Nothing is annotated, so any JSON
 * mapping by field name uses these exact names as keys.
 */
package com.raldetor.brandcommunity.jaijinendra.Model;

public class PratiyogitaModelData {
    public String ID;
    public String X_QID;
    public String X_EXMID;
    public String X_QUE;
    public String X_OPT1;
    public String X_OPT_POS1;
    public String X_OPT2;
    public String X_OPT_POS2;
    public String X_OPT3;
    public String X_OPT_POS3;
    public String X_CANS;
    public String X_NEWANS;
    public String X_SEQ;
    public String X_USEANS;

    public String getX_USEANS() {
        return X_USEANS;
    }

    /**
     * The parameter x_USEANS differs from the field X_USEANS only in case, which Java treats as
     * distinct names, so the assignment needs no this. prefix; setID uses this.ID because its
     * parameter has exactly the field's name.
     */
    public void setX_USEANS(String x_USEANS) {
        X_USEANS = x_USEANS;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getX_NEWANS() {
        return X_NEWANS;
    }

    public void setX_NEWANS(String x_NEWANS) {
        X_NEWANS = x_NEWANS;
    }

    public String getX_QID() {
        return X_QID;
    }

    public void setX_QID(String x_QID) {
        X_QID = x_QID;
    }

    public String getX_EXMID() {
        return X_EXMID;
    }

    public void setX_EXMID(String x_EXMID) {
        X_EXMID = x_EXMID;
    }

    public String getX_QUE() {
        return X_QUE;
    }

    public void setX_QUE(String x_QUE) {
        X_QUE = x_QUE;
    }

    public String getX_OPT1() {
        return X_OPT1;
    }

    public void setX_OPT1(String x_OPT1) {
        X_OPT1 = x_OPT1;
    }

    public String getX_OPT_POS1() {
        return X_OPT_POS1;
    }

    public void setX_OPT_POS1(String x_OPT_POS1) {
        X_OPT_POS1 = x_OPT_POS1;
    }

    public String getX_OPT2() {
        return X_OPT2;
    }

    public void setX_OPT2(String x_OPT2) {
        X_OPT2 = x_OPT2;
    }

    public String getX_OPT_POS2() {
        return X_OPT_POS2;
    }

    public void setX_OPT_POS2(String x_OPT_POS2) {
        X_OPT_POS2 = x_OPT_POS2;
    }

    public String getX_OPT3() {
        return X_OPT3;
    }

    public void setX_OPT3(String x_OPT3) {
        X_OPT3 = x_OPT3;
    }

    public String getX_OPT_POS3() {
        return X_OPT_POS3;
    }

    public void setX_OPT_POS3(String x_OPT_POS3) {
        X_OPT_POS3 = x_OPT_POS3;
    }

    public String getX_CANS() {
        return X_CANS;
    }

    public void setX_CANS(String x_CANS) {
        X_CANS = x_CANS;
    }

    public String getX_SEQ() {
        return X_SEQ;
    }

    public void setX_SEQ(String x_SEQ) {
        X_SEQ = x_SEQ;
    }
}
