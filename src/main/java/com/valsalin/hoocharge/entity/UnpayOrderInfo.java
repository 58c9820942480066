/*
 * Holds the summary of an unpaid charging order for display: coupon name, duration, start and end
 * time, energy, amount due, card deduction and site name. Every value is a String, so nothing here
 * formats, parses or checks units, and the times are not compared. The amounts are independent
 * fields: the amount due is not computed from the card deduction here.
 */
package com.valsalin.hoocharge.entity;

public class UnpayOrderInfo {

    /**
     * 优惠券名称
     */
    private String couponName;

    /**
     * 当前充电时长
     */
    private String duration;

    /**
     * 当前充电结束时间
     */
    private String endTime;

    /**
     * 当前充电量
     */
    private String energy;

    /**
     * 待支付金额
     */
    private String money;

    /**
     * 会员卡充电抵扣金额
     */
    private String packageConsumeMoney;


    /**
     * 站点名称
     */
    private String placeName;

    /**
     * 当前充电开始时间
     */
    private String startTime;

    public String getCouponName() {
        return couponName;
    }

    public String getDuration() {
        return duration;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEnergy() {
        return energy;
    }

    /**
     * Returned as text; a caller needing arithmetic parses it and handles null or non-numeric
     * values itself.
     */
    public String getMoney() {
        return money;
    }

    public String getPackageConsumeMoney() {
        return packageConsumeMoney;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEnergy(String energy) {
        this.energy = energy;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setPackageConsumeMoney(String packageConsumeMoney) {
        this.packageConsumeMoney = packageConsumeMoney;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

}
