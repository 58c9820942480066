/*
 * Message category codes: recharge (0), mall (1) and reminder (2).
 */
package com.valsalin.hoocharge.common.constvalue;

/**
 * 消息类型
 * 0:充值消息 1:商城消息 2:温馨提醒
 */

public class MessageTypeConst {
    public static final int CHARGE = 0;
    public static final int MALL = 1;
    public static final int REMIND = 2;
}
