/*
 * Client channel codes for the channel request parameter; values 3 to 5 are unassigned.
 */
package com.valsalin.hoocharge.common.constvalue;

/**
 * 前台URL接口参数  channel
 */
public class RegLoginChannelConst {
    public static final int WX_PUBLIC = 0;
    public static final int ANDROID = 1;
    public static final int IOS = 2;
    public static final int WEB = 6;
    public static final int WX_MINI_PROGRAM = 7;// 微信小程序
}
