/*
 * Extends BaseResponse with one data field that holds a PayOrderEntity and is null until set.
 */
package com.valsalin.hoocharge.entity;

public class PayOrderEntityResponse extends BaseResponse {
    private PayOrderEntity data;

    public PayOrderEntity getData() {
        return data;
    }

    public void setData(PayOrderEntity data) {
        this.data = data;
    }
}
