/*
 * Gson model of a profile-and-feeds reply with three keys: a "message" string, an int "success"
 * status and a "data" object read as UserProfileFeedsData.
 */
package com.solrozo.Web.Response.UserProfile;

import com.google.gson.annotations.SerializedName;
import com.solrozo.Web.Model.UserProfile.UserProfileFeedsData;

public class ResponseMyProfileAndFeeds {
    /**
     * Stays null when the reply carries no message.
     */
    @SerializedName("message")
    String message;
    /**
     * Primitive, so a missing "success" key reads as 0, not null.
     */
    @SerializedName("success")
    int success;
    /**
     * Null when the reply has no "data" object.
     */
    @SerializedName("data")
    UserProfileFeedsData userProfileFeedsData;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public UserProfileFeedsData getUserProfileFeedsData() {
        return userProfileFeedsData;
    }

    public void setUserProfileFeedsData(UserProfileFeedsData userProfileFeedsData) {
        this.userProfileFeedsData = userProfileFeedsData;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }
}
