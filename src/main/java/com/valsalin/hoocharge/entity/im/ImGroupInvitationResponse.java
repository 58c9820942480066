/*
 * Extends BaseResponse with data wrapping ImGroupInvitationRows, so invitations are reached
 * through getData().getRows(), and either step may return null.
 */
package com.valsalin.hoocharge.entity.im;

import com.valsalin.hoocharge.entity.BaseResponse;

/**
 * 群邀请响应实体类
 */

public class ImGroupInvitationResponse extends BaseResponse{
    private ImGroupInvitationRows data;

    public ImGroupInvitationRows getData() {
        return data;
    }

    public void setData(ImGroupInvitationRows data) {
        this.data = data;
    }
}
