package com.valsalin.hoocharge.common.constvalue;

/**
 * 用户状态
 */

public class UserStateConst {
    /**
     * 正常
     */
    public static final int NORMAL = 0;
    /**
     * 已注销
     */
    public static final int WRITTEN_OFF = 1;
    /**
     * 禁用
     */
    public static final int FORBIDDEN = 2;
}
