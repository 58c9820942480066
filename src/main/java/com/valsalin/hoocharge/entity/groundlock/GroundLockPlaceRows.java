/*
 * Wraps the list of GroundLockPlace entries as rows; rows is null until set and may be empty.
 */
package com.valsalin.hoocharge.entity.groundlock;

import java.util.List;

public class GroundLockPlaceRows {
	private List<GroundLockPlace> rows;

	public List<GroundLockPlace> getRows() {
		return rows;
	}

	public void setRows(List<GroundLockPlace> rows) {
		this.rows = rows;
	}
}
