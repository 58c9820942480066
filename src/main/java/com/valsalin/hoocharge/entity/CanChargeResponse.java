/*
 * Wraps a CanCharge as the data payload of a BaseResponse.
 */
package com.valsalin.hoocharge.entity;

public class CanChargeResponse extends BaseResponse {
    private CanCharge data;

    public CanCharge getData() {
        return data;
    }

    public void setData(CanCharge data) {
        this.data = data;
    }
}
