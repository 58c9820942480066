/*
 * Extends BaseResponse with a single PileActivitySignEntity as data, null until set.
 */
package com.valsalin.hoocharge.entity;

public class PileActivitySignResponse extends BaseResponse {
    private PileActivitySignEntity data;

    public PileActivitySignEntity getData() {
        return data;
    }

    public void setData(PileActivitySignEntity data) {
        this.data = data;
    }

}
