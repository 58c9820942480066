/*
 * Extends BaseResponse so that a response can also carry a Weather object in its data field.
 */
package com.valsalin.hoocharge.entity.weather;

import com.valsalin.hoocharge.entity.BaseResponse;

public class WeatherResponse extends BaseResponse{
	private Weather data;

	public Weather getData() {
		return data;
	}

	public void setData(Weather data) {
		this.data = data;
	}
	
	
}
