/*
 * Holds the balance summary for the recharge page: a numeric balance plus three text fields, each
 * read and written directly through its accessors.
 */
package com.valsalin.hoocharge.entity;

public class UserInfoEntity {
    /**
     * balance : 100.22
     * balanceLabel : 当前余额
     * lastTrade : 上次消费：2.5元 · 2017-08-09 23:12
     * chargeStatistics : 累计充电：5次
     */

    private Float balance;
    /**
     * balanceLabel, chargeStatistics and lastTrade arrive as finished display text, as the sample
     * shows, so nothing here formats amounts or dates.
     */
    private String balanceLabel;
    private String chargeStatistics;

    private String lastTrade;

    public Float getBalance() {
        return balance;
    }

    public String getBalanceLabel() {
        return balanceLabel;
    }

    public String getChargeStatistics() {
        return chargeStatistics;
    }

    public String getLastTrade() {
        return lastTrade;
    }

    public void setBalance(Float balance) {
        this.balance = balance;
    }

    public void setBalanceLabel(String balanceLabel) {
        this.balanceLabel = balanceLabel;
    }

    public void setChargeStatistics(String chargeStatistics) {
        this.chargeStatistics = chargeStatistics;
    }

    public void setLastTrade(String lastTrade) {
        this.lastTrade = lastTrade;
    }
}
