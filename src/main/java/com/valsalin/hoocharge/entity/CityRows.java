/*
 * Wraps a list of City entries in its rows field.
 */
package com.valsalin.hoocharge.entity;

import java.util.List;

public class CityRows {
    private List<City> rows;

    public List<City> getRows() {
        return rows;
    }
}
