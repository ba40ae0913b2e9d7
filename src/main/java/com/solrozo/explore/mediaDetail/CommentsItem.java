/*
 * Holds one comment on a media item as Gson builds it from JSON. Each field is bound to a
 * capitalised JSON key through @SerializedName rather than to its Java name. Replies are a list of
 * the same type, so a comment and its replies form a tree that Gson fills in one pass, to whatever
 * depth the JSON nests. Every member is a plain accessor with no checks or conversions.
 */
package com.solrozo.explore.mediaDetail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentsItem {
    @SerializedName("MediaCommentId")
    private String mediaCommentId;

    @SerializedName("MediaId")
    private String mediaId;

    @SerializedName("UserId")
    private String userId;

    @SerializedName("ProfilePic")
    private String profilePic;

    /**
     * The replies to this comment, each a CommentsItem of its own. The comment lists read its
     * size without a null check, so the server sends an empty list when there are none.
     */
    @SerializedName("Replies")
    private List<CommentsItem> replies;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Declared below its accessors; Gson matches fields by their annotated key, so where a field
     * sits in the class has no effect.
     */
    @SerializedName("UserName")
    private String userName;

    @SerializedName("LastName")
    private String lastName;

    @SerializedName("FirstName")
    private String firstName;

    @SerializedName("ReplyToCommentId")
    private String replyToCommentId;

    @SerializedName("CommentText")
    private String commentText;

    /**
     * Kept as the raw text the server sends; nothing here parses it into a date.
     */
    @SerializedName("CreateDate")
    private String createDate;

    /**
     * How long ago the comment was made, as text the server computes (e.g. "5 minutes ago").
     */
    @SerializedName("DateDifference")
    private String dateDifference;

    public void setMediaCommentId(String mediaCommentId){
        this.mediaCommentId = mediaCommentId;
    }

    public String getMediaCommentId(){
        return mediaCommentId;
    }

    public void setMediaId(String mediaId){
        this.mediaId = mediaId;
    }

    public String getMediaId(){
        return mediaId;
    }

    public void setUserId(String userId){
        this.userId = userId;
    }

    public String getUserId(){
        return userId;
    }

    public void setFirstName(String firstName){
        this.firstName = firstName;
    }

    public String getFirstName(){
        return firstName;
    }

    public void setCommentText(String commentText){
        this.commentText = commentText;
    }

    public String getCommentText(){
        return commentText;
    }

    public void setProfilePic(String profilePic){
        this.profilePic = profilePic;
    }

    public String getProfilePic(){
        return profilePic;
    }

    public void setLastName(String lastName){
        this.lastName = lastName;
    }

    public String getLastName(){
        return lastName;
    }

    public void setReplyToCommentId(String replyToCommentId){
        this.replyToCommentId = replyToCommentId;
    }

    public String getReplyToCommentId(){
        return replyToCommentId;
    }

    public void setCreateDate(String createDate){
        this.createDate = createDate;
    }

    public String getCreateDate(){
        return createDate;
    }

    public void setReplies(List<CommentsItem> replies){
        this.replies = replies;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this comment's replies.
     */
    public List<CommentsItem> getReplies(){
        return replies;
    }

    /**
     * No setter exists for dateDifference, so only deserialization gives it a value; on an object
     * built in code it stays null.
     */
    public String getDateDifference(){
        return dateDifference;
    }

}
