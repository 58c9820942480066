/*
 * Integer codes for the app screens from which customer service is opened, numbered one to nine
 * with no gaps; a new entrance would continue at 10.
 */
package com.valsalin.hoocharge.common.constvalue;

/**
 * 客服入口
 */

public class CustomerEntranceConst {
    public static final int HOME_PAGE = 1;
    public static final int MESSAGE_CENTER = 2;
    public static final int USER_CENTER = 3;
    public static final int CHARGE_CONFIRM = 4;
    public static final int COMPLETE_ORDER = 5;
    public static final int CHARGE_DETAIL = 6;
    public static final int CHARGE_GUIDE = 7;
    public static final int SAVE_MONEY = 8;
    public static final int ACTIVITY_LINK = 9;
}
