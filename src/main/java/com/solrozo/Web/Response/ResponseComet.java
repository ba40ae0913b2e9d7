/*
 * Top-level Gson model that reads the "success" object as the base CometSuccessModel, without the
 * group list that ResponseGetGroups adds.
 */
package com.solrozo.Web.Response;

import com.google.gson.annotations.SerializedName;
import com.solrozo.Web.Response.Comet.CometSuccessModel;

public class ResponseComet {

    public CometSuccessModel getSuccess() {
        return success;
    }

    public void setSuccess(CometSuccessModel success) {
        this.success = success;
    }

    @SerializedName("success")
    CometSuccessModel success;
}
