/*
 * Carries a list of TradeRecordItemEntity rows in data with the BaseResponse fields. The list is
 * returned by reference and is null, not empty, when never set.
 */
package com.valsalin.hoocharge.entity;

import java.util.List;

public class TradeRecordResponse extends BaseResponse {

    private List<TradeRecordItemEntity> data;

    public List<TradeRecordItemEntity> getData() {
        return data;
    }

    public void setData(List<TradeRecordItemEntity> data) {
        this.data = data;
    }
}
