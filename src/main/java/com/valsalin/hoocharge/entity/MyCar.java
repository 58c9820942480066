/*
 * Holds the car's brand and model names with running totals: charge count, energy, time, mileage,
 * two money amounts and a tree count. Each numeric field is a boxed type that starts null.
 * Assigning an unset getter result to a primitive, such as long s = getChargeSeconds(), throws
 * NullPointerException.
 */
package com.valsalin.hoocharge.entity;

/**
 * 我的车类
 */

public class MyCar {
    /**
     * 车辆品牌
     */
    private String brandName;

    /**
     * 累计充电次数
     */
    private Integer chargeAmount;

    /**
     * 累计充电电量 单位 ： 度
     */
    private Float chargeEnergy;

    /**
     * 累计充电时长 单位 ： 秒
     */
    private Long chargeSeconds;

    /**
     * 累计行驶里程 单位 ： 千米
     */
    private Float mileage;

    /**
     * 车辆型号
     */
    private String modelName;

    /**
     * 费用
     */
    private Float money;

    /**
     * 总金额
     */
    private Float totalMoney;

    /**
     * 共抵消二氧化碳 单位按照 树多少棵树
     */
    private Float treeNum;

    public String getBrandName() {
        return brandName;
    }

    public Integer getChargeAmount() {
        return chargeAmount;
    }

    public Float getChargeEnergy() {
        return chargeEnergy;
    }

    /**
     * In seconds: 3661 gives 3661 / 3600 = 1 hour, (3661 % 3600) / 60 = 1 minute and 3661 % 60 = 1
     * second.
     */
    public Long getChargeSeconds() {
        return chargeSeconds;
    }

    public Float getMileage() {
        return mileage;
    }

    public String getModelName() {
        return modelName;
    }

    /**
     * money and totalMoney are separate values; nothing here keeps one in step with the other.
     */
    public Float getMoney() {
        return money;
    }

    public Float getTotalMoney() {
        return totalMoney;
    }

    public Float getTreeNum() {
        return treeNum;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setChargeAmount(Integer chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public void setChargeEnergy(Float chargeEnergy) {
        this.chargeEnergy = chargeEnergy;
    }

    public void setChargeSeconds(Long chargeSeconds) {
        this.chargeSeconds = chargeSeconds;
    }

    public void setMileage(Float mileage) {
        this.mileage = mileage;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setMoney(Float money) {
        this.money = money;
    }

    public void setTotalMoney(Float totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setTreeNum(Float treeNum) {
        this.treeNum = treeNum;
    }
}
