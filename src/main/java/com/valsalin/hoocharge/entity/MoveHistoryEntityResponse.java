/*
 * Wraps a MoveHistoryEntity as its data field; unlike the other wrappers shown, it does not extend
 * BaseResponse.
 */
package com.valsalin.hoocharge.entity;

public class MoveHistoryEntityResponse {
    private MoveHistoryEntity data;

    public MoveHistoryEntity getData() {
        return data;
    }

    public void setData(MoveHistoryEntity data) {
        this.data = data;
    }
}
