/*
 * Wraps a BalanceMigrationEntity as the data payload of a BaseResponse.
 */
package com.valsalin.hoocharge.entity;

public class BalanceMigrationResponse extends BaseResponse{

    private BalanceMigrationEntity data;


    public BalanceMigrationEntity getData() {
        return data;
    }

    public void setData(BalanceMigrationEntity data) {
        this.data = data;
    }
}
