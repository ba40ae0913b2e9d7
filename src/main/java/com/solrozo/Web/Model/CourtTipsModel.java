/*
 * Gson-mapped tip left on a court, carrying the author's name and profile picture. CourtData holds
 * a list of these under the "CourtTips" key. The class has only string fields and accessors, and
 * it is Serializable so it can travel inside CourtData.
 */
package com.solrozo.Web.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CourtTipsModel implements Serializable
{
    @SerializedName("CourtTipId")
    String CourtTipId;

    @SerializedName("CourtId")
    String CourtId;

    @SerializedName("UserName")
    String UserName;

    @SerializedName("CourtTip")
    String CourtTip;

    @SerializedName("ProfilePic")
    String ProfilePic;

    /**
     * UpdatedBy takes the value of the "UpdateDate" key, so getUpdatedBy returns whatever that key
     * holds. Keep the annotation if you rename the field.
     */
    @SerializedName("UpdateDate")
    String UpdatedBy;

    /**
     * CreatedBy is a separate key from UserName, and both are stored exactly as sent.
     */
    @SerializedName("CreatedBy")
    String CreatedBy;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getProfilePic() {
        return ProfilePic;
    }

    public void setProfilePic(String profilePic) {
        ProfilePic = profilePic;
    }

    public String getCourtTipId() {
        return CourtTipId;
    }

    public void setCourtTipId(String courtTipId) {
        CourtTipId = courtTipId;
    }

    public String getCourtId() {
        return CourtId;
    }

    public void setCourtId(String courtId) {
        CourtId = courtId;
    }

    public String getCourtTip() {
        return CourtTip;
    }

    public void setCourtTip(String courtTip) {
        CourtTip = courtTip;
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
