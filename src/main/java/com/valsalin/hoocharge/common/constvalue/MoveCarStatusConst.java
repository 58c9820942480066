package com.valsalin.hoocharge.common.constvalue;

/**
 * 远程挪车状态
 */

public class MoveCarStatusConst {
    /**
     * 已通知邻车挪车 等待挪车人处理
     */
    public static final int WAITING = 1;
    /**
     * 挪车人移走自己车
     */
    public static final int USER_MOVED = 2;

    /**
     * 申请人取消订单
     */
    public static final int CANCELED_BY_APPLICANT = 3;

    /**
     * 挂单人取消订单
     */
    public static final int CANCELED_BY_RECEIVER = 4;
    /**
     * 订单自动完成
     */
    public static final int AUTO_MOVED = 5;
}
