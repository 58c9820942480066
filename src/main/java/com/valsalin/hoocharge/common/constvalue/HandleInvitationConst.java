/*
 * Codes for answering an invitation: deny (0), accept (1), or deny permanently (2).
 */
package com.valsalin.hoocharge.common.constvalue;

/**
 * 处理请求模式
 */

public class HandleInvitationConst {
    /**
     * 不同意
     */
    public static final int DENY = 0;
    /**
     * 同意
     */
    public static final int ACCEPT = 1;
    public static final int DENY_FOREVER = 2;
}
