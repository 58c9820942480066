/*
 * Numeric categories for push notifications, covering charging events, balance alerts, shop
 * orders, group invites, booking failures, activities, monthly plans, ground-lock deductions,
 * invoices, car moving, system and operational notices and coupons. Codes run upward from 1 with
 * gaps at 24 and 28, and 99 covers anything else.
 */
package com.valsalin.hoocharge.common.constvalue;

/**
 * 推送的类型分类
 */

public class PushCategoryConst {
    /**
     * Codes 1 to 9 follow a charging session from its start through its different ways of ending,
     * including alarms, going offline, timeouts and a disconnected cable.
     */
    public static final int CATEGORY_CHARGE_START = 1;
    public static final int CATEGORY_CHARGE_END = 2;
    public static final int CATEGORY_CHARGE_FINISHED = 3;
    public static final int CATEGORY_CHARGE_FINISH_ALARM = 4;
    public static final int CATEGORY_CHARGE_FINISH_OFFLINE = 5;
    public static final int CATEGORY_CHARGE_FINISH_EXCEPTION = 6;
    public static final int CATEGORY_CHARGE_TIME_OUT = 7;
    public static final int CATEGORY_CHARGE_ABRUPT_STOP = 8;
    public static final int CATEGORY_CABLE_DISCONNECTION = 9;
    /**
     * Codes 10 and 11 tell a low balance apart from an exhausted one.
     */
    public static final int CATEGORY_BALANCE_INSUFFICIENT = 10;
    public static final int CATEGORY_BALANCE_EMPTY = 11;
    public static final int CATEGORY_SHOP_ORDER = 12;
    public static final int CATEGORY_CHARGE_RESTART = 13;
    public static final int CATEGORY_CHARGE_RESTART_WAITING = 14;
    public static final int CATEGORY_INVITE_JOIN_GROUP = 15;
    public static final int CATEGORY_BOOK_FAIL = 16;
    public static final int CATEGORY_ACTIVITY = 17;
    public static final int CATEGORY_CHARGING_MONTHLY = 18;//包月
    public static final int CATEGORY_GROUND_LOCK_DEDUCTION = 19;// 地锁扣费
    public static final int CATEGORY_CHARGE_FAIL = 20; //充电失败
    public static final int CATEGORY_INVOICE_PASSED = 21; //发票通过
    public static final int CATEGORY_INVOICE_DENIED = 22; //发票不通过
    public static final int CATEGORY_MOVE_CAR=23;//远程挪车
    public static final int CATEGORY_FREAT_OFFERS=25;//福利优惠 百度 魔蝎 淘宝
    public static final int CATEGORY_SYSTEM=26;//高危升级(系统信息)
    public static final int CATEGORY_OPERATION_NOTIFY =27;//运营通知
    public static final int CATEGORY_RECEIVE_COUPON =29;//领取优惠券
    /**
     * 99 sits well above the sequence, so new categories can continue after 29 without colliding
     * with it.
     */
    public static final int CATEGORY_OTHER = 99;//其他消息
}
