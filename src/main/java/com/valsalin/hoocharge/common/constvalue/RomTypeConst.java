/*
 * Device operating-system type codes held as strings, so they must be compared with equals rather
 * than ==; besides 1 to 5, codes 6, 7 and 9 are also defined.
 */
package com.valsalin.hoocharge.common.constvalue;

/**
 * 系统类型
 * 1（EMUI系统平台为Huawei的的手机返回1)
 * 2（MIUI系统平台为Xiaomi手机返回2)
 * 3(为ColorOS系统平台OPPO手机返回3)
 * 4(iOS的手机返回4)
 * 5(其他)
 */

public class RomTypeConst {
    public static final String EMUI_OLD = "1";
    public static final String MIUI = "2";
    public static final String OTHER = "5";
    public static final String IOS = "4";
    public static final String EMUI = "6";
    public static final String EMUI_V4 = "7";
    public static final String JPUSH_ANDROID = "9";
}
