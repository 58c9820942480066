/*
 * Response whose data field holds a single ChargingPile, rather than the rows-plus-total PileList
 * carried by PileListResponse.
 */
package com.valsalin.hoocharge.entity.chargingpile;

import com.valsalin.hoocharge.entity.BaseResponse;

public class ChargingPileResponse extends BaseResponse {
    private ChargingPile data;

    public ChargingPile getData() {
        return data;
    }

    public void setData(ChargingPile data) {
        this.data = data;
    }
}
