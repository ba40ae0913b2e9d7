package com.solrozo.Web.Response;

import com.google.gson.annotations.SerializedName;

/**
 * The plain reply {"success": int, "message": String} of calls that return no data.
 */
public class ResponseStatus {
    @SerializedName("success")
    int success;

    @SerializedName("message")
    String message;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
