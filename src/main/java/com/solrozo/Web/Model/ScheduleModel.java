/*
 * Gson-mapped schedule entry for a court. It holds the court's ID and name plus the signal's day,
 * date, month, year and time, each as a separate string. The accessors only read and write fields,
 * and the class is not Serializable.
 */
package com.solrozo.Web.Model;

import com.google.gson.annotations.SerializedName;

public class ScheduleModel {
    /**
     * The date arrives split into separate strings that nothing here joins or checks. To build a
     * date, combine SignalDate, SignalMonth and SignalYear and parse the result yourself.
     */
    @SerializedName("SignalDay")
    String SignalDay;

    @SerializedName("SignalDate")
    String SignalDate;

    @SerializedName("SignalMonth")
    String SignalMonth;

    @SerializedName("SignalYear")
    String SignalYear;

    /**
     * SignalTime is kept as sent, with no format assumed by this class.
     */
    @SerializedName("SignalTime")
    String SignalTime;

    @SerializedName("CourtId")
    String CourtId;

    public String getCourtId() {
        return CourtId;
    }

    public void setCourtId(String courtId) {
        CourtId = courtId;
    }

    public String getCourtName() {
        return courtName;
    }

    public void setCourtName(String courtName) {
        this.courtName = courtName;
    }

    @SerializedName("CourtName")
    String courtName;

    public String getSignalDay() {
        return SignalDay;
    }

    public void setSignalDay(String signalDay) {
        SignalDay = signalDay;
    }

    public String getSignalDate() {
        return SignalDate;
    }

    public void setSignalDate(String signalDate) {
        SignalDate = signalDate;
    }

    public String getSignalMonth() {
        return SignalMonth;
    }

    public void setSignalMonth(String signalMonth) {
        SignalMonth = signalMonth;
    }

    public String getSignalYear() {
        return SignalYear;
    }

    public void setSignalYear(String signalYear) {
        SignalYear = signalYear;
    }

    public String getSignalTime() {
        return SignalTime;
    }

    public void setSignalTime(String signalTime) {
        SignalTime = signalTime;
    }
}
