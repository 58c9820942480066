/*
 * Wraps a MoveListEntity as data and inherits the common members of BaseResponse; data stays null
 * until setData runs.
 */
package com.valsalin.hoocharge.entity;

/**
 * 车辆移动 - 车位列表
 */

public class MoveListEntityResponse extends BaseResponse {
    private MoveListEntity data;

    public MoveListEntity getData() {
        return data;
    }

    public void setData(MoveListEntity data) {
        this.data = data;
    }
}
