/*
 * Extends BaseResponse with one data field holding an ActivityCenterListEntity, null until setData
 * is called.
 */
package com.valsalin.hoocharge.entity;

public class ActivityCenterListResponse extends BaseResponse {
    private ActivityCenterListEntity data;

    public ActivityCenterListEntity getData() {
        return data;
    }

    public void setData(ActivityCenterListEntity data) {
        this.data = data;
    }

}
