/*
 * Codes for how a user registers or logs in; values are not consecutive, and 7 is declared after
 * 9.
 */
package com.valsalin.hoocharge.common.constvalue;

/**
 * 注册或登录的方式
 */

public class RegLoginWayConst {
    public static final int MOBILE = 0;
    public static final int WX_PUBLIC = 1;
    public static final int QQ = 2;
    public static final int WX = 3;
    public static final int CODE = 9;
    public static final int WX_MINI_PROGRAM = 7;//微信小程序
    public static final int ONE_KEY = 10;//一键登录
}
