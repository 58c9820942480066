/*
 * Ground-lock device states: settled down or up (0, 1), moving down or up (2, 3), or long offline
 * (-1).
 */
package com.valsalin.hoocharge.common.constvalue;

/**
 * 地锁状态  -1:长时间脱机  0:降锁  1:升锁  2:正在降锁 3:正在升锁
 */

public class GroundLockStatusConst {
    public static final int OUT_OF_CONNECT = -1;
    public static final int DOWN = 0;
    public static final int UP = 1;
    public static final int DOWNING = 2;
    public static final int UPING = 3;
}
