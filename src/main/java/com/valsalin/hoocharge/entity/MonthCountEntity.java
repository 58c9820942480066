/*
 * Holds a count and an energy value, both kept as Strings, so callers must parse them before doing
 * any arithmetic.
 */
package com.valsalin.hoocharge.entity;

public class MonthCountEntity {

    private String count;
    private String energy;

    public String getCount() {
        return count;
    }

    public String getEnergy() {
        return energy;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setEnergy(String energy) {
        this.energy = energy;
    }
}
