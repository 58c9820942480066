/*
 * Wraps a ChargingRecordRows batch as the data payload of a response built on BaseResponse.
 */
package com.valsalin.hoocharge.entity.chargingrecord;

import com.valsalin.hoocharge.entity.BaseResponse;

public class ChargingRecordResponse extends BaseResponse {
    private ChargingRecordRows data;

    public ChargingRecordRows getData() {
        return this.data;
    }

    public void setData(ChargingRecordRows data) {
        this.data = data;
    }
}
