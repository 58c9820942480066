/*
 * Holds one batch of charging places with a total count and a version number.
 */
package com.valsalin.hoocharge.entity.chargingplace;

import java.util.List;

/**
 * 充电站
 * 
 */
public class ChargingPlaceRows {
    private List<ChargingPlace> rows;
    /**
     * Total is stored apart from rows, so it need not equal rows.size(); nothing here keeps the
     * two in step.
     */
    private Long total;
    private Long version;

    public List<ChargingPlace> getRows() {
        return this.rows;
    }

    public Long getTotal() {
        return this.total;
    }

    public Long getVersion() {
        return this.version;
    }

    public void setRows(List<ChargingPlace> rows) {
        this.rows = rows;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    public void setVersion(Long version) {
        this.version = version;
    }
}
