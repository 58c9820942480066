/*
 * Extends BaseResponse with one MonthCountEntity payload in data, stored and returned unchanged.
 */
package com.valsalin.hoocharge.entity;

public class MonthCountResponse extends BaseResponse {

    private MonthCountEntity data;

    public MonthCountEntity getData() {
        return data;
    }

    public void setData(MonthCountEntity data) {
        this.data = data;
    }
}
