/*
 * Carries a CityRows payload as data on top of BaseResponse; data is null until set.
 */
package com.valsalin.hoocharge.entity;

/**
 * <p>Package:com.valsalin.hoocharge.entity</p>
 */
public class CityResponse extends BaseResponse {
    private CityRows data;

    public CityRows getData() {
        return data;
    }

    public void setData(CityRows data) {
        this.data = data;
    }
}
