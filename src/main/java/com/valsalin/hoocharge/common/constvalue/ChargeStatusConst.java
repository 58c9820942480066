package com.valsalin.hoocharge.common.constvalue;

/**
 * 充电订单状态  0:充电中 1:已充满 2:结束充电 3:中断充电 4:充电锁住 5:充电超时 6:暂停充电 7:预定中 9:等待充电 10:涓流充电 11:预约重试
 */

public class ChargeStatusConst {
    public static final int CHARGING = 0;
    public static final int FULL = 1;
    public static final int FINISH_NORMAL = 2;
    public static final int FINISH_ABNORMAL = 3;
    public static final int LOCKED = 4;
    public static final int FINISH_TIME_OUT = 5;
    public static final int PAUSED = 6;
    /**
     * Code 8 is unassigned between IN_BOOKING and UNCHARGE, so never range-check or iterate these
     * values.
     */
    public static final int IN_BOOKING = 7;//预约中
    public static final int UNCHARGE = 9;//未充电
    public static  final int TRICKLE = 10;//涓流
    public static final int BOOKING_RETRY=11;// 预约重试
}
