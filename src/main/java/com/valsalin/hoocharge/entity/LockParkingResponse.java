/*
 * Extends BaseResponse with a list of LockParkingEntity items in data; the list is null until
 * setData is called.
 */
package com.valsalin.hoocharge.entity;

import java.util.List;

public class LockParkingResponse extends BaseResponse {

    private List<LockParkingEntity> data;

    public List<LockParkingEntity> getData() {
        return data;
    }

    public void setData(List<LockParkingEntity> data) {
        this.data = data;
    }
}
