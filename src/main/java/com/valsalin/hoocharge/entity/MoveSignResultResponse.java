/*
 * Carries a MoveSignResult as data on top of BaseResponse; the field is null until setData stores
 * one.
 */
package com.valsalin.hoocharge.entity;

/**
 * 挪车确认或者取消
 */

public class MoveSignResultResponse extends BaseResponse {
    private MoveSignResult data;

    public MoveSignResult getData() {
        return data;
    }

    public void setData(MoveSignResult data) {
        this.data = data;
    }
}
