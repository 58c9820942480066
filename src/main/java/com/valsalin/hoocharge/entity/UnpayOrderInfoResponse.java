/*
 * Wraps one UnpayOrderInfo in data next to the BaseResponse fields; data is null until setData is
 * called.
 */
package com.valsalin.hoocharge.entity;

public class UnpayOrderInfoResponse extends BaseResponse {

    private UnpayOrderInfo data;

    public UnpayOrderInfo getData() {
        return data;
    }

    public void setData(UnpayOrderInfo data) {
        this.data = data;
    }

}
