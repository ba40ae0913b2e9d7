package com.solrozo.Web.Response.Friends;

import com.google.gson.annotations.SerializedName;
import com.solrozo.Web.Model.UserData;

import java.util.ArrayList;

/**
 * Reply of the friend list, suggested friends, friend search and user search: users under "data".
 */
public class ResponseSearchUser {
    @SerializedName("success")
    int success;

    @SerializedName("message")
    String message;

    @SerializedName("data")
    ArrayList<UserData> alUserData;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<UserData> getAlUserData() {
        return alUserData;
    }
}
