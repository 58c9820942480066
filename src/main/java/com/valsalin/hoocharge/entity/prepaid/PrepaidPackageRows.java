/*
 * Wraps a list of PrepaidPackage under rows; the list is stored and returned without copying.
 */
package com.valsalin.hoocharge.entity.prepaid;

import java.util.List;

/**
 * 预付套餐列表
 *
 */

public class PrepaidPackageRows {
	private List<PrepaidPackage> rows;

	public List<PrepaidPackage> getRows() {
		return rows;
	}

	public void setRows(List<PrepaidPackage> rows) {
		this.rows = rows;
	}

}
