/*
 * Response whose data field holds a PileList, so piles are read through getData().getRows().
 */
package com.valsalin.hoocharge.entity.chargingpile;

import com.valsalin.hoocharge.entity.BaseResponse;

public class PileListResponse extends BaseResponse {
    private PileList data;

    public PileList getData() {
        return data;
    }

    public void setData(PileList data) {
        this.data = data;
    }
}
