/*
 * Gson model of a signals reply: "data" is read as a single SendSignal object, not a list, and
 * "success" as an int status flag.
 */
package com.solrozo.Web.Response;

import com.google.gson.annotations.SerializedName;
import com.solrozo.Web.Model.SendSignal;

import java.io.Serializable;

public class ResponseGetSignals implements Serializable {
    public SendSignal getSendSignal() {
        return sendSignal;
    }

    public void setSendSignal(SendSignal sendSignal) {
        this.sendSignal = sendSignal;
    }

    /**
     * Null when "data" is missing. Because the class is Serializable, SendSignal must be
     * serializable too once this field is set.
     */
    @SerializedName("data")
    SendSignal sendSignal;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    @SerializedName("success")
    int success;
}
