/*
 * Gson model of a geofencing reply: the "data" array becomes a list of GeoFencingPoints and
 * "success" an int status.
 */
package com.solrozo.Web.Response;

import com.google.gson.annotations.SerializedName;
import com.solrozo.Web.Model.GeoFencingPoints;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseGeoFencing implements Serializable {
    public ArrayList<GeoFencingPoints> getGeoFencingPoints() {
        return GeoFencingPoints;
    }

    public void setGeoFencingPoints(ArrayList<GeoFencingPoints> geoFencingPoints) {
        GeoFencingPoints = geoFencingPoints;
    }

    /**
     * The field shares its element type's name, so inside this class the bare name
     * GeoFencingPoints means the field. The setter assigns it without this. It is null when "data"
     * is absent.
     */
    @SerializedName("data")
    ArrayList<GeoFencingPoints> GeoFencingPoints;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    @SerializedName("success")
    int success;
}
