/*
 * Gson-mapped record of one media item attached to a court: its IDs, type, URL, thumbnail and
 * audit fields, all kept as strings. The accessors only read and write fields. The class is
 * Serializable so it can sit inside CourtData's media list when that list is serialized.
 */
package com.solrozo.Web.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CourtMedia implements Serializable {
    @SerializedName("CourtMediaId")
    String courtMediaID;

    /**
     * courtID repeats the owning court's "CourtId", so an item still carries its court's ID after
     * it is taken out of the list.
     */
    @SerializedName("CourtId")
    String courtID;

    /**
     * MediaType is the server's raw string. Nothing here interprets it, so callers decide what
     * each value means.
     */
    @SerializedName("MediaType")
    String MediaType;

    @SerializedName("MediaUrl")
    String MediaUrl;

    /**
     * Creation and update times are plain strings with no parsing or time-zone handling in this
     * class.
     */
    @SerializedName("CreatedAt")
    String CreatedAt;

    @SerializedName("UpdatedAt")
    String UpdatedAt;

    @SerializedName("CreatedBy")
    String CreatedBy;

    @SerializedName("UpdatedBy")
    String UpdatedBy;

    /**
     * courtThumbnail comes from "MediaThumbnail", the item's own thumbnail, not from the
     * court-level "CourtThumbnail" that CourtData maps.
     */
    @SerializedName("MediaThumbnail")
    String courtThumbnail;

    public String getCourtThumbnail() {
        return courtThumbnail;
    }

    public void setCourtThumbnail(String courtThumbnail) {
        this.courtThumbnail = courtThumbnail;
    }

    public String getCourtMediaID() {
        return courtMediaID;
    }

    public void setCourtMediaID(String courtMediaID) {
        this.courtMediaID = courtMediaID;
    }

    public String getCourtID() {
        return courtID;
    }

    public void setCourtID(String courtID) {
        this.courtID = courtID;
    }

    public String getMediaType() {
        return MediaType;
    }

    public void setMediaType(String mediaType) {
        MediaType = mediaType;
    }

    public String getMediaUrl() {
        return MediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        MediaUrl = mediaUrl;
    }

    public String getCreatedAt() {
        return CreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        CreatedAt = createdAt;
    }

    public String getUpdatedAt() {
        return UpdatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        UpdatedAt = updatedAt;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }
}
