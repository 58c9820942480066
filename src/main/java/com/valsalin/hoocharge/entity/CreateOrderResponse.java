/*
 * Wraps one CreateOrderEntity as its data payload, alongside BaseResponse; data is null until
 * setData is called.
 */
package com.valsalin.hoocharge.entity;

/**
 * <p>Package:com.valsalin.hoocharge.entity</p>
 */
public class CreateOrderResponse extends BaseResponse {
    private CreateOrderEntity data;

    public CreateOrderEntity getData() {
        return data;
    }

    public void setData(CreateOrderEntity data) {
        this.data = data;
    }
}
