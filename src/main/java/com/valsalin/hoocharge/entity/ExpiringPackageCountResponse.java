/*
 * Response envelope whose data is a string rather than a number.
 */
package com.valsalin.hoocharge.entity;

public class ExpiringPackageCountResponse extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }
}
