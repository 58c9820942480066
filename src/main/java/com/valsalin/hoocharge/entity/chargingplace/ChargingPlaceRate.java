/*
 * Holds one price entry for a place: a start and end time, a rate type and three fee amounts, each
 * with a getter and setter and no checks between them.
 */
package com.valsalin.hoocharge.entity.chargingplace;

/**
 * place价格
 * 
 */
public class ChargingPlaceRate {
    /**
     * All fields are boxed, so an unset value is null and unboxing it into an int or float throws
     * NullPointerException. Nothing here checks that startTime is before endTime.
     */
    private Integer endTime;
    private Float rate;
    private Float rateFee;
    private Integer rateType;
    private Float serviceFee;
    private Integer startTime;

    public Integer getEndTime() {
        return endTime;
    }

    public Float getRate() {
        return rate;
    }

    public Float getRateFee() {
        return rateFee;
    }

    public Integer getRateType() {
        return rateType;
    }

    public Float getServiceFee() {
        return serviceFee;
    }

    public Integer getStartTime() {
        return startTime;
    }

    public void setEndTime(Integer endTime) {
        this.endTime = endTime;
    }

    public void setRate(Float rate) {
        this.rate = rate;
    }

    public void setRateFee(Float rateFee) {
        this.rateFee = rateFee;
    }

    public void setRateType(Integer rateType) {
        this.rateType = rateType;
    }

    public void setServiceFee(Float serviceFee) {
        this.serviceFee = serviceFee;
    }

    public void setStartTime(Integer startTime) {
        this.startTime = startTime;
    }
}
