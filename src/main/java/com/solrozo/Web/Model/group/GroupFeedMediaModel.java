/*
 * Describes one media item attached to a group feed entry (its ids, group name, link and media
 * type), bound by Gson to JSON keys. The getters and setters only read and write fields, and
 * unlike CommentModel and GroupDetail this class does not implement Serializable.
 */
package com.solrozo.Web.Model.group;

import com.google.gson.annotations.SerializedName;

public class GroupFeedMediaModel {


    @SerializedName("GroupFeedMediaId")
    String GroupFeedMediaId;
    @SerializedName("GroupFeedId")
    String GroupFeedId;
    @SerializedName("GroupId")
    String GroupId;
    @SerializedName("GroupName")
    String GroupName;
    @SerializedName("GroupFeedMediaUrl")
    String GroupFeedMediaUrl;
    /**
     * The media type stays a raw string; nothing here checks or converts it.
     */
    @SerializedName("GroupFeedMediaType")
    String GroupFeedMediaType;
    /**
     * Gson matches keys exactly, so this annotation must equal the key the JSON carries; renaming
     * the field or its accessors does not change the mapping.
     */
    @SerializedName("DeleteFalg")
    boolean DeleteFalg;

    public String getGroupFeedMediaId() {
        return GroupFeedMediaId;
    }

    public void setGroupFeedMediaId(String value) {
        this.GroupFeedMediaId = value;
    }

    public String getGroupFeedId() {
        return GroupFeedId;
    }

    public void setGroupFeedId(String value) {
        this.GroupFeedId = value;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String value) {
        this.GroupId = value;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String value) {
        this.GroupName = value;
    }

    public String getGroupFeedMediaUrl() {
        return GroupFeedMediaUrl;
    }

    public void setGroupFeedMediaUrl(String value) {
        this.GroupFeedMediaUrl = value;
    }

    public String getGroupFeedMediaType() {
        return GroupFeedMediaType;
    }

    public void setGroupFeedMediaType(String value) {
        this.GroupFeedMediaType = value;
    }

    public boolean isDeleteFalg() {
        return DeleteFalg;
    }

    public void setDeleteFalg(boolean value) {
        this.DeleteFalg = value;
    }

}
