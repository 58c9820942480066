/*
 * Public fields; map links string keys to ActivityPlaceRate entries and stays null until assigned.
 */
package com.valsalin.hoocharge.entity.activity;

import java.util.Map;

/**
 * 地图上多个充电点的活动信息单位
 */

public class MuchPlaceInfoEntity {
    public boolean hasActivityRate;
    public double service_rate;
    public double price_rate;
    public Map<String, ActivityPlaceRate> map;
}
