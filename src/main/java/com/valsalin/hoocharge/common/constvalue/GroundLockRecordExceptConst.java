/*
 * Codes for how a ground-lock record ended: normal completion at 0, then lowering or raising
 * timeouts, raising blocked, system error, user revocation and user appeal.
 */
package com.valsalin.hoocharge.common.constvalue;

/**
 * 地锁记录异常类型
 * 正常完成0
 * 降锁超时1
 * 升锁超时2
 * 升锁被阻3
 * 系统异常4
 * 用户撤销5
 * 用户申诉6
 */

public class GroundLockRecordExceptConst {
    public static final int NORMAL_FINISHED = 0;
    public static final int DOWN_TIME_OUT = 1;
    public static final int UP_TIME_OUT = 2;
    public static final int UP_BLOCKED = 3;
    public static final int SYSTEM_ERROR = 4;
    public static final int USER_REVOKE = 5;
    public static final int USER_APPEAL = 6;
}
