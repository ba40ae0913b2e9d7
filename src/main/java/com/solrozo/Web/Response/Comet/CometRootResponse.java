/*
 * Gson model for a reply whose top-level "success" object holds the groups payload, read as a
 * ResponseGetGroups.
 */
package com.solrozo.Web.Response.Comet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CometRootResponse {
    public ResponseGetGroups getResponseGetGroups() {
        return responseGetGroups;
    }

    public void setResponseGetGroups(ResponseGetGroups responseGetGroups) {
        this.responseGetGroups = responseGetGroups;
    }

    @Expose
    @SerializedName("success")
    private ResponseGetGroups responseGetGroups;
}
