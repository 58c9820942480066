/*
 * Extends BaseResponse with a data field of PrepaidPackageRows, stored and returned as the same
 * reference.
 */
package com.valsalin.hoocharge.entity.prepaid;

import com.valsalin.hoocharge.entity.BaseResponse;

/**
 * 预付套餐响应
 *
 */
public class PrepaidPackageResponse extends BaseResponse {
	private PrepaidPackageRows data;

	public PrepaidPackageRows getData() {
		return data;
	}

	public void setData(PrepaidPackageRows data) {
		this.data = data;
	}
}
