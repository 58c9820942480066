/*
 * Extends BaseResponse, carrying one PileInfoEntity as data, null until set.
 */
package com.valsalin.hoocharge.entity;

public class PileInfoResponse extends BaseResponse {
    private PileInfoEntity data;

    public PileInfoEntity getData() {
        return data;
    }

    public void setData(PileInfoEntity data) {
        this.data = data;
    }

}
