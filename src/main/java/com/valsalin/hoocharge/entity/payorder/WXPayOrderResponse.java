/*
 * Extends BaseResponse with a data field holding one WXPayOrder, stored and returned as the same
 * reference.
 */
package com.valsalin.hoocharge.entity.payorder;

import com.valsalin.hoocharge.entity.BaseResponse;

/**
 * 获取订单信息的响应
 * 
 */

public class WXPayOrderResponse extends BaseResponse {
    private WXPayOrder data;

    public WXPayOrder getData() {
        return data;
    }

    public void setData(WXPayOrder data) {
        this.data = data;
    }
}
