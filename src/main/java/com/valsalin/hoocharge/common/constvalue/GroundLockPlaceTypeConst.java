package com.valsalin.hoocharge.common.constvalue;

/**
 * 地锁类型。
 */

public class GroundLockPlaceTypeConst {
    /**
     * 常用地锁
     */
    public static final int OFTEN_USED = 1;
    /**
     * 附近地锁
     */
    public static final int NEARBY = 0;
}
