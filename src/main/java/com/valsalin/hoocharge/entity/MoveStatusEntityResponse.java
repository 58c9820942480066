/*
 * Wraps one MoveStatusEntity as data over BaseResponse; getData returns null until setData stores
 * a value.
 */
package com.valsalin.hoocharge.entity;

/**
 * 车辆移动 - 状态查询
 */

public class MoveStatusEntityResponse extends BaseResponse {
    private MoveStatusEntity data;

    public MoveStatusEntity getData() {
        return data;
    }

    public void setData(MoveStatusEntity data) {
        this.data = data;
    }
}
