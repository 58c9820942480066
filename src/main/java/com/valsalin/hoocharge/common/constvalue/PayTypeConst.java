package com.valsalin.hoocharge.common.constvalue;

/**
 * 支付方式
 * 0-余额支付 1-微信支付 2-支付宝支付 3-后台人工充值 4-后台人工扣款
 */

public class PayTypeConst {
    /**
     * 余额支付
     */
    public static final int BALANCE = 0;
    /**
     * 微信支付
     */
    public static final int WX = 1;
    /**
     * 阿里支付
     */
    public static final int ALI = 2;
    /**
     * 后台人工充值
     */
    public static final int ARTIFICIAL_RECHARGE = 3;
    /**
     * 后台人工扣款
     */
    public static final int ARTIFICIAL_DEDUCTION = 4;
    /**
     * 中原银联
     */
    public static final int YUN = 12;

    /**
     * Codes are sparse (0-4, 12, 14, 30), beyond the header's 0-4 list; never treat them as a
     * range.
     */
    public static final int ALI_CYCLE = 30;//包月自动扣款支付宝支付
    public static final int ABC=14;//农行
}
