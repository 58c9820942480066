/*
 * Wraps a UserInfoEntity as the data of a BaseResponse; data stays null until set.
 */
package com.valsalin.hoocharge.entity;

/**
 * 用户充值页面的数据
 */

public class UserInfoResponse extends BaseResponse {
    private UserInfoEntity data;

    public UserInfoEntity getData() {
        return data;
    }

    public void setData(UserInfoEntity data) {
        this.data = data;
    }
}
