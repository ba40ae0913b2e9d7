package com.solrozo.Web.Response;

import com.google.gson.annotations.SerializedName;
import com.solrozo.Web.Model.UserData;

import java.util.ArrayList;

/**
 * Reply of GeofenceCheckin and GetSuperusers: a list of users under "data".
 */
public class ResponseCheckinStatus {
    @SerializedName("success")
    int success;

    @SerializedName("message")
    String message;

    @SerializedName("data")
    ArrayList<UserData> alUserData;

    public int getSuccess() {
        return success;
    }

    public ArrayList<UserData> getAlUserData() {
        return alUserData;
    }
}
