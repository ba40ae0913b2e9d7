/*
 * Describes one media post as Gson maps it from JSON: its media and thumbnail links, title, tags,
 * author names and picture, court, creation date, map position and like state. Fields bind to
 * capitalised JSON keys through @SerializedName, and every method is a plain getter or setter with
 * no checks. Primitive fields are never null. When a key is missing from the JSON, the coordinates
 * stay 0.0, isLiked stays false and totalLikes stays 0, so these defaults can't be told apart from
 * real values.
 */
package com.solrozo.explore.model;

import com.google.gson.annotations.SerializedName;

public class Detail{

    @SerializedName("Longitude")
    private double longitude;

    @SerializedName("MediaUrl")
    private String mediaUrl;

    @SerializedName("MediaId")
    private String mediaId;

    @SerializedName("IsLiked")
    private boolean isLiked;

    @SerializedName("UserId")
    private String userId;

    @SerializedName("MediaThumbnail")
    private String mediaThumbnail;

    @SerializedName("ProfilePic")
    private String profilePic;

    @SerializedName("UserName")
    private String userName;

    @SerializedName("LastName")
    private String lastName;

    @SerializedName("FirstName")
    private String firstName;

    @SerializedName("CourId")
    private String courId;

    /**
     * Kept as raw text from the server; no date parsing happens here.
     */
    @SerializedName("CreateDate")
    private String createDate;

    @SerializedName("CourtName")
    private String courtName;

    /**
     * All tags come as a single string rather than a list; this class does no splitting.
     */
    @SerializedName("Tags")
    private String tags;

    @SerializedName("TotalLikes")
    private int totalLikes;

    @SerializedName("Latitude")
    private double latitude;

    @SerializedName("Title")
    private String title;

    public void setMediaUrl(String mediaUrl){
        this.mediaUrl = mediaUrl;
    }

    public String getMediaUrl(){
        return mediaUrl;
    }

    public void setCourtName(String courtName){
        this.courtName = courtName;
    }

    public String getCourtName(){
        return courtName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setCourId(String courId){
        this.courId = courId;
    }

    public String getCourId(){
        return courId;
    }

    public void setMediaThumbnail(String mediaThumbnail){
        this.mediaThumbnail = mediaThumbnail;
    }

    public String getMediaThumbnail(){
        return mediaThumbnail;
    }

    public void setFirstName(String firstName){
        this.firstName = firstName;
    }

    public String getFirstName(){
        return firstName;
    }

    /**
     * Changes only this flag; setIsLiked leaves totalLikes as it is, so the count changes only if
     * the caller sets it too.
     */
    public void setIsLiked(boolean isLiked){
        this.isLiked = isLiked;
    }

    /**
     * The getter name repeats the "is" of the field name isLiked, so callers reach it as
     * isIsLiked(), not isLiked().
     */
    public boolean isIsLiked(){
        return isLiked;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public String getTitle(){
        return title;
    }

    public void setLatitude(double latitude){
        this.latitude = latitude;
    }

    public double getLatitude(){
        return latitude;
    }

    public void setLongitude(double longitude){
        this.longitude = longitude;
    }

    public double getLongitude(){
        return longitude;
    }

    public void setCreateDate(String createDate){
        this.createDate = createDate;
    }

    public String getCreateDate(){
        return createDate;
    }

    public void setTotalLikes(int totalLikes){
        this.totalLikes = totalLikes;
    }

    public int getTotalLikes(){
        return totalLikes;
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

    public void setTags(String tags){
        this.tags = tags;
    }

    public String getTags(){
        return tags;
    }

}
