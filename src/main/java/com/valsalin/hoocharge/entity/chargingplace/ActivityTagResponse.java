/*
 * Wraps a list of activity tags as the data payload of a response, on top of whatever BaseResponse
 * carries.
 */
package com.valsalin.hoocharge.entity.chargingplace;

import com.valsalin.hoocharge.entity.BaseResponse;

import java.util.List;

/**
 * 
 * 活动标签响应数据
 * 
 */
public class ActivityTagResponse extends BaseResponse {
    private List<ActivityTag> data;

    public List<ActivityTag> getData() {
        return data;
    }

    public void setData(List<ActivityTag> data) {
        this.data = data;
    }
}
