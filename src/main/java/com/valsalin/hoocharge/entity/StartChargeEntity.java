/*
 * Holds a charge start reply as two strings: the charging flag, kept as text unlike the Integer in
 * StartCharge, and a start sequence value.
 */
package com.valsalin.hoocharge.entity;

public class StartChargeEntity {

    private String charging;
    private String startChargeSeq;

    public String getCharging() {
        return charging;
    }

    public String getStartChargeSeq() {
        return startChargeSeq;
    }

    public void setCharging(String charging) {
        this.charging = charging;
    }

    public void setStartChargeSeq(String startChargeSeq) {
        this.startChargeSeq = startChargeSeq;
    }
}
