/*
 * Wraps one transaction with its resulting balance, type, time, owner id and remark, and nests the
 * TradeData detail for it. Its composite id is worked out from three of these fields instead of
 * being stored.
 */
package com.valsalin.hoocharge.entity.trade;

import java.util.Date;

/**
 * 交易记录
 */

public class TradeDataRecord {
    /**
     * 本次余额
     */
    private Float balance;
    private String remark;
    private TradeData tradeData;

    private Long tradeId;

    /**
     * A Date, unlike the string times inside TradeData, so the two kinds of time need different
     * handling.
     */
    private Date tradeTime;
    /**
     * 交易类型
     */
    private Integer tradeType;

    private Long uid;
    private String uniqueId;
    public Float getBalance() {
        return balance;
    }

    public String getRemark() {
        return remark;
    }

    public TradeData getTradeData() {
        return tradeData;
    }

    public Long getTradeId() {
        return tradeId;
    }

    public Date getTradeTime() {
        return tradeTime;
    }

    public Integer getTradeType() {
        return tradeType;
    }

    public Long getUid() {
        return uid;
    }

    /**
     * Builds the id on every call by joining uid, tradeType and tradeId with underscores, so uid
     * 12, type 3 and trade 456 give 12_3_456. String concatenation writes a null part as the text
     * null.
     */
    public String getUniqueId() {
        return getUid()+"_"+getTradeType()+"_"+getTradeId();
    }

    public void setBalance(Float balance) {
        this.balance = balance;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTradeData(TradeData tradeData) {
        this.tradeData = tradeData;
    }

    public void setTradeId(Long tradeId) {
        this.tradeId = tradeId;
    }

    public void setTradeTime(Date tradeTime) {
        this.tradeTime = tradeTime;
    }

    public void setTradeType(Integer tradeType) {
        this.tradeType = tradeType;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setUniqueId(String uniqueId) {
    }
}
