/*
 * Pairs the inherited BaseResponse fields with one SenderInfoEntity in data, which is null until
 * setData is called.
 */
package com.valsalin.hoocharge.entity;

public class SenderInfoEntityResponse extends BaseResponse {

    private SenderInfoEntity data;

    public SenderInfoEntity getData() {
        return data;
    }

    public void setData(SenderInfoEntity data) {
        this.data = data;
    }
}
