package com.raldetor.brandcommunity.jaijinendra.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of ws_user_login_1_1.php: status, message and the user id.
 */
public class LoginModelRes extends CommonSuccessMoel {
    @SerializedName("uid")
    @Expose
    private String uid;

    public String getUid() {
        return uid;
    }
}
