/*
 * Extends BaseResponse with a data field of MessageRows, read and written as the same stored
 * reference.
 */
package com.valsalin.hoocharge.entity.message;

import com.valsalin.hoocharge.entity.BaseResponse;

/**
 * 消息列表响应信息
 */

public class MessageResponse extends BaseResponse {
    private MessageRows data;

    public MessageRows getData() {
        return data;
    }

    public void setData(MessageRows data) {
        this.data = data;
    }
}
