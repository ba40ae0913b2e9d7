/*
 * Holds one friend-request record as Gson reads it from JSON, with each field bound to the key
 * named in its @SerializedName annotation. The getters and setters only read and write the fields,
 * with no checks or conversion. Implementing Serializable lets a whole record be handed on as one
 * serialized object.
 */
package com.solrozo.Web.Model.Friends;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RequestedFriend implements Serializable {


    @SerializedName("FriendRequestId")
    String FriendRequestId;
    @SerializedName("FriendId")
    String FriendId;
    @SerializedName("UserId")
    String UserId;
    /**
     * AcceptDate and RejectDate stay raw strings, and nothing here parses them, so any date format
     * has to be handled by the caller.
     */
    @SerializedName("AcceptDate")
    String AcceptDate;
    @SerializedName("RejectDate")
    String RejectDate;
    /**
     * Starts as an empty string because Gson runs the implicit no-argument constructor, so a
     * response with no FriendEmail key leaves "" rather than null.
     */
    @SerializedName("FriendEmail")
    String FriendEmail="";
    @SerializedName("FriendFirstName")
    String FriendFirstName;
    @SerializedName("FriendLastName")
    String FriendLastName;
    @SerializedName("FriendUserName")
    String FriendUserName;
    @SerializedName("FriendProfilePic")
    String FriendProfilePic;
    /**
     * Primitive flags stay false when their key is absent from the JSON.
     */
    @SerializedName("IsAccepted")
    boolean IsAccepted;
    @SerializedName("RequestReceived")
    boolean RequestReceived;


    public String getFriendRequestId() {
        return FriendRequestId;
    }

    public void setFriendRequestId(String value) {
        this.FriendRequestId = value;
    }

    public String getFriendId() {
        return FriendId;
    }

    public void setFriendId(String value) {
        this.FriendId = value;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String value) {
        this.UserId = value;
    }

    public String getAcceptDate() {
        return AcceptDate;
    }

    public void setAcceptDate(String value) {
        this.AcceptDate = value;
    }

    public String getRejectDate() {
        return RejectDate;
    }

    public void setRejectDate(String value) {
        this.RejectDate = value;
    }

    public String getFriendEmail() {
        return FriendEmail;
    }

    public void setFriendEmail(String value) {
        this.FriendEmail = value;
    }

    public String getFriendFirstName() {
        return FriendFirstName;
    }

    public void setFriendFirstName(String value) {
        this.FriendFirstName = value;
    }

    public String getFriendLastName() {
        return FriendLastName;
    }

    public void setFriendLastName(String value) {
        this.FriendLastName = value;
    }

    public String getFriendUserName() {
        return FriendUserName;
    }

    public void setFriendUserName(String value) {
        this.FriendUserName = value;
    }

    public String getFriendProfilePic() {
        return FriendProfilePic;
    }

    public void setFriendProfilePic(String value) {
        this.FriendProfilePic = value;
    }

    /**
     * The accessor names drop the "Is" prefix, but Gson maps by field and annotation rather than
     * by these methods, so renaming them does not change the JSON keys.
     */
    public boolean isAccepted() {
        return IsAccepted;
    }

    public void setAccepted(boolean value) {
        this.IsAccepted = value;
    }

    public boolean isRequestReceived() {
        return RequestReceived;
    }

    public void setRequestReceived(boolean value) {
        this.RequestReceived = value;
    }
}
