/*
 * Extends BaseResponse with a PlaceDetailEntity in data, which is null until set.
 */
package com.valsalin.hoocharge.entity;

public class PlaceDetailResponse extends BaseResponse {
    private PlaceDetailEntity data;

    public PlaceDetailEntity getData() {
        return data;
    }

    public void setData(PlaceDetailEntity data) {
        this.data = data;
    }
}
