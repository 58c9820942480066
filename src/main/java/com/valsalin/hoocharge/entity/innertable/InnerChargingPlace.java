/*
 * Holds one charging place's data as plain mutable fields, with a getter and setter for each: name
 * and address, two separate coordinate pairs, region ids, pile counts, status values and a rate
 * string. Nothing is computed or checked here. Every field is a wrapper type that starts null and
 * stays null until its setter runs.
 */
package com.valsalin.hoocharge.entity.innertable;

/**
 * 充电点的实体类
 */

public class InnerChargingPlace {
	/** 详细地址 */
	private String address;
	/** 高德地图纬度 */
	private Double amapLat;
	/** 高德地图经度 */
	private Double amapLng;


	/** 百度地图纬度 */
	private Double bdLat;

	/** 百度地图经度 */
	private Double bdLng;

	/** 市级行政的Id */
	private Long cityId;

	/** 充电点名称 */
	private String name;

	/** 开放情况 */
	private Integer opened;

	/** 桩数量 */
	private Integer pileCount;

	/** 充电站Id */
	private Long placeId;

	/** 充电点性质 */

	private String placeNature;

	/** 省级行政Id */
	private Integer provinceId;

	/** 快充数量 */
	private Integer quickCount;

	/** 收费信息（JSON） */
	private String rateJson;

	/** 慢充数量 */
	private Integer slowCount;

	/** 状态 */
	private Integer status;

	public String getAddress() {
		return address;
	}

	/**
	 * Returns the stored value as is. The Amap pair and the Baidu pair are set independently, so
	 * nothing converts one into the other or keeps them in agreement.
	 */
	public Double getAmapLat() {
		return amapLat;
	}

	public Double getAmapLng() {
		return amapLng;
	}

	public Double getBdLat() {
		return bdLat;
	}

	public Double getBdLng() {
		return bdLng;
	}

	public Long getCityId() {
		return cityId;
	}

	public String getName() {
		return name;
	}

	public Integer getOpened() {
		return opened;
	}

	/**
	 * Not derived from the quick and slow counts. All three are set separately, so this total can
	 * differ from quickCount plus slowCount.
	 */
	public Integer getPileCount() {
		return pileCount;
	}

	public Long getPlaceId() {
		return placeId;
	}

	public String getPlaceNature() {
		return placeNature;
	}

	/**
	 * Typed Integer while cityId is Long, so the two region ids are not interchangeable without a
	 * conversion.
	 */
	public Integer getProvinceId() {
		return provinceId;
	}

	public Integer getQuickCount() {
		return quickCount;
	}

	/**
	 * Returns the rate data as the raw string it was set with; this class does no JSON parsing or
	 * validation.
	 */
	public String getRateJson() {
		return rateJson;
	}

	public Integer getSlowCount() {
		return slowCount;
	}

	public Integer getStatus() {
		return status;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAmapLat(Double amapLat) {
		this.amapLat = amapLat;
	}

	public void setAmapLng(Double amapLng) {
		this.amapLng = amapLng;
	}

	public void setBdLat(Double bdLat) {
		this.bdLat = bdLat;
	}

	public void setBdLng(Double bdLng) {
		this.bdLng = bdLng;
	}

	public void setCityId(Long cityId) {
		this.cityId = cityId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOpened(Integer opened) {
		this.opened = opened;
	}

	public void setPileCount(Integer pileCount) {
		this.pileCount = pileCount;
	}

	public void setPlaceId(Long placeId) {
		this.placeId = placeId;
	}

	public void setPlaceNature(String placeNature) {
		this.placeNature = placeNature;
	}

	public void setProvinceId(Integer provinceId) {
		this.provinceId = provinceId;
	}

	public void setQuickCount(Integer quickCount) {
		this.quickCount = quickCount;
	}

	public void setRateJson(String rateJson) {
		this.rateJson = rateJson;
	}

	public void setSlowCount(Integer slowCount) {
		this.slowCount = slowCount;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
