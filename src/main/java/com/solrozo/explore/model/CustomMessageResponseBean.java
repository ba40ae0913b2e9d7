/*
 * Gson fills this from the JSON reply by the serialized names; only data has a getter, so success
 * and message are never read back.
 */
package com.solrozo.explore.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of exploremedia/message: the message object under "data".
 */
public class CustomMessageResponseBean {
    @SerializedName("success")
    private int success;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private CustomMessageResponse data;

    public CustomMessageResponse getData() {
        return data;
    }
}
