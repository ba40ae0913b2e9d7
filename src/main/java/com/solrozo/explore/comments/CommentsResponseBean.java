/*
 * Gson fills this from the reply's JSON by the SerializedName keys; data starts as an empty list,
 * so a reply that omits "data" still yields a list rather than null.
 */
package com.solrozo.explore.comments;

import com.google.gson.annotations.SerializedName;
import com.solrozo.explore.mediaDetail.CommentsItem;

import java.util.ArrayList;

/**
 * Reply of ExploreMedia/CommentsDetail: the top-level comments, each with its Replies, under
 * "data".
 */
public class CommentsResponseBean {
    @SerializedName("success")
    private int success;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private ArrayList<CommentsItem> data = new ArrayList<>();

    public int getSuccess() {
        return success;
    }

    public ArrayList<CommentsItem> getData() {
        return data;
    }
}
