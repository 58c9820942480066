/*
 * Pairs a boxed Float balance with a boxed Long uid; both start null, so unboxing either one
 * before it is set throws NullPointerException.
 */
package com.valsalin.hoocharge.entity;

public class AccountBalance {
    private Float balance;
    private Long uid;

    public Float getBalance() {
        return balance;
    }

    public Long getUid(){
        return uid;
    }

    public void setBalance(Float balance) {
        this.balance = balance;
    }

    public void setUid(Long uid){
        this.uid = uid;
    }
}
