/*
 * Bundles one profile response: the user's own UserData, the friends as UserData, and group feed
 * entries, each bound by Gson to the keys UserProfile, Friends and GroupFeed. Any list whose key
 * is missing stays null.
 */
package com.solrozo.Web.Model.UserProfile;

import com.google.gson.annotations.SerializedName;
import com.solrozo.Web.Model.UserData;
import com.solrozo.Web.Response.group.GroupFeedDetails;

import java.util.ArrayList;

public class UserProfileFeedsData {

    @SerializedName("UserProfile")
    UserData userData;

    @SerializedName("Friends")
    ArrayList<UserData> friends;


    @SerializedName("GroupFeed")
    ArrayList<GroupFeedDetails> feeds;

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public ArrayList<UserData> getFriends() {
        return friends;
    }

    public void setFriends(ArrayList<UserData> friends) {
        this.friends = friends;
    }

    public ArrayList<GroupFeedDetails> getFeeds() {
        return feeds;
    }

    public void setFeeds(ArrayList<GroupFeedDetails> feeds) {
        this.feeds = feeds;
    }

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

}
