/*
 * Wraps an AdEntity as the data payload of a BaseResponse.
 */
package com.valsalin.hoocharge.entity;

public class AdEntityResponse extends BaseResponse {
    private AdEntity data;

    public AdEntity getData() {
        return data;
    }

    public void setData(AdEntity data) {
        this.data = data;
    }
}
