/*
 * Wraps one MoveTextConfigEntity as data over BaseResponse. Reaching a string takes getData(),
 * getText() and a TextBean getter, and any of these can return null.
 */
package com.valsalin.hoocharge.entity;

/**
 * 车辆移动 - 文案配置
 */

public class MoveTextConfigEntityResponse extends BaseResponse {
    private MoveTextConfigEntity data;

    public MoveTextConfigEntity getData() {
        return data;
    }

    public void setData(MoveTextConfigEntity data) {
        this.data = data;
    }
}
