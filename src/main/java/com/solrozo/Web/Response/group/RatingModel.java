/*
 * Gson model of one court rating: the court, rating and user ids, a creation date string, an
 * integer rating and an IsLike flag.
 */
package com.solrozo.Web.Response.group;

import com.google.gson.annotations.SerializedName;

public class RatingModel {

    public String getCourtID() {
        return courtID;
    }

    public void setCourtID(String courtID) {
        this.courtID = courtID;
    }

    /**
     * The field is spelled courtID but maps to the JSON key "CourtId"; the annotation, not the
     * field name, fixes the key.
     */
    @SerializedName("CourtId")
    String courtID;

    public String getCourtRatingId() {
        return CourtRatingId;
    }

    public void setCourtRatingId(String courtRatingId) {
        CourtRatingId = courtRatingId;
    }

    @SerializedName("CourtRatingId")
    String CourtRatingId;

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    @SerializedName("CreatedDate")
    String CreatedDate;

    public int getRating() {
        return Rating;
    }

    public void setRating(int rating) {
        Rating = rating;
    }

    /**
     * Integer as sent, with no range checked here; a missing key gives 0.
     */
    @SerializedName("Rating")
    int Rating;

    /**
     * The getter is named getIsLike rather than isLike; Gson reads the field directly, so the
     * accessor name does not affect parsing.
     */
    public boolean getIsLike() {
        return IsLike;
    }

    public void setIsLike(boolean isLike) {
        IsLike = isLike;
    }

    @SerializedName("IsLike")
    boolean IsLike;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    @SerializedName("UserId")
    String UserId;
}
