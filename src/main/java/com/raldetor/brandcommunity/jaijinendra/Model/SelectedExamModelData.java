/*
 * Plain holder for three public String fields with matching getters and setters. It has no Gson
 * annotations, so Gson would use the field names themselves as JSON keys.
 */
package com.raldetor.brandcommunity.jaijinendra.Model;

public class SelectedExamModelData {


    public String X_NEWANS;
    public String X_QID;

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

    public String getX_CANS() {
        return X_CANS;
    }

    public void setX_CANS(String x_CANS) {
        X_CANS = x_CANS;
    }

    public String X_CANS;


}
