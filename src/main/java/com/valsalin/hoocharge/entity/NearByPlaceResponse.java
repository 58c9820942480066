/*
 * Carries a list of NearByPlaceEntity as data. The list is stored and returned by reference, and
 * is null, not empty, until set.
 */
package com.valsalin.hoocharge.entity;

import java.util.List;

public class NearByPlaceResponse extends BaseResponse {
    private List<NearByPlaceEntity> data;

    public List<NearByPlaceEntity> getData() {
        return data;
    }

    public void setData(List<NearByPlaceEntity> data) {
        this.data = data;
    }
}
