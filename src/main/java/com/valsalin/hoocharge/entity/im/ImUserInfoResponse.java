/*
 * Extends BaseResponse with data holding one ImUserInfo, including its car info and IM token
 * fields.
 */
package com.valsalin.hoocharge.entity.im;

import com.valsalin.hoocharge.entity.BaseResponse;

/**
 * im用户信息响应实体
 */

public class ImUserInfoResponse extends BaseResponse{
    private ImUserInfo data;

    public ImUserInfo getData() {
        return data;
    }

    public void setData(ImUserInfo data) {
        this.data = data;
    }
}
