/*
 * Gson fills the fields by key; GroupFeedDetails needs no import as it lives in this package, and
 * a reply without "data" leaves the feed list null.
 */
package com.solrozo.Web.Response.group;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of feed/Get: a group's feed posts under "data".
 */
public class ResponseAllGroupFeeds {
    @SerializedName("success")
    int success;

    @SerializedName("message")
    String message;

    @SerializedName("data")
    ArrayList<GroupFeedDetails> alGroupFeed;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<GroupFeedDetails> getAlGroupFeed() {
        return alGroupFeed;
    }
}
