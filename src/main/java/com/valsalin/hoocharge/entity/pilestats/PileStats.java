/*
 * Holds pile counts for one place, split by state: enabled, alarm, unused, charging, idle slow,
 * idle quick and offline, each with a getter and setter.
 */
package com.valsalin.hoocharge.entity.pilestats;

/**
 * 状态统计信息
 */

public class PileStats {
	/** 充电站Id */
	private Long placeId;
	/** 启用的桩 */
	private Integer enabled;
	/** 故障的桩 */
 	private Integer alarm;
	/** 正常但未使用的桩 */
	private Integer unused;
	/** 充电中的桩 */
	private Integer charging;
	/** 空闲的慢充桩 */
	private Integer idleSlow;
	/** 空闲的快充桩 */
	private Integer idleQuick;
	/** 离线充电桩 */
	private Integer offline;
	/**
	 * Leaves every field null. Each count is set on its own, so no field is computed from the
	 * others.
	 */
	public PileStats(){
		super();
	}
	public Integer getAlarm() {
		return alarm;
	}
	public Integer getCharging() {
		return charging;
	}
	/**
	 * enabled is not checked against the other counts; for example, it can be set to 10 while
	 * alarm, unused, charging and offline add up to something else.
	 */
	public Integer getEnabled() {
		return enabled;
	}
	public Integer getIdleQuick() {
		return idleQuick;
	}
	public Integer getIdleSlow() {
		return idleSlow;
	}
	public Integer getOffline() {
		return offline;
	}

	public Long getPlaceId() {
		return placeId;
	}
	public Integer getUnused() {
		return unused;
	}
	public void setAlarm(Integer alarm) {
		this.alarm = alarm;
	}
	public void setCharging(Integer charging) {
		this.charging = charging;
	}
	public void setEnabled(Integer enabled) {
		this.enabled = enabled;
	}
	public void setIdleQuick(Integer idleQuick) {
		this.idleQuick = idleQuick;
	}
	public void setIdleSlow(Integer idleSlow) {
		this.idleSlow = idleSlow;
	}
	public void setOffline(Integer offline) {
		this.offline = offline;
	}

	public void setPlaceId(Long placeId) {
		this.placeId = placeId;
	}
	public void setUnused(Integer unused) {
		this.unused = unused;
	}

	
}
