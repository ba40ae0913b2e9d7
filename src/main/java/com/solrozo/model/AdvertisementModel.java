package com.solrozo.model;

import com.solrozo.Web.Model.CourtData;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * What AddAdvertiseActivity collects for a new advertisement, passed to PaymentActivity as a
 * Serializable extra. The dates are the dd/MM/yyyy texts the screen shows.
 */
public class AdvertisementModel implements Serializable {

    private String address;
    private String companyName;
    private String companyDescription;
    private String startDate;
    private String endDate;
    private String logoPath;
    private String imagePath;
    private CourtData selectedCourt;

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyDescription() {
        return companyDescription;
    }

    public void setCompanyDescription(String companyDescription) {
        this.companyDescription = companyDescription;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public CourtData getSelectedCourt() {
        return selectedCourt;
    }

    public void setSelectedCourt(CourtData selectedCourt) {
        this.selectedCourt = selectedCourt;
    }

    /**
     * The number of days the advertisement runs, counting both the start and the end date: 01/05/2019
     * to 01/05/2019 is 1 day, 01/05/2019 to 03/05/2019 is 3. An end before the start gives 0 or less;
     * a date that is missing or does not parse gives 0. The dates are read as UTC calendar days, so a
     * daylight-saving change in between does not shift the count.
     */
    public int getNoOfdays() {
        if (startDate == null || endDate == null) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        format.setLenient(false);
        try {
            Date start = format.parse(startDate);
            Date end = format.parse(endDate);
            long days = (end.getTime() - start.getTime()) / (24L * 60 * 60 * 1000);
            return (int) days + 1;
        } catch (ParseException e) {
            return 0;
        }
    }
}
