/*
 * Attaches the paged transaction list to the shared BaseResponse as its data field, the same way
 * ServiceBannerResponse carries its banners.
 */
package com.valsalin.hoocharge.entity.trade;

import com.valsalin.hoocharge.entity.BaseResponse;

public class TradeRespose extends BaseResponse {
    private TradeDataRecordList data;

    public TradeDataRecordList getData() {
        return data;
    }

    public void setData(TradeDataRecordList data) {
        this.data = data;
    }
}
