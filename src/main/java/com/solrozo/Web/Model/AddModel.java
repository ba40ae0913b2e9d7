/*
 * Gson-mapped data model of a single advertisement. Each field takes the value of the JSON key
 * named in its @SerializedName, covering a nested court object, contact details, location, media
 * URLs, a validity window and display counters. The getters and setters only read and write those
 * fields, with no checks or conversions. It can go through Java serialization because the nested
 * CourtData is Serializable as well.
 */
package com.solrozo.Web.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddModel implements Serializable
{
    @SerializedName("AdvertisementId")
    String AdvertisementId;

    @SerializedName("SubscriptionId")
    String SubscriptionId;

    @SerializedName("FirstName")
    String FirstName;

    @SerializedName("LastName")
    String LastName;

    @SerializedName("Email")
    String Email;

    @SerializedName("Phone")
    String Phone;

    @SerializedName("Court")
    CourtData courtData;

    /**
     * These keys are lowercase "latitude" and "longitude", unlike the capitalized keys CourtData
     * uses. Gson matches keys case-sensitively, so a payload spelled the other way leaves both
     * values at 0.0.
     */
    @SerializedName("latitude")
    double latitude;

    @SerializedName("longitude")
    double longitude;

    @SerializedName("ImageUrl")
    String ImageUrl;

    @SerializedName("LogoUrl")
    String LogoUrl;

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getLogoUrl() {
        return LogoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        LogoUrl = logoUrl;
    }

    public CourtData getCourtData() {
        return courtData;
    }

    public void setCourtData(CourtData courtData) {
        this.courtData = courtData;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAdvertisementId() {
        return AdvertisementId;
    }

    public void setAdvertisementId(String advertisementId) {
        AdvertisementId = advertisementId;
    }

    public String getSubscriptionId() {
        return SubscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        SubscriptionId = subscriptionId;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getValidFrom() {
        return ValidFrom;
    }

    public void setValidFrom(String validFrom) {
        ValidFrom = validFrom;
    }

    public String getValidTill() {
        return ValidTill;
    }

    public void setValidTill(String validTill) {
        ValidTill = validTill;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    public String getActive() {
        return Active;
    }

    public void setActive(String active) {
        Active = active;
    }

    public int getDisplayCount() {
        return DisplayCount;
    }

    public void setDisplayCount(int displayCount) {
        DisplayCount = displayCount;
    }

    public int getDisplayedCount() {
        return DisplayedCount;
    }

    public void setDisplayedCount(int displayedCount) {
        DisplayedCount = displayedCount;
    }

    /**
     * These fields sit after the accessors but map to JSON the same way, since declaration order
     * does not matter to Gson. ValidFrom and ValidTill stay raw strings and are never parsed as
     * dates here, so their format is whatever the server sends.
     */
    @SerializedName("ValidFrom")
    String ValidFrom;

    @SerializedName("ValidTill")
    String ValidTill;

    @SerializedName("VideoUrl")
    String VideoUrl;

    /**
     * Active is a String, not a boolean, so the server's text is kept as it is and callers must
     * compare it as text.
     */
    @SerializedName("Active")
    String Active;

    /**
     * Both counters are primitive ints that stay 0 when their keys are missing, so a sent 0 cannot
     * be told apart from an absent value.
     */
    @SerializedName("DisplayCount")
    int DisplayCount;

    @SerializedName("DisplayedCount")
    int DisplayedCount;
}
