/*
 * Wraps a list of MoveCarPlace entries in a single rows field, which is null until it is set.
 */
package com.valsalin.hoocharge.entity;

import java.util.List;

public class MoveCarPlaceRows {

    private List<MoveCarPlace> rows;

    public List<MoveCarPlace> getRows() {
        return rows;
    }

    public void setRows(List<MoveCarPlace> rows) {
        this.rows = rows;
    }
}
