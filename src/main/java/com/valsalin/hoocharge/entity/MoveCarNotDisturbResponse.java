/*
 * Extends BaseResponse with one MoveCarNotDisturb payload held in data.
 */
package com.valsalin.hoocharge.entity;

public class MoveCarNotDisturbResponse extends BaseResponse {

    private MoveCarNotDisturb data;

    public MoveCarNotDisturb getData() {
        return data;
    }

    public void setData(MoveCarNotDisturb data) {
        this.data = data;
    }
}
