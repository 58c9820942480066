/*
 * Serializable record of one ground lock order: order id, state and reason with a reason
 * description, the user and user category, the site id and name, the seat id and an extra
 * description. All fields are wrapper or String types, so each is null until set, and no getter
 * converts or checks values.
 */
package com.valsalin.hoocharge.entity.groundlock;

import java.io.Serializable;

/**
 * 地锁使用的Record
 */
public class GroundLockRecord implements Serializable {
	private Integer category;  //用户类型
	private String extraDesc;  //额外信息
	private String orderId;
	/**
	 * orderReason is a numeric code and reasonDesc its text; nothing here keeps the two in step,
	 * so set both together.
	 */
	private Integer orderReason;
	private Integer orderState;
	private Long placeId;
	private String placeName;
	private String reasonDesc;
	private String seatId;
	private Long userId;

	public Integer getCategory() {
		return category;
	}

	public String getExtraDesc() {
		return extraDesc;
	}

	public String getOrderId() {
		return orderId;
	}

	public Integer getOrderReason() {
		return orderReason;
	}

	public Integer getOrderState() {
		return orderState;
	}

	public Long getPlaceId() {
		return placeId;
	}

	public String getPlaceName() {
		return placeName;
	}

	public String getReasonDesc() {
		return reasonDesc;
	}

	public String getSeatId() {
		return seatId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setCategory(Integer category) {
		this.category = category;
	}

	public void setExtraDesc(String extraDesc) {
		this.extraDesc = extraDesc;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderReason(Integer orderReason) {
		this.orderReason = orderReason;
	}

	public void setOrderState(Integer orderState) {
		this.orderState = orderState;
	}

	public void setPlaceId(Long placeId) {
		this.placeId = placeId;
	}

	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}

	public void setReasonDesc(String reasonDesc) {
		this.reasonDesc = reasonDesc;
	}

	public void setSeatId(String seatId) {
		this.seatId = seatId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
