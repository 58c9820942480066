/*
 * Extends BaseResponse with data holding one ImGroup, the same shape as ImJoinGroupResponse but a
 * separate type.
 */
package com.valsalin.hoocharge.entity.im;

import com.valsalin.hoocharge.entity.BaseResponse;

/**
 * 群资料响应实体类
 */

public class ImGroupResponse extends BaseResponse{
    private ImGroup data;

    public ImGroup getData() {
        return data;
    }

    public void setData(ImGroup data) {
        this.data = data;
    }
}
