/*
 * Response type that adds a CopyRows payload in its data field to what BaseResponse carries; data
 * is null until set.
 */
package com.valsalin.hoocharge.entity.copy;

import com.valsalin.hoocharge.entity.BaseResponse;

public class CopyRowsResponse extends BaseResponse{
	private CopyRows data;

	public CopyRows getData() {
		return data;
	}

	public void setData(CopyRows data) {
		this.data = data;
	}
	
}
