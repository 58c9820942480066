/*
 * Wraps one StartChargeEntity as the data payload of a BaseResponse; data stays null until setData
 * is called.
 */
package com.valsalin.hoocharge.entity;

public class StartChargeEntityResponse extends BaseResponse {

    private StartChargeEntity data;

    public StartChargeEntity getData() {
        return data;
    }

    public void setData(StartChargeEntity data) {
        this.data = data;
    }
}
