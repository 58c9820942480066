/*
 * Wraps a list of ChargeRecordEntity items as the data payload of a BaseResponse; the list is null
 * until set.
 */
package com.valsalin.hoocharge.entity;

import java.util.List;

public class ChargeRecordResponse extends BaseResponse {
    private List<ChargeRecordEntity> data;

    public List<ChargeRecordEntity> getData() {
        return data;
    }

    public void setData(List<ChargeRecordEntity> data) {
        this.data = data;
    }
}
