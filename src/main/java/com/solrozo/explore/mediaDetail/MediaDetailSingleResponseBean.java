package com.solrozo.explore.mediaDetail;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of ExploreMedia/MediaDetail: the media item with its comments under "data".
 */
public class MediaDetailSingleResponseBean {
    @SerializedName("success")
    private int success;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private MediaDetailResponse data;

    public int getSuccess() {
        return success;
    }

    public MediaDetailResponse getData() {
        return data;
    }
}
