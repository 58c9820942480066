/*
 * Wraps one Cover as data, beyond whatever BaseResponse provides; it is null until set.
 */
package com.valsalin.hoocharge.entity;

public class CoverResponse extends BaseResponse {
    private Cover data;

    public Cover getData() {
        return data;
    }

    public void setData(Cover data) {
        this.data = data;
    }
}
