/*
 * Wraps an array of Copy entries as list rows; the array stays null until set.
 */
package com.valsalin.hoocharge.entity.copy;

public class CopyRows {
	private Copy[] rows;

	public Copy[] getRows() {
		return rows;
	}

	public void setRows(Copy[] rows) {
		this.rows = rows;
	}
}
