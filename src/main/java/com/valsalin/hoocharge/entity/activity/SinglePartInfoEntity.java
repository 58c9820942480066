/*
 * Public fields; both rates start at 1 rather than 0, so an unfilled instance still carries 1 for
 * each.
 */
package com.valsalin.hoocharge.entity.activity;

/**
 * 单个充电点的活动信息单位
 */

public class SinglePartInfoEntity {
    public double service_rate = 1;
    public double price_rate = 1;
    public String title;
    public boolean hasActivityRate;
    public String userType;
    public long endTime;
}
