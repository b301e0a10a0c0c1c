package com.raldetor.brandcommunity.jaijinendra.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of ws_forgot_password_2_1.php: status, message and the e-mail the password went to ("" if
 * none).
 */
public class ForgetPasswordModel extends CommonSuccessMoel {
    @SerializedName("emailid")
    @Expose
    private String emailid;

    public String getEmailid() {
        return emailid;
    }
}
