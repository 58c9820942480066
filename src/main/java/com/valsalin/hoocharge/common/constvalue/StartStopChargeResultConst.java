/*
 * Start or stop charging result codes; unlike PayResultConst, success is 0 and failure is 2.
 */
package com.valsalin.hoocharge.common.constvalue;

/**
 * 开启或停止充电的结果
 */

public class StartStopChargeResultConst {
    public static final int SUCCESS = 0;
    /**正在等待*/
    public static final int WAITING = 1;
    public static final int FAIL = 2;
}
