/*
 * Pairs each statistics event constant with a lowercase key joined by underscores and a display
 * name, and the constructor copies both into public fields. In every entry shown, the key is the
 * constant's own name in lower case, for example CHARGE_PART_NO_MONEY maps to
 * charge_part_no_money. The section banner comments group the constants by screen, but the enum
 * itself does not depend on that grouping.
 */
package com.valsalin.hoocharge.entity.statistics;

/**
 * 统计事件
 * 事件
 * 说明：事件命名必须采用 “所在界面+界面上位置+事件” 如 charge_part_click_lightning （充电首页-闪电-点击）
 * 1.所在界面：首页：charge 商城：shop 活动：activity 我的：user 服务：service
 */

public enum StatisticsEventEnum {

    /*********************** 充电页 部分 ******************************/
    /**
     * 充电页-相册按钮
     */
    CHARGE_PART_CLICK_CHARGE_PHOTO("charge_part_click_charge_photo", "充电-相册按钮"),

    /**
     * 服务页-搜索框
     */
    SERVICE_PART_SEARCH("service_part_search","搜索框搜索"),

    /*********************** 服务页部分 ***************************/
    /**
     * 服务页-商城按钮
     */
    SERVICE_PART_CLICK_MALL("service_part_click_mall","商城按钮"),

    /**
     * 服务页-充值按钮
     */
    SERVICE_PART_CLICK_RECHARGE("service_part_click_recharge","充值按钮"),

    /**
     * Its key differs from SERVICE_PART_SEARCH's, so a search box query and a search button click
     * are two separate events.
     */
    SERVICE_PART_CLICK_SEARCH("service_part_click_search","搜索按钮"),

    /**
     * These three move entries share the service_part prefix. The labels of the two longer keys
     * describe steps inside the move-help flow rather than a button on the service page itself.
     */
    SERVICE_PART_CLICK_MOVE("service_part_click_move","求助移车按钮"),

    SERVICE_PART_CLICK_CALL_MOVE("service_part_click_call_move","求助移车-电话联系车主按钮"),

    SERVICE_PART_CLICK_HAS_MOVED("service_part_click_has_moved","求助移车-移车-对方移车了按钮"),

    /*********************** 个人页面部分 ****************************/

    /**
     * 个人页-用户余额
     */
    USER_PART_CLICK_BALANCE("user_part_click_balance","用户余额按钮"),

    /**
     * 个人页-退款
     */
    USER_PART_CLICK_REFUND("user_part_click_refund","退款按钮"),

    /**
     * 个人页-移车记录
     */
    USER_PART_CLICK_MOVE_RECORD("user_part_click_move_record","移车记录按钮"),

    /*********************** 首页部分 ******************************/
    /**
     * 充电首页-闪电
     */
    CHARGE_PART_CLICK_LIGHTNING("charge_part_click_lightning","充电首页-闪电"),

    /*********************** 登录界面部分 ****************************/
    /**
     * 登录页-注册
     */
    LOGIN_PART_CLICK_REGISTER("login_part_click_register","登录页-注册"),
    /**
     * 车辆信息页-跳过
     */
    LOGIN_PART_CLICK_INFORMATION_PAST("login_part_click_information_past", "车辆信息页-跳过"),

    /********************* 充电界面部分 ********************************/
    /**
     * 开始充电-余额不足
     */
    CHARGE_PART_NO_MONEY("charge_part_no_money","开始充电页-余额不足"),

    /**
     * 开始充电-立即充值
     */
    CHARGE_PART_CLICK_RECHARGE("charge_part_click_recharge", "开始充电页-立即充值"),

    /******************* 消息界面部分 ****************************/

    /**
     * 消息-客服
     */
    MESSAGE_PART_CLICK_SERVICE("message_part_click_service","消息页-客服"),

    /******************* 用户界面部分 *****************************/
    /**
     * 个人界面-我的收藏
     */
    USER_PART_CLICK_MY_COLLECTION("user_part_click_my_collection","个人页-我的收藏"),

    /**
     * 个人界面-我的卡包
     */
    USER_PART_CLICK_MY_CARD("user_part_click_my_card","个人页-我的卡包"),

    /**
     * 个人界面-任务中心
     */
    USER_PART_CLICK_TASK_CENTER("user_part_click_task_center","个人页-任务中心"),

    /**
     * 个人界面-我的爱车
     */
    USER_PART_CLICK_MY_CAR("user_part_click_my_car","个人页-我的爱车");


    /**
     * 事件key
     */
    public String eventKey;

    /**
     * 事件名
     */
    public String eventName;

    /**
     * Nothing here checks that keys are unique. A new constant must therefore choose a key that no
     * other constant uses, and lowercasing its own name, as every current entry does, keeps that
     * true.
     */
    StatisticsEventEnum(String key, String name) {
        eventKey = key;
        eventName = name;
    }
}
