package com.solrozo.Web.Response.group;

import com.google.gson.annotations.SerializedName;
import com.solrozo.Web.Model.group.CommentData;

import java.util.ArrayList;

/**
 * Reply of feed/Comment when fetching: "data" is a list whose first entry holds the post's
 * comments under GroupFeedComments.
 */
public class ResponseGetComments {
    @SerializedName("success")
    int success;

    @SerializedName("message")
    String message;

    @SerializedName("data")
    ArrayList<CommentData> alCommentsData;

    public int getSuccess() {
        return success;
    }

    public ArrayList<CommentData> getAlCommentsData() {
        return alCommentsData;
    }
}
