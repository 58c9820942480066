/*
 * Extends BaseResponse with data as a List of PlaceRateEntity, null until set.
 */
package com.valsalin.hoocharge.entity;

import java.util.List;

public class PlaceRateResponse extends BaseResponse {
    private List<PlaceRateEntity> data;

    public List<PlaceRateEntity> getData() {
        return data;
    }

    public void setData(List<PlaceRateEntity> data) {
        this.data = data;
    }
}
