package com.solrozo.Web.Response;

import com.google.gson.annotations.SerializedName;
import com.solrozo.Web.Model.UserData;

import java.util.ArrayList;

/**
 * Reply of GetByEmail: every account stored under that e-mail, as a list under "data".
 */
public class ResponseGetUserByEmail {
    @SerializedName("success")
    int success;

    @SerializedName("message")
    String message;

    @SerializedName("data")
    ArrayList<UserData> loginDataList;

    public int getSuccess() {
        return success;
    }

    public ArrayList<UserData> getLoginDataList() {
        return loginDataList;
    }
}
