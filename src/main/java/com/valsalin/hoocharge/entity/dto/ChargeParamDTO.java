/*
 * Carries the parameters for starting a charge session: pile number, site id and name, parking
 * space, package id, pre-charge amount and usage flags. Values are set either through plain
 * setters or through the nested Builder, which writes into one object through those same setters.
 * Wrapper fields left unset stay null, while ignoreBalance, being a primitive int, defaults to 0.
 * An exception object can travel alongside the parameters.
 */
package com.valsalin.hoocharge.entity.dto;

import com.valsalin.hoocharge.common.HoochargeException;

public class ChargeParamDTO {
	private String pid; // 充电桩号
	private Long placeId; // 站点ID
	private String placeName; // 站点名称
	private String carport; // 车位
	private Long packageId; // 套餐包id
	private Float cost; // 预充电金额
	private Integer usePackage;
	/**
	 * Primitive int, so it reads 0 when never set, unlike the Integer flags around it, which read
	 * null.
	 */
	private int ignoreBalance;
	private Integer useChargeCard; // 是否使用充电卡开启充电
	/**
	 * Holds a HoochargeException as data next to the parameters rather than throwing it; null
	 * unless set.
	 */
	private HoochargeException exception;

	public String getCarport() {
		return carport;
	}

	public Float getCost() {
		return cost;
	}

	public HoochargeException getException() {
		return exception;
	}

	public int getIgnoreBalance() {
		return ignoreBalance;
	}

	public Long getPackageId() {
		return packageId;
	}

	public String getPid() {
		return pid;
	}

	public Long getPlaceId() {
		return placeId;
	}

	public String getPlaceName() {
		return placeName;
	}

	public Integer getUseChargeCard() {
		return useChargeCard;
	}

	public Integer getUsePackage() {
		return usePackage;
	}

	public void setCarport(String carport) {
		this.carport = carport;
	}

	public void setCost(Float cost) {
		this.cost = cost;
	}

	public void setException(HoochargeException exception) {
		this.exception = exception;
	}

	public void setIgnoreBalance(int ignoreBalance) {
		this.ignoreBalance = ignoreBalance;
	}

	public void setPackageId(Long packageId) {
		this.packageId = packageId;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setPlaceId(Long placeId) {
		this.placeId = placeId;
	}

	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}

	public void setUseChargeCard(Integer useChargeCard) {
		this.useChargeCard = useChargeCard;
	}

	public void setUsePackage(Integer usePackage) {
		this.usePackage = usePackage;
	}

	/**
	 * Fluent builder: each method sets one field on the single instance made in the constructor
	 * and returns this, so calls can be chained.
	 */
	public static class Builder {
		private ChargeParamDTO mChargeParamDTO;

		public Builder() {
			mChargeParamDTO = new ChargeParamDTO();
		}

		/**
		 * Returns the same instance on every call rather than a copy, so builder calls made after
		 * build() still change the object already returned.
		 */
		public ChargeParamDTO build() {
			return mChargeParamDTO;
		}

		public Builder carport(String carport) {
			mChargeParamDTO.setCarport(carport);
			return this;
		}

		public Builder cost(Float cost) {
			mChargeParamDTO.setCost(cost);
			return this;
		}

		public Builder exception(HoochargeException exception) {
			mChargeParamDTO.setException(exception);
			return this;
		}

		public Builder ignoreBalance(int ignoreBalance) {
			mChargeParamDTO.setIgnoreBalance(ignoreBalance);
			return this;
		}

		public Builder packageId(Long packageId) {
			mChargeParamDTO.setPackageId(packageId);
			return this;
		}

		public Builder pid(String pid) {
			mChargeParamDTO.setPid(pid);
			return this;
		}

		public Builder placeId(Long placeId) {
			mChargeParamDTO.setPlaceId(placeId);
			return this;
		}

		public Builder placeName(String placeName) {
			mChargeParamDTO.setPlaceName(placeName);
			return this;
		}

		public Builder useChargeCard(Integer useChargeCard) {
			mChargeParamDTO.setUseChargeCard(useChargeCard);
			return this;
		}

		public Builder usePackage(Integer usePackage) {
			mChargeParamDTO.setUsePackage(usePackage);
			return this;
		}
	}
}
