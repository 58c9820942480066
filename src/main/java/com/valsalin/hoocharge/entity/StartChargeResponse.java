/*
 * Adds a StartCharge payload in data to the fields inherited from BaseResponse.
 */
package com.valsalin.hoocharge.entity;

public class StartChargeResponse extends BaseResponse {
	private StartCharge data;

	public StartCharge getData() {
		return data;
	}

	public void setData(StartCharge data) {
		this.data = data;
	}
}
