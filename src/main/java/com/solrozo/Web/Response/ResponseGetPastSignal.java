/*
 * Gson model of a past-signals reply: "data" fills a list of PastSignal and "success" holds an int
 * status.
 */
package com.solrozo.Web.Response;

import com.google.gson.annotations.SerializedName;
import com.solrozo.Web.Model.PastSignal;

import java.util.ArrayList;

public class ResponseGetPastSignal {
    public ArrayList<PastSignal> getListCourts() {
        return listCourts;
    }

    public void setListCourts(ArrayList<PastSignal> listCourts) {
        this.listCourts = listCourts;
    }

    /**
     * Starts as an empty list, so a reply without "data" still gives callers an empty list, not
     * null. An explicit JSON null still sets it to null.
     */
    @SerializedName("data")
    ArrayList<PastSignal> listCourts = new ArrayList<>();

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    @SerializedName("success")
    int success;

}
