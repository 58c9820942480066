/*
 * Wraps a list of MoveCarRecord entries in one rows field, which is null until setRows is called.
 */
package com.valsalin.hoocharge.entity;

import java.util.List;

public class MoveCarRecordRows {

    private List<MoveCarRecord> rows;

    public List<MoveCarRecord> getRows() {
        return rows;
    }

    public void setRows(List<MoveCarRecord> rows) {
        this.rows = rows;
    }
}
