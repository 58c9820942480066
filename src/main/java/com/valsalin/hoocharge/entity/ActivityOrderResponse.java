/*
 * Extends BaseResponse with one data field holding an ActivityOrderEntity, null until set.
 */
package com.valsalin.hoocharge.entity;

public class ActivityOrderResponse extends BaseResponse {
    private ActivityOrderEntity data;

    public ActivityOrderEntity getData() {
        return data;
    }

    public void setData(ActivityOrderEntity data) {
        this.data = data;
    }

}
