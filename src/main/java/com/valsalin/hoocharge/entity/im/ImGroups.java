/*
 * Wraps a list of ImGroup in rows; the list reference is stored and returned as is.
 */
package com.valsalin.hoocharge.entity.im;

import java.util.List;

/**
 * 群组列表
 */

public class ImGroups {
    private List<ImGroup> rows;

    public List<ImGroup> getRows() {
        return rows;
    }

    public void setRows(List<ImGroup> rows) {
        this.rows = rows;
    }
}
