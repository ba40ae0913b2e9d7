/*
 * Gson-mapped pair of a signal ID and a court ID, using the same "SignalId" and "CourtId" keys as
 * Signal. It has accessors only.
 */
package com.solrozo.Web.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SendSignal implements Serializable
{
    @SerializedName("SignalId")
    String signalID;

    @SerializedName("CourtId")
    String courtID;

    public String getSignalID() {
        return signalID;
    }

    public void setSignalID(String signalID) {
        this.signalID = signalID;
    }

    public String getCourtID() {
        return courtID;
    }

    public void setCourtID(String courtID) {
        this.courtID = courtID;
    }
}
