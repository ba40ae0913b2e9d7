package com.solrozo.Web.Response;

import com.google.gson.annotations.SerializedName;
import com.solrozo.Web.Model.CourtData;

import java.util.ArrayList;

/**
 * A list of courts under "data". The whole object is also written to preferences as JSON and read
 * back, so the keys here are the ones stored.
 */
public class ResponseGetCourts {
    @SerializedName("success")
    int success;

    @SerializedName("message")
    String message;

    /**
     * The empty list survives only when "data" is absent; an explicit JSON null replaces it with
     * null.
     */
    @SerializedName("data")
    ArrayList<CourtData> listCourts = new ArrayList<>();

    public int getSuccess() {
        return success;
    }

    public ArrayList<CourtData> getListCourts() {
        return listCourts;
    }
}
