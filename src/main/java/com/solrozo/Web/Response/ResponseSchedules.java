/*
 * Gson fills the fields from the reply's keys and the getters return them as read; a missing
 * "data" leaves the schedule list null rather than empty.
 */
package com.solrozo.Web.Response;

import com.google.gson.annotations.SerializedName;
import com.solrozo.Web.Model.ScheduleModel;

import java.util.ArrayList;

/**
 * Reply of GetScheduledSignals: the scheduled signals under "data".
 */
public class ResponseSchedules {
    @SerializedName("success")
    int success;

    @SerializedName("message")
    String message;

    @SerializedName("data")
    ArrayList<ScheduleModel> schedule;

    public int getSuccess() {
        return success;
    }

    public ArrayList<ScheduleModel> getSchedule() {
        return schedule;
    }
}
