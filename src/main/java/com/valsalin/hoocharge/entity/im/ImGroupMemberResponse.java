/*
 * Extends BaseResponse with data holding ImUserInfos, whose rows list carries the ImUserInfo
 * entries.
 */
package com.valsalin.hoocharge.entity.im;

import com.valsalin.hoocharge.entity.BaseResponse;

/**
 * 群成员信息响应实体类
 */

public class ImGroupMemberResponse extends BaseResponse{
    private ImUserInfos data;

    public ImUserInfos getData() {
        return data;
    }

    public void setData(ImUserInfos data) {
        this.data = data;
    }
}
