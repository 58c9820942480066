/*
 * Wraps the array of CarBrand entries under a single rows field.
 */
package com.valsalin.hoocharge.entity.car;

public class CarBrandRows {
    private CarBrand[] rows;

    public CarBrand[] getRows() {
        return rows;
    }

    public void setRows(CarBrand[] rows) {
        this.rows = rows;
    }
}
