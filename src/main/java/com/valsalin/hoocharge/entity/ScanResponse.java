/*
 * Extends BaseResponse with a ScanEntity as data, null until set.
 */
package com.valsalin.hoocharge.entity;

public class ScanResponse extends BaseResponse {
    private ScanEntity data;

    public ScanEntity getData() {
        return data;
    }

    public void setData(ScanEntity data) {
        this.data = data;
    }
}
