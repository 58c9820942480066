/*
 * Holds an array of BookActivity entries under rows; the setter stores the array reference and the
 * getter returns it as given.
 */
package com.valsalin.hoocharge.entity.bookactivity;

public class BookActivityRows {
    private BookActivity[] rows;

    public BookActivity[] getRows() {
        return rows;
    }

    public void setRows(BookActivity[] rows) {
        this.rows = rows;
    }
}
