/*
 * Province, city and county names of a position, held as read-only strings with no setters.
 */
package com.valsalin.hoocharge.entity;

public class PositionEntity {
    private String city;
    private String county;
    private String prov;

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getProv() {
        return prov;
    }
}
