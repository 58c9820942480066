/*
 * Serializable wrapper holding one SystemConfigEntity in data, without the BaseResponse fields
 * that most responses here inherit.
 */
package com.valsalin.hoocharge.entity;

import java.io.Serializable;

/**
 * APP系统配置信息 获取APP系统配置信息JavaBean
 *
 */
public class SystemConfigResponse implements Serializable {

	private SystemConfigEntity data;

	public SystemConfigEntity getData() {
		return data;
	}

	public void setData(SystemConfigEntity data) {
		this.data = data;
	}

}
