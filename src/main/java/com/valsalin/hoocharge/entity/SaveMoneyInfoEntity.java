/*
 * Holds two string figures, expectedCurrent and yearProvince, behind plain accessors; neither is
 * parsed as a number, so callers get the text as it was set.
 */
package com.valsalin.hoocharge.entity;

public class SaveMoneyInfoEntity {
    private String expectedCurrent;
    private String yearProvince;
    public String getExpectedCurrent() {
        return expectedCurrent;
    }
    public String getYearProvince() {
        return yearProvince;
    }
    public void setExpectedCurrent(String expectedCurrent) {
        this.expectedCurrent = expectedCurrent;
    }
    public void setYearProvince(String yearProvince) {
        this.yearProvince = yearProvince;
    }

}
