package com.valsalin.hoocharge.common.constvalue;

/**
 * 计费类型
 */

public class ChargingPlaceRateConst {
    /**
     * 闲时
     */
    public static final int RATE_TYPE_IDLE = 1;
    /**
     * 平时
     */
    public static final int RATE_TYPE_NORMAL = 2;
    /**
     * 忙时
     */
    public static final int RATE_TYPE_BUSY = 3;
    /**
     * 高峰
     */
    public static final int RATE_TYPE_PEAK = 4;
}
