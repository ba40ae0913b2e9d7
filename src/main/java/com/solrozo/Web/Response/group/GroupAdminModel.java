/*
 * Gson model for one group admin entry: ids for the user and group, first and last name, profile
 * picture and email, each kept as a string exactly as sent.
 */
package com.solrozo.Web.Response.group;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GroupAdminModel implements Serializable {
    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    /**
     * Read as a String; Gson also accepts a JSON number here and keeps its text.
     */
    @SerializedName("UserId")
    String UserId;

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

    /**
     * The Java field is lower camel case but the JSON key stays "FirstName"; renaming the field is
     * harmless while the annotation holds.
     */
    @SerializedName("FirstName")
    String firstName;

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    @SerializedName("LastName")
    String LastName;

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

    /**
     * Each string field in this model is null when its key is absent from the reply.
     */
    @SerializedName("ProfilePic")
    String ProfilePic;

    @SerializedName("Email")
    String Email;
}
