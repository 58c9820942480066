/*
 * Extends BaseResponse with data holding one ImPushInvitationGroup, a single invitation rather
 * than the list form used by ImGroupInvitationResponse.
 */
package com.valsalin.hoocharge.entity.im;

import com.valsalin.hoocharge.entity.BaseResponse;

/**
 * 推送群邀请响应实体类
 */

public class ImPushInvitationGroupResponse extends BaseResponse{
    private ImPushInvitationGroup data;

    public ImPushInvitationGroup getData() {
        return data;
    }

    public void setData(ImPushInvitationGroup data) {
        this.data = data;
    }
}
