/*
 * One period of an activity: start and end times, the period's discount values, and the per-place
 * entries that belong to it.
 */
package com.valsalin.hoocharge.entity.activity;

import java.io.Serializable;
import java.util.List;

public class ActivityPart implements Serializable{
    /**
     * startTime and endTime are strings and are not checked against each other, so an end before
     * the start is stored as given.
     */
    private String endTime;
    private List<ActivityPlaceRate> places;
    /**
     * rateDiscount and serviceDiscount hold the period's values as strings; each ActivityPlaceRate
     * in places carries its own pair with the same names.
     */
    private String rateDiscount;
    private String serviceDiscount;
    private String startTime;

    public String getEndTime() {
        return endTime;
    }

    public List<ActivityPlaceRate> getPlaces() {
        return places;
    }

    public String getRateDiscount() {
        return rateDiscount;
    }

    public String getServiceDiscount() {
        return serviceDiscount;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPlaces(List<ActivityPlaceRate> places) {
        this.places = places;
    }

    public void setRateDiscount(String rateDiscount) {
        this.rateDiscount = rateDiscount;
    }

    public void setServiceDiscount(String serviceDiscount) {
        this.serviceDiscount = serviceDiscount;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
