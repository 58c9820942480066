/*
 * Wraps a batch of charging places, the ChargingPlaceRows, as the data payload on top of
 * BaseResponse.
 */
package com.valsalin.hoocharge.entity.chargingplace;

import com.valsalin.hoocharge.entity.BaseResponse;

/**
 * 充电站响应数据
 * 
 */
public class ChargingPlaceResponse extends BaseResponse {
    private ChargingPlaceRows data;

    public ChargingPlaceRows getData() {
        return data;
    }

    public void setData(ChargingPlaceRows data) {
        this.data = data;
    }

}
