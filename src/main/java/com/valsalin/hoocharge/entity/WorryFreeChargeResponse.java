/*
 * Adds a WorryFreeChargeEntity data field to BaseResponse; getData returns null until it is set.
 */
package com.valsalin.hoocharge.entity;

public class WorryFreeChargeResponse extends BaseResponse {
    private WorryFreeChargeEntity data;

    public WorryFreeChargeEntity getData() {
        return data;
    }

    public void setData(WorryFreeChargeEntity data) {
        this.data = data;
    }
}
