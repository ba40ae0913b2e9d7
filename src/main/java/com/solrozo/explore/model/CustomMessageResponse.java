/*
 * Carries one server message string, which Gson reads from the JSON key CustomMessage; both
 * accessors are plain.
 */
package com.solrozo.explore.model;

import com.google.gson.annotations.SerializedName;

public class CustomMessageResponse {
    @SerializedName("CustomMessage")
    private String customMessage;

    public void setCustomMessage(String customMessage){
        this.customMessage = customMessage;
    }

    public String getCustomMessage(){
        return customMessage;
    }

}
