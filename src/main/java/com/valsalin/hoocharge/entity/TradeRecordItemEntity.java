/*
 * Holds one wallet trade record: ids, name and type, payment method, money amounts, integral,
 * balances, a time and a remark. The amounts mix types: money, paidMoney and discountMoney are
 * Float, while the balances and integral are Strings, so a sum across them needs parsing first.
 * Nothing here relates the amounts; paidMoney is not derived from money minus discountMoney.
 */
package com.valsalin.hoocharge.entity;

public class TradeRecordItemEntity {

    /**
     * Kept as a String, with no format or uniqueness check here.
     */
    private String tradeId;
    /**
     * 交易名称
     */

    private String tradeName;

    /**
     * 交易类型
     */
    private Integer tradeType;

    /**
     * 实付金额
     */
    private Float paidMoney;

    /**
     * 优惠金额
     */
    private Float discountMoney;


    /**
     * 消费的积分数量（单位分）
     */
    private String integral;

    /**
     * 交易金额
     */
    private Float money;

    /**
     * 交易发生之前钱包余额
     */
    private String beforeBalance;

    /**
     * 支付方式
     */
    private Integer payType;

    /**
     * 可提现余额
     */
    private String usableBalance;

    /**
     * 钱包余额
     */
    private String balance;

    /**
     * 模板Id
     */
    private String rid;

    /**
     * 交易时间
     */
    private String tradeTime;

    private String remark;

    public String getBalance() {
        return balance;
    }

    public String getBeforeBalance() {
        return beforeBalance;
    }

    /**
     * Float amounts carry binary rounding, so a caller summing them can see results like 0.1f +
     * 0.2f not equal to exactly 0.3f.
     */
    public Float getDiscountMoney() {
        return discountMoney;
    }

    /**
     * Returned as the raw String; any unit conversion or parsing is left to the caller.
     */
    public String getIntegral() {
        return integral;
    }

    public Float getMoney() {
        return money;
    }

    public Float getPaidMoney() {
        return paidMoney;
    }

    /**
     * An Integer wrapper, null when unset; no constants for its codes appear in this class.
     */
    public Integer getPayType() {
        return payType;
    }

    public String getRemark() {
        return remark;
    }

    public String getRid() {
        return rid;
    }

    public String getTradeId() {
        return tradeId;
    }

    public String getTradeName() {
        return tradeName;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public Integer getTradeType() {
        return tradeType;
    }

    public String getUsableBalance() {
        return usableBalance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBeforeBalance(String beforeBalance) {
        this.beforeBalance = beforeBalance;
    }

    public void setDiscountMoney(Float discountMoney) {
        this.discountMoney = discountMoney;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setMoney(Float money) {
        this.money = money;
    }

    public void setPaidMoney(Float paidMoney) {
        this.paidMoney = paidMoney;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public void setTradeType(Integer tradeType) {
        this.tradeType = tradeType;
    }

    public void setUsableBalance(String usableBalance) {
        this.usableBalance = usableBalance;
    }
}
