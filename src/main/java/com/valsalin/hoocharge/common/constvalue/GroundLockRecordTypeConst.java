/*
 * Codes for how a ground-lock record arose: lowering, booking a space, or free occupation.
 */
package com.valsalin.hoocharge.common.constvalue;

/**
 * 地锁记录类型  0降锁  1预定车位  2自由占用
 */

public class GroundLockRecordTypeConst {
    public static final int DOWN_LOCK = 0;
    public static final int BOOK_CARPORT = 1;
    public static final int FREE_USE = 2;
}
