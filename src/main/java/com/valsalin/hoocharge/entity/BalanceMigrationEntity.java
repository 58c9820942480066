/*
 * Pairs a mobile number with a balance for migration; balance is a boxed Float, so callers must
 * handle a missing value.
 */
package com.valsalin.hoocharge.entity;

public class BalanceMigrationEntity {

    private Float balance;

    private String mobile;

    public Float getBalance() {
        return balance;
    }

    public String getMobile() {
        return mobile;
    }

    public void setBalance(Float balance) {
        this.balance = balance;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
