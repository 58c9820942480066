/*
 * Names the broadcast actions and intent-extra keys shared across screens. Each action is
 * ACTION_PREFIX plus a suffix. UserBiz sends ACTION_LOGIN and ACTION_LOGOUT through
 * LocalBroadcastManager. Extra keys are short unprefixed strings used with putExtra and the
 * matching getters.
 */
package com.valsalin.hoocharge.common;

/**
 * 广播相关常量类
 */
public class BroadcastConst {
    /**
     * Changing the prefix changes every action value at once. For example, ACTION_LOGIN is this
     * prefix followed by "LOGIN". Receivers match the full string exactly, so filters that retype
     * the value instead of using these constants would stop matching.
     */
    public static final String ACTION_PREFIX = "com.valsalin.hoocharge.intent.action.";

    /**
     * 意图过滤器常量：切换到首个tab(地图界面)
     */
    public static final String ACTION_SWITCH_TO_FIRST_TAB = ACTION_PREFIX + "SWITCH_TO_FIRST_TAB";

    /**
     * 意图过滤器常量：用户登录
     */
    public static final String ACTION_LOGIN = ACTION_PREFIX + "LOGIN";

    /**
     * 意图过滤器常量：用户退出
     */
    public static final String ACTION_LOGOUT = ACTION_PREFIX + "LOGOUT";

    /**
     * 意图过滤器常量：充电完成
     */
    public static final String ACTION_CHARGE_COMPLETED = ACTION_PREFIX + "CHARGE_COMPLETED";

    /**
     * 意图过滤器常量：充电或者预约成功
     */
    public static final String ACTION_CHARGE_OR_BOOKING_SUCCESS = ACTION_PREFIX + "CHARGE_SUCCESS";

    /**
     * 意图过滤器常量：充电获取placeId
     */
    public static final String ACTION_CHARGE_GET_PLACE_ID = ACTION_PREFIX + "CHARGE_CHARGE_GET_PLACE_ID";

    /**
     * 意图过滤器常量:更改用户头像
     */
    public static final String ACTION_UPLOAD_PHOTO = ACTION_PREFIX + "UPLOAD_PHOTO";

    /**
     * 意图过滤器常量:更改用户昵称
     */
    public static final String ACTION_NICK_NAME = ACTION_PREFIX + "NICK_NAME";

    /**
     * 意图过滤器常量:个人资料:手机绑定
     */
    public static final String ACTION_MOBILE = ACTION_PREFIX + "MOBILE";

    /**
     * 意图过滤器常量:个人资料：支付密码状态改变
     */
    public static final String ACTION_PAY = ACTION_PREFIX + "PAY";

    /**
     * 意图过滤器常量:余额改变
     */
    public static final String ACTION_BALANCE = ACTION_PREFIX + "BALANCE";

    /**
     * 余额广播中putExtra的key：余额
     */
    public static final String BALANCE_EXTRA_BALANCE = "balance";

    /**
     * 意图过滤器常量:微信授权码
     */
    public static final String ACTION_WX_CODE = ACTION_PREFIX + "WX_CODE";

    /**
     * 意图过滤器常量:切换角色
     */
    public static final String ACTION_SWITCH_ROLE = ACTION_PREFIX + "SWITCH_ROLE";

    /**
     * 意图过滤器常量:显示消息tab
     */
    public static final String ACTION_SHOW_MSG_FRAG = ACTION_PREFIX + "SHOW_MSG_FRAG";

    /**
     * 意图过滤器常量:RongCloud连接成功
     */
    public static final String ACTION_RONG_CONNECT_SUCCESS = ACTION_PREFIX + "RONG_CONNECT_SUCCESS";

    /**
     * activity传递值的intent中putExtra的key：充电或者预约提供的placeId
     */
    public static final String PLACE_ID = "placeId";
    /**
     * Extra key carrying a target ID; a distinct string from GROUP_ID and the other keys, so both
     * can travel in one intent.
     */
    public static final String TARGET_ID = "targetId";
    /**
     * 如果群聊，需要知道群的id
     */
    public static final String GROUP_ID = "groupId";
    /**
     * Extra key carrying a conversation type, stored under the literal "conversationType".
     */
    public static final String CONVERSATION_TYPE = "conversationType";

    /**
     * activity传递值的intent中putExtra的key：是否加群
     */
    public static final String JOIN = "join";

    /**
     * activity传递值的intent中putExtra的key：车位信息
     */
    public static final String CARPORT = "carport";

    /**
     * activity传递值的intent中putExtra的key：是否为置顶会话
     */
    public static final String IS_TOP = "isTop";

    /**
     * activity传递值的intent中putExtra的key：是否为免打扰会话
     */
    public static final String NOT_DISTURB = "notDisturb";

    /**
     * activity传递值的intent中putExtra的key：微信授权码
     */
    public static final String WX_CODE = "code";

    /**
     * activity传递值的intent中putExtra的key：数据
     */
    public static final String DATA = "data";

    /**
     * Extra key under the literal "passwordLength"; it must be read with the same key it was
     * written with.
     */
    public static final String PASSWORD_LENGTH = "passwordLength";

    /**
     * Extra key under the literal "password".
     */
    public static final String PASSWORD = "password";

    /**
     * Extra key under the literal "account".
     */
    public static final String ACCOUNT = "account";

    /**
     * Extra key under the literal "unread_count"; unlike most keys here it uses an underscore
     * rather than camel case.
     */
    public static final String UNREAD_COUNT = "unread_count";

    /**
     * activity传递值的intent中putExtra的key：支付结果
     */
    public static final String PAY_RESULT = "result";

    /**
     * activity传递值的intent中putExtra的key：支付结果附带信息
     */
    public static final String PAY_MSG = "message";

    /**
     * activity传递值的intent中putExtra的key：ABC支付平台返回的token
     */
    public static final String ABC_TOKEN = "abc_token";

    /**
     * activity传递值的intent中putExtra的key：ABC支付平台支付结果
     */
    public static final String ABC_CODE = "abc_code";

    /**
     * activity传递值的intent中putExtra的key：停车订单id
     */
    public static final String STOP_PID = "stop_pid";

    /**
     * 上锁原因code
     */
    public static final String STOP_REASON_CODE = "stop_reason_code";

    /**
     * 上锁原因detail
     */
    public static final String STOP_REASON_DETAIL = "stop_reason_detail";

    /**
     * 意图过滤器常量：充值结果
     */
    public static final String ACTION_ABC_PAY_RESULT = ACTION_PREFIX + "abc_pay_result";

    /**
     * 清除会话列表
     */
    public static final String ACTION_CLEAR_CONVERSATION = ACTION_PREFIX + "CLEAR_CONVERSATION";

    /**
     * 设置聊天界面免打扰模式
     */
    public static final String ACTION_IM_DISTURB = ACTION_PREFIX + "IM_DISTURB";

    /**
     * 设置聊天界面置顶
     */
    public static final String ACTION_IM_TOP = ACTION_PREFIX + "IM_TOP";

    /**
     * 移除会话
     */
    public static final String ACTION_IM_REMOVE_CONVERSATION = ACTION_PREFIX + "IM_REMOVE_CONVERSATION";

    /**
     * 意图过滤器常量：车位地锁：上锁成功
     */
    public static final String ACTION_GROUND_LOCK_UP_SUCCESS = ACTION_PREFIX + "GROUND_LOCK_UP_SUCCESS";

    /**
     * 意图过滤器常量：车位地锁：解锁成功
     */
    public static final String ACTION_GROUND_LOCK_DOWN_SUCCESS = ACTION_PREFIX + "GROUND_LOCK_DOWN_SUCCESS";

    /**
     * 意图过滤器常量：车位地锁：申诉异常成功
     */
    public static final String ACTION_GROUND_LOCK_APPEAL_SUCCESS = ACTION_PREFIX + "GROUND_LOCK_APPEAL_SUCCESS";

    /**
     * 意图过滤器常量：挪车申诉成功
     */
    public static final String ACTION_MOVE_CAR_APPEAL_SUCCESS = ACTION_PREFIX + "MOVE_CAR_APPEAL_SUCCESS";

    /**
     * 意图过滤器常量：车位地址
     */
    public static final String ACTION_POSITION_ADDRESS = ACTION_PREFIX + "POSITION_ADDRESS";

    /**
     * 意图过滤器常量：邀请加群的响应
     */
    public static final String ACTION_INVITATION_JOIN_GROUP_RESPONSE = ACTION_PREFIX + "INVITATION_JOIN_GROUP_RESPONSE";

    /**
     * 意图过滤器常量：客服消息通知
     */
    public static final String ACTION_CUSTUMER_SERVICE_NOTICE = ACTION_PREFIX + "CUSTUMER_SERVICE_NOTICE ";
    /**
     * 意图过滤器常量：显示token失效弹框
     */
    public static final String ACTION_SHOW_TOKEN_INVALID_DIALOG = ACTION_PREFIX + "SHOW_TOKEN_INVALID_DIALOG";
    /**
     * 意图过滤器常量：用户注册
     */
    public static final String ACTION_REGISTER = ACTION_PREFIX + "REGISTER";
}
