package com.solrozo.Web.Response.Comet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The object a CometChat reply carries under "success"; "status" is "2000" when the call worked.
 */
public class CometSuccessModel {
    @Expose
    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }
}
