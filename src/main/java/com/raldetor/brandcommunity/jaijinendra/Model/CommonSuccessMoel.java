package com.raldetor.brandcommunity.jaijinendra.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Plain reply of the ws_ scripts: an int status (1 = done) and a message. Unlike
 * CommonSuceessModelRes, its keys are lower case and the status is a number.
 */
public class CommonSuccessMoel {
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
