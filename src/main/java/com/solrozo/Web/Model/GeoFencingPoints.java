/*
 * Gson-mapped single geofence point, tied to a court through CourtId and carrying creation and
 * update audit fields. The accessors only read and write strings.
 */
package com.solrozo.Web.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GeoFencingPoints implements Serializable
{
    @SerializedName("GeoFenceId")
    String GeoFenceId;

    @SerializedName("CourtId")
    String CourtId;

    /**
     * Latitude and Longitude are Strings here, unlike the double fields in CourtData and AddModel.
     * Callers must parse them, for example with Double.parseDouble, which throws on null or
     * non-numeric text.
     */
    @SerializedName("Latitude")
    String Latitude;

    @SerializedName("Longitude")
    String Longitude;

    @SerializedName("CreatedAt")
    String CreatedAt;

    @SerializedName("CreatedBy")
    String CreatedBy;

    @SerializedName("UpdatedAt")
    String UpdatedAt;

    public String getCourtId() {
        return CourtId;
    }

    public void setCourtId(String courtId) {
        CourtId = courtId;
    }

    public String getCreatedAt() {
        return CreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        CreatedAt = createdAt;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public String getGeoFenceId() {
        return GeoFenceId;
    }

    public void setGeoFenceId(String geoFenceId) {
        GeoFenceId = geoFenceId;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getUpdatedAt() {
        return UpdatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        UpdatedAt = updatedAt;
    }
}
