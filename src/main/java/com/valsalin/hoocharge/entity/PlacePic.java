/*
 * Wraps an array of strings in rows; the array is null until set.
 */
package com.valsalin.hoocharge.entity;

public class PlacePic {
    private String[] rows;

    public String[] getRows() {
        return rows;
    }
}
