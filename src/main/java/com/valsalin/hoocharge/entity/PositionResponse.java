/*
 * Extends BaseResponse, carrying one PositionEntity in data, null until set.
 */
package com.valsalin.hoocharge.entity;

public class PositionResponse extends BaseResponse {
    private PositionEntity data;

    public PositionEntity getData() {
        return data;
    }

    public void setData(PositionEntity data) {
        this.data = data;
    }
}
