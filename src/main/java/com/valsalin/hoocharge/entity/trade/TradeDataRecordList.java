/*
 * Holds one page of transaction records plus a total count. total is set separately from rows, so
 * nothing ties it to rows.size().
 */
package com.valsalin.hoocharge.entity.trade;

import java.util.List;

public class TradeDataRecordList {

    private List<TradeDataRecord> rows;

    private Long total;

    public List<TradeDataRecord> getRows() {
        return rows;
    }

    public Long getTotal() {
        return total;
    }

    public void setRows(List<TradeDataRecord> rows) {
        this.rows = rows;
    }

    public void setTotal(Long total) {
        this.total = total;
    }
}
