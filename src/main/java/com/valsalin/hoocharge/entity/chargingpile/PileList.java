/*
 * Holds a list of ChargingPile rows together with a total count. Nothing here ties total to
 * rows.size(), so total may count more piles than the list holds.
 */
package com.valsalin.hoocharge.entity.chargingpile;

import java.util.List;

public class PileList {
    private List<ChargingPile> rows;
    private Integer total;

    public List<ChargingPile> getRows() {
        return rows;
    }

    public Integer getTotal() {
        return total;
    }

    public void setRows(List<ChargingPile> rows) {
        this.rows = rows;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
