/*
 * Holds charging records as an array. The getter returns that same array, so a caller's edits to
 * it show here.
 */
package com.valsalin.hoocharge.entity.chargingrecord;

/**
 * 个人充电记录rows
 */
public class ChargingRecordRows {
    private ChargingRecord[] rows;

    public ChargingRecord[] getRows() {
        return this.rows;
    }

    public void setRows(ChargingRecord[] rows) {
        this.rows = rows;
    }
}
