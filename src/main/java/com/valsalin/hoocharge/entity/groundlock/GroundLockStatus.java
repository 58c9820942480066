/*
 * Serializable snapshot of a ground lock's current state: lock state, parking state and a usage
 * sign, plus the site id, site name and seat where the lock sits. Fields are wrapper types or
 * strings, so any of them may be null when not supplied.
 */
package com.valsalin.hoocharge.entity.groundlock;

import java.io.Serializable;

/**
 * 地锁订单的状态
 */
public class GroundLockStatus implements Serializable {
	private Integer lockState;
	private Integer parkingState;
	private Long placeId; // 所在电站的id
	private String placeName; // 所在电站的名称
	private String seatId; // 所处的车位
	private Integer sign; // 地锁使用状态

	public Integer getLockState() {
		return lockState;
	}

	public Integer getParkingState() {
		return parkingState;
	}

	public Long getPlaceId() {
		return placeId;
	}

	public String getPlaceName() {
		return placeName;
	}

	public String getSeatId() {
		return seatId;
	}

	public Integer getSign() {
		return sign;
	}

	public void setLockState(Integer lockState) {
		this.lockState = lockState;
	}

	/**
	 * Parameter is named status but stores parkingState.
	 */
	public void setParkingState(Integer status) {
		this.parkingState = status;
	}

	public void setPlaceId(Long placeId) {
		this.placeId = placeId;
	}

	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}

	public void setSeatId(String seatId) {
		this.seatId = seatId;
	}

	public void setSign(Integer sign) {
		this.sign = sign;
	}
}
