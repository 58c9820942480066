/*
 * Extends BaseResponse, holding one ScanReusltEntity as data, null until set.
 */
package com.valsalin.hoocharge.entity;

public class ScanResultResponse extends BaseResponse {
    private ScanReusltEntity data;

    public ScanReusltEntity getData() {
        return data;
    }

    public void setData(ScanReusltEntity data) {
        this.data = data;
    }

}
