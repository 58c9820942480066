/*
 * Charging-pile status codes; 0 is abnormal, 1 to 5 are online states, and offline jumps to 9,
 * leaving 6 to 8 unassigned here.
 */
package com.valsalin.hoocharge.common.constvalue;

/**
 * 桩状态
 * 1:空闲 2:配套桩占用 3:配套桩升级中 4:枪已连接 5:充满状态 9:离线 0:异常
 */

public class PileStatusConst {
    public static final int ABNORMAL = 0;
    public static final int IDLE = 1;
    public static final int CHARGING = 2;
    public static final int UPGRADING = 3;
    public static final int GUN_CONNECTED = 4;
    public static final int CHARGE_FINISHED = 5;
    public static final int OFFLINE = 9;
}
