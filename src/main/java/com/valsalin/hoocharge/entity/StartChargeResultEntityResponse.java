/*
 * Wraps a StartChargeResultEntity in data on top of BaseResponse; it is a different payload type
 * from StartChargeResult in StartChargeResultResponse.
 */
package com.valsalin.hoocharge.entity;

public class StartChargeResultEntityResponse extends BaseResponse {

    private StartChargeResultEntity data;

    public StartChargeResultEntity getData() {
        return data;
    }

    public void setData(StartChargeResultEntity data) {
        this.data = data;
    }
}
