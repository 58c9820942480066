/*
 * Codes for move-car messages: starting a move request (1) or cancelling or denying one (2).
 */
package com.valsalin.hoocharge.common.constvalue;

/**
 * 挪车消息类型
 */

public class MoveCarMessageTypeConst {
    public static final int START_MOVE_CAR = 1;
    /**
     * 取消挪车
     */
    public static final int CANCEL_DENY_MOVE_CAR = 2;
}
