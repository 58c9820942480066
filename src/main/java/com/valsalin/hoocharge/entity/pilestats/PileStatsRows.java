/*
 * Wraps a list of PileStats under rows; the list is stored and returned without copying.
 */
package com.valsalin.hoocharge.entity.pilestats;

import java.util.List;

/**
 * 充电桩的统计信息
 *
 */

public class PileStatsRows {
    private List<PileStats> rows;

    public List<PileStats> getRows() {
        return rows;
    }

    public void setRows(List<PileStats> rows) {
        this.rows = rows;
    }

}
