/*
 * Gson-mapped record of one user's signal at a court: who sent it, when it started and ended,
 * whether it is still active, its duration and a description. CourtData holds these in two lists,
 * active and past. The class is Serializable so those lists serialize along with the court.
 */
package com.solrozo.Web.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Signal implements Serializable
{
    @SerializedName("SignalId")
    String SignalId;

    @SerializedName("CourtId")
    String CourtId;

    @SerializedName("UserId")
    String UserId;

    @SerializedName("UserName")
    String UserName;

    /**
     * SignalIn and SignalOut are raw strings that nothing here parses or compares. Any ordering or
     * duration math is left to callers.
     */
    @SerializedName("SignalIn")
    String SignalIn;

    @SerializedName("SignalOut")
    String SignalOut;

    /**
     * A missing "IsActive" key leaves this false, which reads the same as an explicit false.
     */
    @SerializedName("IsActive")
    boolean IsActive;


    /**
     * SignalDuration is taken as sent and is not derived from SignalIn and SignalOut in this
     * class.
     */
    @SerializedName("SignalDuration")
    String  SignalDuration;

    @SerializedName("SignalDescription")
    String SignalDescription;

    @SerializedName("UserImage")
    String UserImage;

    public String getUserImage() {
        return UserImage;
    }

    public void setUserImage(String userImage) {
        UserImage = userImage;
    }

    public String getSignalId() {
        return SignalId;
    }

    public void setSignalId(String signalId) {
        SignalId = signalId;
    }

    public String getCourtId() {
        return CourtId;
    }

    public void setCourtId(String courtId) {
        CourtId = courtId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getSignalIn() {
        return SignalIn;
    }

    public void setSignalIn(String signalIn) {
        SignalIn = signalIn;
    }

    public String getSignalOut() {
        return SignalOut;
    }

    public void setSignalOut(String signalOut) {
        SignalOut = signalOut;
    }

    /**
     * These are bean-style names for the "IsActive" key. Gson maps the field itself, so renaming
     * these methods does not change parsing.
     */
    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }

    public String getSignalDuration() {
        return SignalDuration;
    }

    public void setSignalDuration(String signalDuration) {
        SignalDuration = signalDuration;
    }

    public String getSignalDescription() {
        return SignalDescription;
    }

    public void setSignalDescription(String signalDescription) {
        SignalDescription = signalDescription;
    }
}
