/*
 * Extends BaseResponse with one data field holding an ActivityInfoEntity, null until set.
 */
package com.valsalin.hoocharge.entity;

public class ActivityInfoResponse extends BaseResponse {
    private ActivityInfoEntity data;

    public ActivityInfoEntity getData() {
        return data;
    }

    public void setData(ActivityInfoEntity data) {
        this.data = data;
    }

}
