package com.solrozo.explore.mediaDetail;

import com.google.gson.annotations.SerializedName;
import com.solrozo.explore.model.Detail;

import java.util.ArrayList;

/**
 * One media item in full: the item under "Detail" and its top-level comments under "Comments".
 */
public class MediaDetailResponse {
    @SerializedName("Detail")
    private Detail detail;

    /**
     * The empty list survives only when "Comments" is absent; an explicit JSON null replaces it
     * with null.
     */
    @SerializedName("Comments")
    private ArrayList<CommentsItem> comments = new ArrayList<>();

    public Detail getDetail() {
        return detail;
    }

    public ArrayList<CommentsItem> getComments() {
        return comments;
    }
}
