/*
 * Extends BaseResponse with a data field holding one ImCanPrivateChat, which stays null until it
 * is set.
 */
package com.valsalin.hoocharge.entity.im;

import com.valsalin.hoocharge.entity.BaseResponse;

/**
 * 单聊权限响应实体
 */

public class ImCanPrivateChatResponse extends BaseResponse{
    private ImCanPrivateChat data;

    public ImCanPrivateChat getData() {
        return data;
    }

    public void setData(ImCanPrivateChat data) {
        this.data = data;
    }
}
