/*
 * Extends BaseResponse with one LockPileInfoEntity payload held in data and returned unchanged.
 */
package com.valsalin.hoocharge.entity;

public class LockPileInfoResponse extends BaseResponse {

    private LockPileInfoEntity data;

    public LockPileInfoEntity getData() {
        return data;
    }

    public void setData(LockPileInfoEntity data) {
        this.data = data;
    }
}
