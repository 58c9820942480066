/*
 * Extends BaseResponse with a PileDetailEntity as its data, which stays null until set.
 */
package com.valsalin.hoocharge.entity;

public class PileDetailResponse extends BaseResponse {
    private PileDetailEntity data;

    public PileDetailEntity getData() {
        return data;
    }

    public void setData(PileDetailEntity data) {
        this.data = data;
    }
}
