/*
 * Response type whose data field carries a CarBrandRows object, so a brand list is read as
 * getData().getRows().
 */
package com.valsalin.hoocharge.entity.car;

import com.valsalin.hoocharge.entity.BaseResponse;

public class CarBrandResponse extends BaseResponse {
    private CarBrandRows data;

    public CarBrandRows getData() {
        return data;
    }

    public void setData(CarBrandRows data) {
        this.data = data;
    }
}
