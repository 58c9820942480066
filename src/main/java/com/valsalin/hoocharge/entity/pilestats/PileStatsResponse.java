/*
 * Extends BaseResponse with a data field of PileStatsRows, which wraps the list of per-place pile
 * counts.
 */
package com.valsalin.hoocharge.entity.pilestats;

import com.valsalin.hoocharge.entity.BaseResponse;

/**
 * 充电桩的统计信息
 *
 */

public class PileStatsResponse extends BaseResponse {
    private PileStatsRows data;

    public PileStatsRows getData() {
        return data;
    }

    public void setData(PileStatsRows data) {
        this.data = data;
    }
}
