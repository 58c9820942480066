/*
 * Extends BaseResponse with a data field of PayOrderResult, which carries the order id, pay type
 * and payment arguments, stored as given.
 */
package com.valsalin.hoocharge.entity.payorder;

import com.valsalin.hoocharge.entity.BaseResponse;

/**
 * 微信或者支付宝获取订单信息的响应
 * 
 */

public class PayOrderResponse extends BaseResponse {
    private PayOrderResult data;

    public PayOrderResult getData() {
        return data;
    }

    public void setData(PayOrderResult data) {
        this.data = data;
    }
}
