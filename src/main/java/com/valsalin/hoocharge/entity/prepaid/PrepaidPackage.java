/*
 * Describes one prepaid package by id, remark, a usable money amount and a pay amount, as fields
 * with getters and setters.
 */
package com.valsalin.hoocharge.entity.prepaid;

/**
 * 预付套餐
 *
 */
public class PrepaidPackage {

	/** 可用金额 */
	private Float money;
	/** 预付套餐Id */
	private Integer packageId;
	/** 支付金额 */
	private Float payMoney;
	/** 套餐备注 */
	private String remark;

	/**
	 * money and payMoney are single-precision Float values set independently; nothing here relates
	 * the usable amount to the paid one.
	 */
	public Float getMoney() {
		return money;
	}

	public Integer getPackageId() {
		return packageId;
	}

	public Float getPayMoney() {
		return payMoney;
	}

	public String getRemark() {
		return remark;
	}

	public void setMoney(Float money) {
		this.money = money;
	}

	public void setPackageId(Integer packageId) {
		this.packageId = packageId;
	}

	public void setPayMoney(Float payMoney) {
		this.payMoney = payMoney;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
