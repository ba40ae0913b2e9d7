package com.solrozo.Web.Response.FriendCountResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of FriendsCount: "data" is a list whose first entry is the number of friends.
 */
public class FriendCountResponse {
    @SerializedName("success")
    int success;

    @SerializedName("message")
    String message;

    /**
     * The empty list survives only when "data" is absent; an explicit JSON null replaces it with
     * null.
     */
    @SerializedName("data")
    ArrayList<Integer> friendCountList = new ArrayList<>();

    public int getSuccess() {
        return success;
    }

    public ArrayList<Integer> getFriendCountList() {
        return friendCountList;
    }
}
