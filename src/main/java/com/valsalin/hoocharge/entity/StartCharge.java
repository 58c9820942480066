/*
 * Carries the state given when charging starts: an Integer charging flag, record and user ids, a
 * pid string and a list of Card packages.
 */
package com.valsalin.hoocharge.entity;

import java.util.List;

public class StartCharge {

	/**
	 * Codes for charging. The field is an Integer, so charging == CHARGING_YES unboxes it and
	 * throws NullPointerException when it was never set.
	 */
	public static class Value {
		public static final int CHARGING_NO = 0;
		public static final int CHARGING_YES = 1;
	}

	private Integer charging;
	private Long rid;
	private String pid;
	private Long uid;

	/**
	 * Package-private, so classes in this package can read or replace the list without the getter.
	 */
	List<Card> packages;

	public Integer getCharging() {
		return charging;
	}

	public List<Card> getPackages() {
		return packages;
	}

	public String getPid() {
		return pid;
	}

	public Long getRid() {
		return rid;
	}

	public Long getUid() {
		return uid;
	}

	public void setCharging(Integer charging) {
		this.charging = charging;
	}

	public void setPackages(List<Card> packages) {
		this.packages = packages;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setRid(Long rid) {
		this.rid = rid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	
	
}
