/*
 * Extends BaseResponse with data of type ImGroups, so the groups are read through
 * getData().getRows().
 */
package com.valsalin.hoocharge.entity.im;

import com.valsalin.hoocharge.entity.BaseResponse;

/**
 * 已加入群组响应实体
 */

public class ImJoinedGroupResponse extends BaseResponse{
    private ImGroups data;

    public ImGroups getData() {
        return data;
    }

    public void setData(ImGroups data) {
        this.data = data;
    }
}
