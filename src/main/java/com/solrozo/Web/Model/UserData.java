/*
 * Holds one user's profile and settings, bound by Gson to the JSON keys named in each
 * @SerializedName annotation. serialize and create turn a whole object into a JSON string and back
 * with a default Gson, so together they form a round trip over every non-transient field.
 * Implementing Serializable also lets the object travel as a serialized Java object. The same type
 * fills the friend lists in the profile feed and the member and request lists in group details.
 */
package com.solrozo.Web.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserData implements Serializable {


    @SerializedName("IsPremiumUser")
    boolean isPremiumUser;

    @SerializedName("LoggedInAccount")
    String LoggedInAccount;
    @SerializedName("City")
    String city;
    @SerializedName("Gender")
    String Gender;


    @SerializedName("GroupJoinRequestId")
    String groupJoinRequestId;
    @SerializedName("ShowNotificationFlag")
    boolean showNotification;
    @SerializedName("MsaGroupNotificationFlag")
    boolean isMSAGroupNotification;
    @SerializedName("PersonalNotificationFlag")
    boolean isPersonalNotification;
    @SerializedName("AvailabilityFlag")
    boolean isAvailability;
    /**
     * Radius is read as a float, so a JSON integer such as 5 arrives as 5.0f.
     */
    @SerializedName("DefaultRadius")
    float radius;
    @SerializedName("UserName")
    String userName;
    @SerializedName("FirstName")
    String firstName;
    @SerializedName("LastName")
    String lastName;
    @SerializedName("ProfilePic")
    String profilePic;
    @SerializedName("UserId")
    String userID;
    @SerializedName("Email")
    String Email;
    /**
     * Field initializers such as this empty string and the zero and false below apply because Gson
     * runs the implicit no-argument constructor, so they remain whenever the key is missing from
     * the JSON.
     */
    @SerializedName("Birthday")
    String Birthday = "";
    @SerializedName("FriendsCount")
    int friendsCount = 0;
    @SerializedName("IsActive")
    boolean IsActive = false;
    @SerializedName("PlayingLevel")
    String PlayingLevel;

    boolean isRequested = false;

    public String getLoggedInAccount() {
        return LoggedInAccount;
    }

    public void setLoggedInAccount(String loggedInAccount) {
        LoggedInAccount = loggedInAccount;
    }

    public boolean isPremiumUser() {
        return isPremiumUser;
    }

    public void setPremiumUser(boolean premiumUser) {
        isPremiumUser = premiumUser;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getGroupJoinRequestId() {
        return groupJoinRequestId;
    }

    public void setGroupJoinRequestId(String groupJoinRequestId) {
        this.groupJoinRequestId = groupJoinRequestId;
    }

    public boolean isRequested() {
        return isRequested;
    }

    public void setRequested(boolean requested) {
        isRequested = requested;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public boolean isMSAGroupNotification() {
        return isMSAGroupNotification;
    }

    public void setMSAGroupNotification(boolean MSAGroupNotification) {
        isMSAGroupNotification = MSAGroupNotification;
    }

    public boolean isPersonalNotification() {
        return isPersonalNotification;
    }

    public void setPersonalNotification(boolean personalNotification) {
        isPersonalNotification = personalNotification;
    }

    public boolean isAvailability() {
        return isAvailability;
    }

    public void setAvailability(boolean availability) {
        isAvailability = availability;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }


    public String getUserName() {
        return userName;
    }

    public void setUserName(String value) {
        this.userName = value;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String value) {
        this.firstName = value;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String value) {
        this.lastName = value;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String value) {
        this.profilePic = value;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String value) {
        this.userID = value;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String value) {
        this.Email = value;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String value) {
        this.Birthday = value;
    }

    public int getFriendsCount() {
        return friendsCount;
    }

    public void setFriendsCount(int friendsCount) {
        this.friendsCount = friendsCount;
    }

    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean value) {
        this.IsActive = value;
    }

    public String getPlayingLevel() {
        return PlayingLevel;
    }

    public void setPlayingLevel(String value) {
        this.PlayingLevel = value;
    }


    /**
     * A new default Gson is built on each call, and by default it leaves out fields whose value is
     * null, so unset strings do not appear in the output.
     */
    public String serialize() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Returns null for a null or empty string and throws JsonSyntaxException on malformed JSON,
     * while keys absent from the JSON keep their field initializers. For example,
     * create("{\"UserId\":\"7\"}") gives userID "7", friendsCount 0, IsActive false and Birthday
     * "".
     */
    public static UserData create(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, UserData.class);
    }
}
