/*
 * Wraps one ChargingPileCurrent as its data payload, beyond whatever BaseResponse provides; data
 * stays null until setData is called.
 */
package com.valsalin.hoocharge.entity;

/**
 * <p>Package:com.valsalin.hoocharge.entity</p>
 */
public class ChargingPileCurrentResponse extends BaseResponse {

    private ChargingPileCurrent data;

    public ChargingPileCurrent getData() {
        return data;
    }

    public void setData(ChargingPileCurrent data) {
        this.data = data;
    }
}
