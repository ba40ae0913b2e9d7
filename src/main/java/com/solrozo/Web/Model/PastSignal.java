/*
 * Gson-mapped summary of an earlier signal at a court: when it started, the court's ID, name and
 * image, and a description. Unlike Signal, this class is not Serializable, so it cannot be put
 * where Java serialization is required.
 */
package com.solrozo.Web.Model;

import com.google.gson.annotations.SerializedName;

public class PastSignal {
    /**
     * The "SignalIn" value is kept as raw text, and no time parsing happens here.
     */
    @SerializedName("SignalIn")
    String signalIn;

    public String getCourtImage() {
        return CourtImage;
    }

    public void setCourtImage(String courtImage) {
        CourtImage = courtImage;
    }

    public String getCourtId() {
        return courtId;
    }

    public void setCourtId(String courtId) {
        this.courtId = courtId;
    }

    public String getCourtName() {
        return courtName;
    }

    public void setCourtName(String courtName) {
        this.courtName = courtName;
    }

    @SerializedName("CourtImage")
    String CourtImage;

    @SerializedName("CourtId")
    String courtId;

    @SerializedName("CourtName")
    String courtName;

    public String getSignalIn() {
        return signalIn;
    }

    public void setSignalIn(String signalIn) {
        this.signalIn = signalIn;
    }

    public String getSignalDescription() {
        return signalDescription;
    }

    public void setSignalDescription(String signalDescription) {
        this.signalDescription = signalDescription;
    }

    @SerializedName("SignalDescription")
    String signalDescription;
}
