/*
 * Response type that adds a GroundLockRecord payload in its data field to what BaseResponse
 * carries; data is null until set.
 */
package com.valsalin.hoocharge.entity.groundlock;

import com.valsalin.hoocharge.entity.BaseResponse;

public class GroundLockOrderResponse extends BaseResponse {
	private GroundLockRecord data;

	public GroundLockRecord getData() {
		return data;
	}

	public void setData(GroundLockRecord data) {
		this.data = data;
	}
}
