/*
 * Adds a StartChargeResult payload, with its int result codes, to the BaseResponse fields.
 */
package com.valsalin.hoocharge.entity;

public class StartChargeResultResponse extends BaseResponse {
	private StartChargeResult data;

	public StartChargeResult getData() {
		return data;
	}

	public void setData(StartChargeResult data) {
		this.data = data;
	}
}
