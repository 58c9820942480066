/*
 * Extends BaseResponse with data as a List of ReceiverCoupon, which is null, not empty, until set.
 */
package com.valsalin.hoocharge.entity;

import java.util.List;

public class ReceiverCouponResponse extends BaseResponse {
    private List<ReceiverCoupon> data;

    public List<ReceiverCoupon> getData() {
        return data;
    }

    public void setData(List<ReceiverCoupon> data) {
        this.data = data;
    }
}
