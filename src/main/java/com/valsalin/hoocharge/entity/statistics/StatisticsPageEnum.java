/*
 * Names each tracked app page with a constant that holds only a Chinese display label. Unlike the
 * two event enums there is no separate key string, so the constant name is the only identifier.
 */
package com.valsalin.hoocharge.entity.statistics;

public enum StatisticsPageEnum {

    /**
     * 活动页
     */
    ACTIVITY_PAGE("活动页"),

    /**
     * 商城页
     */
    SHOP_PAGE("商城页"),

    /**
     * 我的账户页
     */
    MY_ACCOUNT_PAGE("我的账户页"),

    /**
     * 搜索-地图页
     */
    SEARCH_MAP_PAGE("搜索-地图页"),

    /**
     * 移车页
     */
    MOVE_CAR_PAGE("移车页"),

    /**
     * 我要建桩页
     */
    BUILD_PAGE("我要建桩页"),

    /**
     * 消息页
     */
    MESSAGE_PAGE("消息页"),

    /**
     * 交易记录页
     */
    CHARGE_RECORD_PAGE("交易记录页"),

    /**
     * 我的收藏页
     */
    MY_COLLECT_PAGE("我的收藏页"),

    /**
     * 活动卡包页
     */
    ACTIVITY_CARD__PAGE("活动卡包页"),

    /**
     * 我的爱车页
     */
    MY_CAR__PAGE("我的爱车页"),

    /**
     * 设置页
     */
    SETTING__PAGE("设置页"),

    /**
     * 启动页动画
     */
    START_ANIMATION_PAGE("启动页动画"),

    /**
     * 充电首页
     */
    PILE_PAGE("充电首页"),

    /**
     * 登录页
     */
    LOGIN_PAGE("登录页"),

    /**
     * 车辆信息页
     */
    CAR_INFORMATION_PAGE("车辆信息页"),

    /**
     * 开始充电页
     */
    PILE_DETAIL_PAGE("开始充电页"),

    /**
     * 服务页
     */
    SERVICE_PAGE("服务页"),

    /**
     * 个人页
     */
    USER_PAGE("个人页"),

    /**
     * 个人信息页
     */
    SELF_IMFORMATION_PAGE("个人信息页");

    /**
     * Public and not final, like the fields of the other statistics enums. Several constant names
     * contain a doubled underscore, and references must spell them exactly as written.
     */
    public String name;

    StatisticsPageEnum(String name) {
        this.name = name;
    }

}
