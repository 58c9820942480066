/*
 * Wraps one ChargingUser as the data payload, alongside whatever BaseResponse carries; it is null
 * until set.
 */
package com.valsalin.hoocharge.entity;

/**
 * <p>Package:com.valsalin.hoocharge.entity</p>
 */
public class ChargingUserResponse extends BaseResponse {
    private ChargingUser data;

    public ChargingUser getData() {
        return data;
    }

    public void setData(ChargingUser data) {
        this.data = data;
    }
}
