/*
 * Response whose data field holds a ChargeStatusRecord, so the current status is read as
 * getData().getLastRecord(), and either step may yield null.
 */
package com.valsalin.hoocharge.entity.chargestatus;

import com.valsalin.hoocharge.entity.BaseResponse;

public class ChargeStatusResponse extends BaseResponse {
    private ChargeStatusRecord data;

    public ChargeStatusRecord getData() {
        return data;
    }

    public void setData(ChargeStatusRecord data) {
        this.data = data;
    }
}
