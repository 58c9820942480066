/*
 * Integer codes for whether a startup popup shows once or every time.
 */
package com.valsalin.hoocharge.common.constvalue;

/**
 * 启动弹出窗口，是否每次都要弹出
 */

public class ActivityTipShowTypeConst {
    public static final int ONE_TIME = 1;
    public static final int EVERY_TIME = 2;
}
