/*
 * Holds one comment on a group feed entry, bound by Gson to JSON keys. Its replies are nested as a
 * list of the same type, so a comment and its answers form a tree. isMine(String) tells whether a
 * given user id wrote the comment, and the CommentType enum tags an entry as a top-level comment
 * or a reply.
 */
package com.solrozo.Web.Model.group;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentModel implements Serializable {

    @SerializedName("GroupFeedCommentId")
    String GroupFeedCommentId;
    @SerializedName("GroupFeedId")
    String GroupFeedId;
    @SerializedName("ParentCommentId")
    String ParentCommentId;
    @SerializedName("UserId")
    String UserId;
    @SerializedName("UserName")
    String UserName;
    @SerializedName("UserImage")
    String UserImage;
    @SerializedName("Comment")
    String Comment;
    @SerializedName("CommentDate")
    String CommentDate;
    @SerializedName("DeleteFlag")
    boolean DeleteFlag;
    @SerializedName("CreatedAt")
    String CreatedAt;

    /**
     * Each reply is itself a CommentModel and may carry its own Replies list; the list is null
     * when the key is missing.
     */
    @SerializedName("Replies")
    ArrayList<CommentModel> alReplies;

    boolean isMine = false;

    public CommentType getType() {
        return mType;
    }

    public void setType(CommentType mType) {
        this.mType = mType;
    }

    private CommentType mType;

    /**
     * Compares myId against UserId with equals, so a null myId throws NullPointerException while a
     * null UserId just gives false; for myId "u1" and UserId "u1" the result is true.
     */
    public boolean isMine(String myId) {
        if (myId.equals(getUserId())) {
            return true;
        }
        return false;
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }

    public ArrayList<CommentModel> getReplies() {
        return alReplies;
    }

    public void setReplies(ArrayList<CommentModel> alReplies) {
        this.alReplies = alReplies;
    }

    public String getCreatedAt() {
        return CreatedAt;
    }

    public void setCreatedAt(String value) {
        this.CreatedAt = value;
    }

    public String getGroupFeedCommentId() {
        return GroupFeedCommentId;
    }

    public void setGroupFeedCommentId(String value) {
        this.GroupFeedCommentId = value;
    }

    public String getGroupFeedId() {
        return GroupFeedId;
    }

    public void setGroupFeedId(String value) {
        this.GroupFeedId = value;
    }

    public String getParentCommentId() {
        return ParentCommentId;
    }

    public void setParentCommentId(String value) {
        this.ParentCommentId = value;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String value) {
        this.UserId = value;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String value) {
        this.UserName = value;
    }

    public String getUserImage() {
        return UserImage;
    }

    public void setUserImage(String value) {
        this.UserImage = value;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String value) {
        this.Comment = value;
    }

    public String getCommentDate() {
        return CommentDate;
    }

    public void setCommentDate(String value) {
        this.CommentDate = value;
    }

    public boolean isDeleteFlag() {
        return DeleteFlag;
    }

    public void setDeleteFlag(boolean value) {
        this.DeleteFlag = value;
    }

    /**
     * Each constant carries a one-letter code, which getType returns.
     */
    public enum CommentType {
        COMMENT("C"),
        REPLY("R");

        CommentType(String type) {
            mType = type;
        }

        public String getType() {
            return mType;
        }

        String mType;

    }


}
