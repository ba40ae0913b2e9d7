/*
 * Gson fills the fields from the reply's keys and the getters hand them back as read.
 */
package com.solrozo.Web.Response.Friends;

import com.google.gson.annotations.SerializedName;
import com.solrozo.Web.Model.Friends.RequestedFriend;

import java.util.ArrayList;

/**
 * Reply of GetUserFriendRequests: the friend requests under "data".
 */
public class ResponseRequestedFriend {
    @SerializedName("success")
    int success;

    @SerializedName("message")
    String message;

    /**
     * No initial list here, so a reply without "data" gives null, not an empty list.
     */
    @SerializedName("data")
    ArrayList<RequestedFriend> alRequestedFriendData;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<RequestedFriend> getAlRequestedFriendData() {
        return alRequestedFriendData;
    }
}
