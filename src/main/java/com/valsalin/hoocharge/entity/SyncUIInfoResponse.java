/*
 * Serializable holder for one SyncUIInfoEntity in data; unlike most responses here it does not
 * extend BaseResponse.
 */
package com.valsalin.hoocharge.entity;

import java.io.Serializable;

public class SyncUIInfoResponse implements Serializable {
	private SyncUIInfoEntity data;

	public SyncUIInfoEntity getData() {
		return data;
	}

	public void setData(SyncUIInfoEntity data) {
		this.data = data;
	}

}
