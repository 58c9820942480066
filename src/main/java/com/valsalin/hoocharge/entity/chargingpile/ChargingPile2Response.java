/*
 * Response whose data holds one ChargingPile2, giving both the pile and whether it can be charged.
 */
package com.valsalin.hoocharge.entity.chargingpile;

import com.valsalin.hoocharge.entity.BaseResponse;

public class ChargingPile2Response extends BaseResponse {
    private ChargingPile2 data;

    public ChargingPile2 getData() {
        return data;
    }

    public void setData(ChargingPile2 data) {
        this.data = data;
    }
}
