/*
 * Gson fills the fields from the JSON keys; data has no initial list, so it is null whenever the
 * reply lacks "data" or sends null.
 */
package com.solrozo.explore.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of GetFieldValues: the field's values under "data".
 */
public class FieldValueResponseBean {
    @SerializedName("success")
    private int success;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private ArrayList<FieldValueResponse> data;

    public int getSuccess() {
        return success;
    }

    public ArrayList<FieldValueResponse> getData() {
        return data;
    }
}
