/*
 * Holds app configuration values for the UI: review markers, a profile-page switch, a jump target,
 * a theme code and an exchange flag. Most values are Strings even where they act as flags.
 * app_myselfPage_valuation and exchange are Boolean wrappers and can be null as well as true or
 * false.
 */
package com.valsalin.hoocharge.entity;

import java.io.Serializable;

/**
 * APP系统配置信息
 *
 */
public class SystemConfigEntity implements Serializable {

	// H5返回值：isXmPass
	private String isXmPass;

	// 我的-认证弹窗-按钮-AppStore版本审核使用，0-1 1表示审核过了
	private String app_myselfPage_attestation_operate;

	// 我的-认证弹窗-按钮-AppStore版本审核使用，0-1 1表示审核过了
	private String app_myselfPage_attestation_text;

	// 我的-顶部是否开启认证 true-开启 false-关闭
	private Boolean app_myselfPage_valuation;

	// 1、null 跳转到消息列表； 2、代余额转移界面
	private String config;

	// APP主题 兼容老版本0-2 , 新-0 、 2
	private String appTheme;

	/**
	 * A Boolean wrapper like app_myselfPage_valuation, so using it as a plain boolean unboxes it
	 * and throws when it is null.
	 */
	private Boolean exchange;

	public String getAppTheme() {
		return appTheme;
	}

	public String getApp_myselfPage_attestation_operate() {
		return app_myselfPage_attestation_operate;
	}

	public String getApp_myselfPage_attestation_text() {
		return app_myselfPage_attestation_text;
	}

	/**
	 * Returns the wrapper, so if (getApp_myselfPage_valuation()) throws NullPointerException when
	 * unset, while Boolean.TRUE.equals(...) treats null as off.
	 */
	public Boolean getApp_myselfPage_valuation() {
		return app_myselfPage_valuation;
	}

	public String getConfig() {
		return config;
	}

	public Boolean getExchange() {
		return exchange;
	}

	public String getIsXmPass() {
		return isXmPass;
	}

	public void setAppTheme(String appTheme) {
		this.appTheme = appTheme;
	}

	public void setApp_myselfPage_attestation_operate(String app_myselfPage_attestation_operate) {
		this.app_myselfPage_attestation_operate = app_myselfPage_attestation_operate;
	}

	public void setApp_myselfPage_attestation_text(String app_myselfPage_attestation_text) {
		this.app_myselfPage_attestation_text = app_myselfPage_attestation_text;
	}

	public void setApp_myselfPage_valuation(Boolean app_myselfPage_valuation) {
		this.app_myselfPage_valuation = app_myselfPage_valuation;
	}

	public void setConfig(String config) {
		this.config = config;
	}

	public void setExchange(Boolean exchange) {
		this.exchange = exchange;
	}

	public void setIsXmPass(String isXmPass) {
		this.isXmPass = isXmPass;
	}

}
