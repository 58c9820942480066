/*
 * Holds only the most recent ChargeStatus under lastRecord, and a ChargeStatusResponse carries it
 * as its data.
 */
package com.valsalin.hoocharge.entity.chargestatus;

public class ChargeStatusRecord {
    private ChargeStatus lastRecord;

    public ChargeStatus getLastRecord() {
        return lastRecord;
    }

    public void setLastRecord(ChargeStatus lastRecord) {
        this.lastRecord = lastRecord;
    }
}
