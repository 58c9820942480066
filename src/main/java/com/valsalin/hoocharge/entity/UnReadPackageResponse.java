/*
 * Response envelope whose data is a single boxed Integer.
 */
package com.valsalin.hoocharge.entity;

public class UnReadPackageResponse extends BaseResponse {
    private Integer data;

    public Integer getData() {
        return data;
    }
}
