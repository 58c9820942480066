/*
 * Public primitive fields only, so unset values read as false or 0, never null.
 */
package com.valsalin.hoocharge.entity.activity;

/**
 * 地图中心点的单个价格最新活动信息单位
 */

public class MapPlaceItemEntity {
    public boolean hasActivityRate;
    public long startTime;
    public long endTime;
    public double seviceRate;
    public double lightningRate;
}
