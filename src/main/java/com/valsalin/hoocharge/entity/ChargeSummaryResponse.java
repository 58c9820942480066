/*
 * Wraps a ChargeSummary as the data payload of a BaseResponse.
 */
package com.valsalin.hoocharge.entity;

public class ChargeSummaryResponse extends BaseResponse {
    private ChargeSummary data;

    public ChargeSummary getData() {
        return data;
    }

    public void setData(ChargeSummary data) {
        this.data = data;
    }
}
