/*
 * Wraps one ChargingData as its data payload, alongside whatever BaseResponse provides; data stays
 * null until setData is called.
 */
package com.valsalin.hoocharge.entity;

/**
 * <p>Package:com.valsalin.hoocharge.entity</p>
 */
public class ChargingDataResponse extends BaseResponse {
    private ChargingData data;

    public ChargingData getData() {
        return data;
    }

    public void setData(ChargingData data) {
        this.data = data;
    }
}
