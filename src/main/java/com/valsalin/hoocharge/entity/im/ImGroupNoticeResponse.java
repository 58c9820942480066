/*
 * Extends BaseResponse with a data field holding a single ImGroupNotice rather than a list; data
 * stays null until it is set.
 */
package com.valsalin.hoocharge.entity.im;

import com.valsalin.hoocharge.entity.BaseResponse;

/**
 * 群公告响应实体类
 */

public class ImGroupNoticeResponse extends BaseResponse{
    private ImGroupNotice data;

    public ImGroupNotice getData() {
        return data;
    }

    public void setData(ImGroupNotice data) {
        this.data = data;
    }
}
