/*
 * Adds a VersionUpdateEntity data field to BaseResponse, null until setData is called.
 */
package com.valsalin.hoocharge.entity;

public class VersionUpdateResponse extends BaseResponse {
    private VersionUpdateEntity data;

    public VersionUpdateEntity getData() {
        return data;
    }

    public void setData(VersionUpdateEntity data) {
        this.data = data;
    }
}
