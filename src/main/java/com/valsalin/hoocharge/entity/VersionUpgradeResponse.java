/*
 * Adds a VersionUpgrade data field to BaseResponse; null until setData is called.
 */
package com.valsalin.hoocharge.entity;

public class VersionUpgradeResponse extends BaseResponse {
    private VersionUpgrade data;

    public VersionUpgrade getData() {
        return data;
    }

    public void setData(VersionUpgrade data) {
        this.data = data;
    }
}
