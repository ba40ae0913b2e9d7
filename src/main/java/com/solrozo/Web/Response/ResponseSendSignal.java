package com.solrozo.Web.Response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of SendSignal and AddUpdateSignal: ResponseGetSignals (success and the signal under
 * "data") with the server's "message", which the callers show.
 */
public class ResponseSendSignal extends ResponseGetSignals {
    @SerializedName("message")
    String message;

    public String getMessage() {
        return message;
    }
}
