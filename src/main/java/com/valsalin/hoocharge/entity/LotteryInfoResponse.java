/*
 * Extends BaseResponse with one LotteryInfoEntity payload in data, stored and returned as given.
 */
package com.valsalin.hoocharge.entity;

public class LotteryInfoResponse extends BaseResponse {

    private LotteryInfoEntity data;

    public LotteryInfoEntity getData() {
        return data;
    }

    public void setData(LotteryInfoEntity data) {
        this.data = data;
    }
}
