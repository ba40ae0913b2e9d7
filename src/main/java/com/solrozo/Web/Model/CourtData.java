/*
 * Gson-mapped model of one court as the server sends it: location, address, hours, media, signals,
 * tips and likes. Each field is filled from the JSON key in its @SerializedName. Most members are
 * plain accessors. The exceptions are isLike and setLike, which read the current user's ID from
 * MyPrefrences and then check or change the like list in place. The nested lists hold CourtMedia,
 * Signal and CourtTipsModel, all Serializable, so a whole CourtData can go through Java
 * serialization.
 */
package com.solrozo.Web.Model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.solrozo.MyPrefrences;

import java.io.Serializable;
import java.util.ArrayList;

public class CourtData implements Serializable
{

    /**
     * Capitalized keys "Longitude" and "Latitude" feed these doubles. When a key is missing the
     * value stays 0.0, which reads the same as a real coordinate of zero.
     */
    @SerializedName("Longitude")
    double Longitude;

    @SerializedName("Latitude")
    double Latitude;

    @SerializedName("CourtMapImage")
    String  CourtMapImage;

    /**
     * Every list field here is null, not empty, when its key is missing from the JSON, so each
     * list getter can return null.
     */
    @SerializedName("CourtMedia")
    ArrayList<CourtMedia> listCourtMedia;

    @SerializedName("CourtId")
    String CourtId;

    @SerializedName("CourtName")
    String CourtName;

    @SerializedName("CourtTypeId")
    String CourtTypeId;

    @SerializedName("CourtType")
    String CourtType;

    @SerializedName("CourtDescription")
    String CourtDescription;

    @SerializedName("Address1")
    String Address1;

    @SerializedName("Address2")
    String Address2;

    @SerializedName("StateName")
    String StateName;

    @SerializedName("CountyName")
    String CountyName;

    @SerializedName("City")
    String City;

    @SerializedName("Zip")
    String Zip;

    @SerializedName("OpeningTime")
    String OpeningTime;

    @SerializedName("ClosingTime")
    String ClosingTime;

    /**
     * Gson fills fields directly, so the bean-style isActive and setActive names further down can
     * be renamed without changing how "IsActive" is parsed.
     */
    @SerializedName("IsActive")
    boolean IsActive;

    /**
     * The geofence data is kept as one raw string, and nothing in this class parses it.
     */
    @SerializedName("GeoFenceObject")
    String GeoFenceObject;

    @SerializedName("SignalDescription")
    String SignalDescription;

    @SerializedName("ActiveSignals")
    ArrayList<Signal> alActiveSignal;

    @SerializedName("PastSignals")
    ArrayList<Signal> alPastSignals;

    /**
     * googleID is filled from the "GooglePlaceId" key. The field can be renamed freely as long as
     * the annotation stays.
     */
    @SerializedName("GooglePlaceId")
    String googleID;

    /**
     * This list is filled from "LikedBy". isLike and setLike test and change this same list, so
     * setLike edits the very list that getAlStrLikesUserId returns.
     */
    @SerializedName("LikedBy")
    ArrayList<String> alStrLikesUserId;

    /**
     * Gson builds the object through the class's no-arg constructor, so this false default holds
     * when "IsSignalledEver" is absent.
     */
    @SerializedName("IsSignalledEver")
    boolean isSignalledEver = false;

    @SerializedName("CreatedBy")
    String CreatedBy;

    @SerializedName("CourtTips")
    ArrayList<CourtTipsModel> alCourtTips;

    /**
     * This status is free text from the server and is separate from the boolean IsActive.
     */
    @SerializedName("CourtActiveStatus")
    String CourtActiveStatus;

    @SerializedName("IsOpenNow")
    boolean isOpenNow;

    /**
     * Gson reads this as an int, so a non-whole number in the JSON makes parsing fail instead of
     * being rounded.
     */
    @SerializedName("Rating")
    int rating;

    @SerializedName("CourtThumbnail")
    String courtThumbnail;

    @SerializedName("HasUserSignalled")
    boolean hasUserSignalled;

    public int getPlayerCount() {
        return playerCount;
    }

    public void setPlayerCount(int playerCount) {
        this.playerCount = playerCount;
    }

    int playerCount = 0;

    public boolean getHasUserSignalled() {
        return hasUserSignalled;
    }

    public void setHasUserSignalled(boolean hasUserSignalled) {
        this.hasUserSignalled = hasUserSignalled;
    }

    public String getCourtThumbnail() {
        return courtThumbnail;
    }

    public void setCourtThumbnail(String courtThumbnail) {
        this.courtThumbnail = courtThumbnail;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public boolean getIsOpenNow() {
        return isOpenNow;
    }

    public void setIsOpenNow(boolean isOpenNow) {
        this.isOpenNow = isOpenNow;
    }

    public String getCourtActiveStatus() {
        return CourtActiveStatus;
    }

    public void setCourtActiveStatus(String courtActiveStatus) {
        CourtActiveStatus = courtActiveStatus;
    }

    public ArrayList<CourtTipsModel> getAlCourtTips() {
        return alCourtTips;
    }

    public void setAlCourtTips(ArrayList<CourtTipsModel> alCourtTips) {
        this.alCourtTips = alCourtTips;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public boolean isSignalledEver() {
        return isSignalledEver;
    }

    public void setSignalledEver(boolean signalledEver) {
        isSignalledEver = signalledEver;
    }

    public ArrayList<String> getAlStrLikesUserId() {
        return alStrLikesUserId;
    }

    public void setAlStrLikesUserId(ArrayList<String> alStrLikesUserId) {
        this.alStrLikesUserId = alStrLikesUserId;
    }

    /**
     * Returns true only when the like list exists and contains the ID of the user stored in
     * MyPrefrences, with matching done by String.equals. Example: for the list ["12","40"], a
     * stored ID of "40" gives true, while "41" gives false.
     */
    public boolean isLike(Context context)
    {
        // A null list means there is no likes data, so the method returns false without reading
        // preferences at all.
        if(alStrLikesUserId != null) {
            String userID = MyPrefrences.getInstance(context).getUerData(context).getUserID();
            if (alStrLikesUserId.contains(userID)) {
                return true;
            } else
                return false;
        }
        return false;
    }

    // Toggles the current user's like on this court.
    public void setLike(Context context)
    {
        if(alStrLikesUserId != null) {
            // Example: with the list ["12","40"] and user "40", the list becomes ["12"], and a
            // second call restores ["12","40"]. When the list is null nothing changes, so a court
            // parsed without "LikedBy" cannot be liked here and isLike keeps returning false.
            String userID = MyPrefrences.getInstance(context).getUerData(context).getUserID();
            if (alStrLikesUserId.contains(userID)) {
                // ArrayList.remove(Object) drops only the first matching entry. If the ID was
                // listed twice, one copy stays and isLike still returns true.
                alStrLikesUserId.remove(userID);
            } else
                alStrLikesUserId.add(MyPrefrences.getInstance(context).getUerData(context).getUserID());
        }
    }

    public String getGoogleID() {
        return googleID;
    }

    public void setGoogleID(String googleID) {
        this.googleID = googleID;
    }

    public ArrayList<Signal> getAlPastSignals() {
        return alPastSignals;
    }

    public void setAlPastSignals(ArrayList<Signal> alPastSignals) {
        this.alPastSignals = alPastSignals;
    }

    public ArrayList<Signal> getAlActiveSignal() {
        return alActiveSignal;
    }

    public void setAlActiveSignal(ArrayList<Signal> alActiveSignal) {
        this.alActiveSignal = alActiveSignal;
    }

    public String getSignalDescription() {
        return SignalDescription;
    }

    public void setSignalDescription(String signalDescription) {
        SignalDescription = signalDescription;
    }
    public String getCourtMapImage() {
        return CourtMapImage;
    }

    public void setCourtMapImage(String courtMapImage) {
        CourtMapImage = courtMapImage;
    }

    public ArrayList<CourtMedia> getListCourtMedia() {
        return listCourtMedia;
    }

    public void setListCourtMedia(ArrayList<CourtMedia> listCourtMedia) {
        this.listCourtMedia = listCourtMedia;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public String getCourtType() {
        return CourtType;
    }

    public void setCourtType(String courtType) {
        CourtType = courtType;
    }

    public String getCourtId() {
        return CourtId;
    }

    public void setCourtId(String courtId) {
        CourtId = courtId;
    }

    public String getCourtName() {
        return CourtName;
    }

    public void setCourtName(String courtName) {
        CourtName = courtName;
    }

    public String getCourtTypeId() {
        return CourtTypeId;
    }

    public void setCourtTypeId(String courtTypeId) {
        CourtTypeId = courtTypeId;
    }

    public String getCourtDescription() {
        return CourtDescription;
    }

    public void setCourtDescription(String courtDescription) {
        CourtDescription = courtDescription;
    }

    public String getAddress1() {
        return Address1;
    }

    public void setAddress1(String address1) {
        Address1 = address1;
    }

    public String getAddress2() {
        return Address2;
    }

    public void setAddress2(String address2) {
        Address2 = address2;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public String getCountyName() {
        return CountyName;
    }

    public void setCountyName(String countyName) {
        CountyName = countyName;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getZip() {
        return Zip;
    }

    public void setZip(String zip) {
        Zip = zip;
    }

    public String getOpeningTime() {
        return OpeningTime;
    }

    public void setOpeningTime(String openingTime) {
        OpeningTime = openingTime;
    }

    public String getClosingTime() {
        return ClosingTime;
    }

    public void setClosingTime(String closingTime) {
        ClosingTime = closingTime;
    }

    /**
     * Like the other accessors, these just expose the field and have no part in JSON mapping.
     */
    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }

    public String getGeoFenceObject() {
        return GeoFenceObject;
    }

    public void setGeoFenceObject(String geoFenceObject) {
        GeoFenceObject = geoFenceObject;

    }
}
