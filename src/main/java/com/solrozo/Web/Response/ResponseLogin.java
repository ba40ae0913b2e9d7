package com.solrozo.Web.Response;

import com.google.gson.annotations.SerializedName;
import com.solrozo.Web.Model.UserData;

/**
 * Reply of login, sign-up, profile update and group creation: the user under "data".
 */
public class ResponseLogin {
    @SerializedName("success")
    int success;

    @SerializedName("message")
    String message;

    @SerializedName("data")
    UserData loginData;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public UserData getLoginData() {
        return loginData;
    }
}
