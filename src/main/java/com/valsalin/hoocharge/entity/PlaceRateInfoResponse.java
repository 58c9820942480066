/*
 * Extends BaseResponse with data as a List of PlaceRateItemEntity, which is null rather than empty
 * until set.
 */
package com.valsalin.hoocharge.entity;

import java.util.List;

public class PlaceRateInfoResponse extends BaseResponse {
    private List<PlaceRateItemEntity> data;

    public List<PlaceRateItemEntity> getData() {
        return data;
    }

    public void setData(List<PlaceRateItemEntity> data) {
        this.data = data;
    }
}
