/*
 * Wraps a MyCar as data over BaseResponse; data is null until setData runs.
 */
package com.valsalin.hoocharge.entity;

public class MyCarResponse extends BaseResponse {
    private MyCar data;

    public MyCar getData() {
        return data;
    }

    public void setData(MyCar data) {
        this.data = data;
    }
}
