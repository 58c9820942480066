/*
 * Wraps a single MovePlaceInfoEntity as data on top of BaseResponse; getData is null until set, so
 * check it before reading type.
 */
package com.valsalin.hoocharge.entity;

/**
 * 车辆移动 - 车位信息
 */

public class MovePlaceInfoEntityResponse extends BaseResponse {
    private MovePlaceInfoEntity data;

    public MovePlaceInfoEntity getData() {
        return data;
    }

    public void setData(MovePlaceInfoEntity data) {
        this.data = data;
    }
}
