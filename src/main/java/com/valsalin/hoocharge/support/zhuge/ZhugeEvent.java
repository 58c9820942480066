/*
 * Lists the analytics events the app reports, each with a display name, the page it belongs to and
 * a string naming its expected properties. Callers read these through the public fields, as
 * ZhugeUtils does with eventName when it builds route and ad events.
 */
package com.valsalin.hoocharge.support.zhuge;

public enum ZhugeEvent {
    /**
     * system
     */
    SYSTEM_BACKGROUND("切换到后台", "系统", ""),
    /**
     * An empty third argument means the event lists no properties.
     */
    SYSTEM_FRONT("切换到前台", "系统", ""),

    /**
     * 扫二维码
     */
    SCAN_QR("扫二维码", "扫码页", "qrCode"),

    /**
     * 图片二维码
     */
    SCAN_IMG("图片二维码", "扫码页", "qrCode"),
    /**
     * 编号输入
     */
    SERIAL_CODE("编号输入", " 输入电桩编号页", "pileCode"),

    /**
     * 省钱页停留时长
     */
    SAVE_MONEY_STAY_TIME("省钱页停留时长", "省钱页", ""),

    /**
     * 打开省钱页
     */
    SAVE_MONEY_OPEN_PAGE("打开省钱页", "省钱页", "上级来源_上级页面"),

    /**
     * 离开省钱页
     */
    SAVE_MONEY_LEAVE_PAGE("离开省钱页", "省钱页", "上级来源_下级页面"),

    /**
     * 点击广告位
     */
    AD_CLICK("点击广告位", "系统", "广告位的名称_活动ID_广告位链接地址_广告位顺序_广告位类型"),
    /**
     * 广告位曝光
     */
    AD_SHOW("广告位曝光", "系统", "广告位的名称_活动ID_广告位链接地址_广告位顺序_广告位类型"),

    /**
     * 充电结束页
     */
    CHARGE_END("充电结束页", "充电结束页", "实付金额_充电度数_结束原因"),

    CHARGE_END_CHECK_ORDER("点击充电结束页查看订单", "充电结束页", ""),

    CHARGE_COMPLETE_CHARGE_AGAIN("点击充电订单详情页再次充电", "充电订单详情页", ""),

    /**
     * 充电流程
     */
    CHARGE_ROUTE("开启充电流程", "充电流程", "充电路径_路径详情"),

    /**
     * 认证车主
     */
    USER_CENTER_CERTIFICATE("点击认证车主按钮", "我的页", ""),

    /**
     * 打开我的页面
     */
    USER_CENTER_PAGE("打开我的页面", "我的页", ""),
    USER_CENTER_LOTTERY("点击【剩余抽奖】按钮", "我的页", ""),

    /**
     * 点击【今日最高可领】按钮
     */
    USER_CENTER_ACTIVITY_CENTER("点击【今日最高可领】按钮", "我的页", ""),

    /**
     * 打开扫码降锁页
     */
    LOCK_OPEN("打开扫码降锁页", "扫码降锁页", "上级来源"),
    LOCK_STAY_TIME("扫码降锁页停留时长", "扫码降锁页", ""),

    /**
     * 降锁成功
     */
    LOCK_DOWN_SUCCESS("降锁成功", "降锁页", "充电点ID_充电点名称"),

    /**
     * 降锁失败
     */
    LOCK_DOWN_FAIL("降锁失败", "降锁页", "充电点ID_充电点名称");


    /**
     * The fields are public and not final, so any assignment changes the value seen by every user
     * of that constant.
     */
    public String eventName;
    public String eventPage;
    public String eventParams;

    /**
     * Property names in eventParams are joined by underscores, for example 充电点ID and 充电点名称 for the
     * lock events.
     */
    ZhugeEvent(String eventName, String eventPage, String eventParams) {

        this.eventName = eventName;
        this.eventPage = eventPage;
        this.eventParams = eventParams;
    }
}
