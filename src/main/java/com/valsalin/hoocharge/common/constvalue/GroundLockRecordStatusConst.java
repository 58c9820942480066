/*
 * Lifecycle codes for a ground-lock record: 0 is finished, 1 to 4 track lowering, use and raising,
 * and 5 and 6 are deduction states.
 */
package com.valsalin.hoocharge.common.constvalue;

/**
 * 地锁记录状态  0:订单已完结  1:降锁中  2:已降锁  3:使用中  4:升锁中    5:已锁定未使用扣费订单  6:订单到达使用时间未升锁扣费
 */

public class GroundLockRecordStatusConst {
    public static final int FINISHED = 0;
    public static final int INIT_ORDER = 1;
    public static final int LOCK_DOWN = 2;
    public static final int CARPORT_USED = 3;
    public static final int UPING = 4;
    public static final int DEDUCTING_CARPORT_USED = 5;
    public static final int DEDUCTING_CARPORT_NOT_USED = 6;
    /**
     * ABNORMAL sits apart at 10, outside the 0 to 6 range used by the other states.
     */
    public static final int ABNORMAL = 10;
}
