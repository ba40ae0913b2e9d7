/*
 * Gson model of one group feed post. It holds who posted it (user id, names, user name, profile
 * picture, email), the group it belongs to, its text and creation time, attached media, the ids of
 * users who liked it, and like and comment counts. Lists start empty and counts start at zero, so
 * a reply without those keys still yields usable values. String fields stay null when their keys
 * are missing. Java serialization also requires GroupFeedMediaModel to be serializable once media
 * is present.
 */
package com.solrozo.Web.Response.group;

import com.google.gson.annotations.SerializedName;
import com.solrozo.Web.Model.group.GroupFeedMediaModel;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupFeedDetails implements Serializable {
    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * CreatedAt is kept as the raw string; no date parsing happens in this model.
     */
    @SerializedName("CreatedAt")
    String createdAt;

    public ArrayList<GroupFeedMediaModel> getAlGroupFeedMedia() {
        return AlGroupFeedMedia;
    }

    public void setAlGroupFeedMedia(ArrayList<GroupFeedMediaModel> alGroupFeedMedia) {
        AlGroupFeedMedia = alGroupFeedMedia;
    }

    /**
     * Starts empty. When "GroupFeedMedia" is present, Gson replaces the list with one built from
     * the JSON, and an explicit null sets it to null.
     */
    @SerializedName("GroupFeedMedia")
    ArrayList<GroupFeedMediaModel> AlGroupFeedMedia = new ArrayList<>();

    public ArrayList<String> getAlGroupFeedLikesUserIds() {
        return AlGroupFeedLikesUserIds;
    }

    public void setAlGroupFeedLikesUserIds(ArrayList<String> alGroupFeedLikesUserIds) {
        AlGroupFeedLikesUserIds = alGroupFeedLikesUserIds;
    }

    /**
     * Holds the liking users' ids as strings, separate from GroupFeedLikeCount. Nothing in this
     * model keeps the two in step, so the count can differ from this list's size.
     */
    @SerializedName("GroupFeedLikes")
    ArrayList<String> AlGroupFeedLikesUserIds = new ArrayList<String>();

    public String getGroupDescription() {
        return GroupDescription;
    }

    public void setGroupDescription(String groupDescription) {
        GroupDescription = groupDescription;
    }

    @SerializedName("GroupDescription")
    String GroupDescription;

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    @SerializedName("GroupId")
    String GroupId;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @SerializedName("FirstName")
    String firstName;

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @SerializedName("LastName")
    String lastName;

    public String getProfilePic() {
        return ProfilePic;
    }

    public void setProfilePic(String profilePic) {
        ProfilePic = profilePic;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    @SerializedName("ProfilePic")
    String ProfilePic;

    @SerializedName("Email")
    String Email;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    @SerializedName("UserName")
    String UserName;

    public String getGroupFeedId() {
        return GroupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        GroupFeedId = groupFeedId;
    }

    /**
     * Identifies the post itself, while GroupId identifies the group it was posted in.
     */
    @SerializedName("GroupFeedId")
    String GroupFeedId;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getFeedText() {
        return FeedText;
    }

    public void setFeedText(String feedText) {
        FeedText = feedText;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    /**
     * Id of the posting user, read as a string; it is distinct from the display UserName field.
     */
    @SerializedName("UserId")
    String UserId;
    @SerializedName("FeedText")
    String FeedText;

    @SerializedName("GroupName")
    String GroupName;

    public int getGroupFeedLikeCount() {
        return GroupFeedLikeCount;
    }

    public void setGroupFeedLikeCount(int groupFeedLikeCount) {
        GroupFeedLikeCount = groupFeedLikeCount;
    }

    /**
     * Primitive int, so a missing key reads as 0. An explicit JSON null leaves the 0 in place
     * rather than failing.
     */
    @SerializedName("GroupFeedLikeCount")
    int GroupFeedLikeCount;

    public int getGroupFeedCommentCount() {
        return GroupFeedCommentCount;
    }

    public void setGroupFeedCommentCount(int groupFeedCommentCount) {
        GroupFeedCommentCount = groupFeedCommentCount;
    }

    /**
     * Same defaults as the like count. It is not derived from any list in this model.
     */
    @SerializedName("GroupFeedCommentCount")
    int GroupFeedCommentCount;
}
