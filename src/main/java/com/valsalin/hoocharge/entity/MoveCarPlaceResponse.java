/*
 * Extends BaseResponse with a MoveCarPlaceRows payload, which in turn holds the list of places.
 */
package com.valsalin.hoocharge.entity;

public class MoveCarPlaceResponse extends BaseResponse {

    private MoveCarPlaceRows data;

    public MoveCarPlaceRows getData() {
        return data;
    }

    public void setData(MoveCarPlaceRows data) {
        this.data = data;
    }
}
