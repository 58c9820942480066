/*
 * Occupancy codes for a ground-lock parking space; -1 marks a lock that has been offline a long
 * time, apart from the car-present flags.
 */
package com.valsalin.hoocharge.common.constvalue;

/**
 * 地锁车位的状态
 * 长时间脱机 -1
 * 锁降状态  0:无车1:有车
 */

public class GroundLockCarportStatusConst {
    public static final int OUT_OF_CONNECT = -1;
    public static final int NO_CAR = 0;
    public static final int HAVE_CAR = 1;
}
