/*
 * Response type that adds a GroundLockPlaceRows payload in its data field to what BaseResponse
 * carries; data is null until set.
 */
package com.valsalin.hoocharge.entity.groundlock;

import com.valsalin.hoocharge.entity.BaseResponse;

public class GroundLockPlaceResponse extends BaseResponse {
	private GroundLockPlaceRows data;

	public GroundLockPlaceRows getData() {
		return data;
	}

	public void setData(GroundLockPlaceRows data) {
		this.data = data;
	}
}
