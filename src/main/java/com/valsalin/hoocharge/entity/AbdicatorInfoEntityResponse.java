/*
 * Extends BaseResponse with one data field holding an AbdicatorInfoEntity, which is null until
 * setData is called.
 */
package com.valsalin.hoocharge.entity;

public class AbdicatorInfoEntityResponse extends BaseResponse {
    private AbdicatorInfoEntity data;

    public AbdicatorInfoEntity getData() {
        return data;
    }

    public void setData(AbdicatorInfoEntity data) {
        this.data = data;
    }
}
