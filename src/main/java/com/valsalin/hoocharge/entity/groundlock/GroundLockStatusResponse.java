/*
 * Response type that adds a GroundLockStatus payload in its data field to what BaseResponse
 * carries; data is null until set.
 */
package com.valsalin.hoocharge.entity.groundlock;

import com.valsalin.hoocharge.entity.BaseResponse;

public class GroundLockStatusResponse extends BaseResponse {
	private GroundLockStatus data;

	public GroundLockStatus getData() {
		return data;
	}

	public void setData(GroundLockStatus data) {
		this.data = data;
	}
}
