/*
 * Wraps one DriverLicenseEntity as the data payload, alongside BaseResponse; data is null until
 * set.
 */
package com.valsalin.hoocharge.entity;

/**
 * @Packname:com.valsalin.hoocharge.entity
 */
public class DriverLicenseEntityResponse extends BaseResponse {
    private DriverLicenseEntity data;

    public DriverLicenseEntity getData() {
        return data;
    }

    public void setData(DriverLicenseEntity data) {
        this.data = data;
    }
}
