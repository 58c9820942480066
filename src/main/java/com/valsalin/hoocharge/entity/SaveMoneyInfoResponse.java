/*
 * Extends BaseResponse, carrying one SaveMoneyInfoEntity in data, null until set.
 */
package com.valsalin.hoocharge.entity;

public class SaveMoneyInfoResponse extends BaseResponse {
    private SaveMoneyInfoEntity data;

    public SaveMoneyInfoEntity getData() {
        return data;
    }

    public void setData(SaveMoneyInfoEntity data) {
        this.data = data;
    }

}
