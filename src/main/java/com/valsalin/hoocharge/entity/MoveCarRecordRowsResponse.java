/*
 * Extends BaseResponse with a MoveCarRecordRows payload, whose rows field holds the record list.
 */
package com.valsalin.hoocharge.entity;

public class MoveCarRecordRowsResponse extends BaseResponse {

    private MoveCarRecordRows data;

    public MoveCarRecordRows getData() {
        return data;
    }

    public void setData(MoveCarRecordRows data) {
        this.data = data;
    }
}
