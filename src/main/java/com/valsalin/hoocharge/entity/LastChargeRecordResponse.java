/*
 * Extends BaseResponse with one ChargingData payload, stored and returned unchanged through data.
 */
package com.valsalin.hoocharge.entity;

public class LastChargeRecordResponse extends BaseResponse {

    private ChargingData data;

    public ChargingData getData() {
        return data;
    }

    public void setData(ChargingData data) {
        this.data = data;
    }
}
