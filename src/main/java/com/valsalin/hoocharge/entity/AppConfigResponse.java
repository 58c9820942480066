/*
 * Wraps an AppConfigEntity as the data payload of a BaseResponse.
 */
package com.valsalin.hoocharge.entity;

public class AppConfigResponse extends BaseResponse {
    private AppConfigEntity data;

    public AppConfigEntity getData() {
        return data;
    }

    public void setData(AppConfigEntity data) {
        this.data = data;
    }
}
