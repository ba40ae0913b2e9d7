package com.solrozo.Web.Response.group;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of ValidateGroupMember: "data" is a list whose first entry carries IsMember.
 */
public class ResponseIsGroupMember {
    @SerializedName("success")
    int success;

    @SerializedName("message")
    String message;

    @SerializedName("data")
    ArrayList<DataModel> mAlData;

    public int getSuccess() {
        return success;
    }

    public ArrayList<DataModel> getmAlData() {
        return mAlData;
    }
}
