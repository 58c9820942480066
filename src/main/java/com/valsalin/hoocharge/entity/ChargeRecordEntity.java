/*
 * Describes one balance transaction: the balance before and after, the amount, the paid amount and
 * usable balance, pay and trade type codes, and the trade name and time. Every field is boxed or
 * String, set and read through plain accessors.
 */
package com.valsalin.hoocharge.entity;

public class ChargeRecordEntity {
    /**
     * 余额
     */
    private Double balance;

    /**
     * 充电前的余额
     */
    private Double beforeBalance;
    /**
     * Stored as a Double like every amount here, so sums of these values can carry binary rounding
     * error; any amount may be null.
     */
    private Double money;

    /**
     * 实付金额
     */
    private Double paidMoney;

    /**
     * 充值方式
     */
    private Integer payType;

    /**
     * 交易名称
     */
    private String tradeName;

    /**
     * 交易时间
     */
    private Long tradeTime;

    /**
     * 交易类型
     */
    private Integer tradeType;

    /**
     * 可用余额
     */
    private Double usableBalance;


    public Double getBalance() {
        return balance;
    }

    public Double getBeforeBalance() {
        return beforeBalance;
    }

    public Double getMoney() {
        return money;
    }

    public Double getPaidMoney() {
        return paidMoney;
    }

    /**
     * payType and tradeType are integer codes, and this class defines no constants for them.
     */
    public Integer getPayType() {
        return payType;
    }

    public String getTradeName() {
        return tradeName;
    }

    /**
     * tradeTime is a boxed Long whose unit this class does not fix; check it for null before
     * formatting.
     */
    public Long getTradeTime() {
        return tradeTime;
    }

    public Integer getTradeType() {
        return tradeType;
    }

    public Double getUsableBalance() {
        return usableBalance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public void setBeforeBalance(Double beforeBalance) {
        this.beforeBalance = beforeBalance;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public void setPaidMoney(Double paidMoney) {
        this.paidMoney = paidMoney;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public void setTradeTime(Long tradeTime) {
        this.tradeTime = tradeTime;
    }

    public void setTradeType(Integer tradeType) {
        this.tradeType = tradeType;
    }

    public void setUsableBalance(Double usableBalance) {
        this.usableBalance = usableBalance;
    }
}
