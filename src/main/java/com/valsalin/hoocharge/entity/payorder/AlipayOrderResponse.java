/*
 * Extends BaseResponse with a data field holding one AlipayOrder, stored and returned as the same
 * reference.
 */
package com.valsalin.hoocharge.entity.payorder;

import com.valsalin.hoocharge.entity.BaseResponse;

/**
 * 获取订单信息的响应
 * 
 */

public class AlipayOrderResponse extends BaseResponse {
    private AlipayOrder data;

    public AlipayOrder getData() {
        return data;
    }

    public void setData(AlipayOrder data) {
        this.data = data;
    }
}
