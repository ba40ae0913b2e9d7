/*
 * Gson fills the fields from the reply's keys and the getters return them unchanged, so a missing
 * "data" reaches callers as null and a missing "success" as 0.
 */
package com.solrozo.Web.Model.PlayingLevel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of GetFieldValues for "playinglevel": the levels under "data".
 */
public class PlayingLevelBean {
    @SerializedName("success")
    int success;

    @SerializedName("message")
    String message;

    @SerializedName("data")
    ArrayList<PlayLevel> data;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<PlayLevel> getData() {
        return data;
    }
}
