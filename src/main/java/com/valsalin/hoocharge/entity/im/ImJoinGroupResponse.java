/*
 * Extends BaseResponse with data holding one ImGroup, the same field layout as ImGroupResponse.
 */
package com.valsalin.hoocharge.entity.im;

import com.valsalin.hoocharge.entity.BaseResponse;

/**
 * 加入群组响应实体类
 */

public class ImJoinGroupResponse extends BaseResponse{
    private ImGroup data;

    public ImGroup getData() {
        return data;
    }

    public void setData(ImGroup data) {
        this.data = data;
    }
}
