/*
 * Extends BaseResponse with a single data field carrying an AccountBalance, null until set.
 */
package com.valsalin.hoocharge.entity;

public class AccountBalanceResponse extends BaseResponse {
    private AccountBalance data;

    public AccountBalance getData() {
        return data;
    }

    public void setData(AccountBalance data) {
        this.data = data;
    }
}
