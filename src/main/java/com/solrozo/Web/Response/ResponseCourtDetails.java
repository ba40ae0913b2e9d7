/*
 * Gson model of a court-details reply: "data" becomes one CourtData and "success" an int status
 * flag.
 */
package com.solrozo.Web.Response;

import com.google.gson.annotations.SerializedName;
import com.solrozo.Web.Model.CourtData;

import java.io.Serializable;

/**
 * Java serialization of this object also needs CourtData to be serializable once the data field is
 * set.
 */
public class ResponseCourtDetails implements Serializable {
    public CourtData getCourtData() {
        return courtDetail;
    }

    /**
     * This one-argument overload stores the given court data and is the write path for that field.
     */
    public void getCourtData(CourtData courtData) {
        this.courtDetail = courtData;
    }

    @SerializedName("data")
    CourtData courtDetail;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    @SerializedName("success")
    int success;
}
