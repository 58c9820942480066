/*
 * Extends BaseResponse with one MoveCarRecord payload held in data and returned unchanged.
 */
package com.valsalin.hoocharge.entity;

public class MoveCarRecordResponse extends BaseResponse {

    private MoveCarRecord data;

    public MoveCarRecord getData() {
        return data;
    }

    public void setData(MoveCarRecord data) {
        this.data = data;
    }
}
