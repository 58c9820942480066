/*
 * Wraps a CanChargeAgain as the data payload of a BaseResponse.
 */
package com.valsalin.hoocharge.entity;

/**
 * 再次请求充电  返回的实体类
 */
public class CanChargeAgainResponse extends BaseResponse {
    private CanChargeAgain data;

    public CanChargeAgain getData() {
        return data;
    }

    public void setData(CanChargeAgain data) {
        this.data = data;
    }
}
