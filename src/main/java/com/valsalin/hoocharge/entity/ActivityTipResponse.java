/*
 * Extends BaseResponse with one data field holding an ActivityTip, null until set.
 */
package com.valsalin.hoocharge.entity;

public class ActivityTipResponse extends BaseResponse {
    private ActivityTip data;

    public ActivityTip getData() {
        return data;
    }

    public void setData(ActivityTip data) {
        this.data = data;
    }
}
