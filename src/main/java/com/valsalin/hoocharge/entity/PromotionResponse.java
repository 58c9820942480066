package com.valsalin.hoocharge.entity;

/**
 * Wraps one Promotion as data, which is null until set.
 */
public class PromotionResponse extends BaseResponse {
    private Promotion data;

    public Promotion getData() {
        return data;
    }

    public void setData(Promotion data) {
        this.data = data;
    }

}
