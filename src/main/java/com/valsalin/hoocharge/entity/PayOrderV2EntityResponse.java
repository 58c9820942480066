/*
 * Same shape as the first pay order response, but data holds a PayOrderV2Entity instead.
 */
package com.valsalin.hoocharge.entity;

public class PayOrderV2EntityResponse extends BaseResponse {
    private PayOrderV2Entity data;

    public PayOrderV2Entity getData() {
        return data;
    }

    public void setData(PayOrderV2Entity data) {
        this.data = data;
    }
}
