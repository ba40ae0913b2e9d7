/*
 * Holds a user id and token that Gson writes under the keys user_id and token when the fields are
 * exposed, and can return the same pair as a string map for request parameters.
 */
package com.solrozo.comments.services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class BaseInfo {
    @SerializedName("user_id")
    @Expose
    private int mUserId;
    @SerializedName("token")
    @Expose
    private String mToken;

    public BaseInfo(int userId, String token) {
        mUserId = userId;
        mToken = token;
    }

    /**
     * Method to return basic information for request
     * @return map i.e. basic info
     */
    protected Map<String, String> getBasicInfo() {
        // A new map is built on each call, so a caller can add its own entries without changing
        // later results.
        Map<String, String> baseInfo = new HashMap<>();

        baseInfo.put("user_id", String.valueOf(mUserId));
        baseInfo.put("token", mToken);
        return baseInfo;
    }

}
