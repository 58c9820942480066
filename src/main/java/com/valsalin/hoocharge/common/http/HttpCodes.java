/*
 * Integer status codes shared across the app, all with distinct values. OK (0) is the only code
 * DefaultHttpListener.onResponse treats as success, CODE_TOKEN_TIMEOUT makes
 * HttpUtils.handleStatus clear the user and show the login-expired dialog, and CODE_LESS_ONE_HOUR,
 * CODE_NO_BALANCE and CODE_CAN_NOT_FULL select the dialogs in
 * HttpUtils.handleChargingMoneyNotEnough. The negative constants cannot collide with OK or with
 * any positive one.
 */
package com.valsalin.hoocharge.common.http;

/**
 * @description 响应状态编码集合
 */
public class HttpCodes {
	/**
	 * These three are not singled out by handleStatus, which checks only 401; any of them reaching
	 * it is shown as the unknown-error toast unless a message comes with it.
	 */
	public static final int CUSTOMER_CODE_NO_NETWORK = -1;
	public static final int CUSTOMER_CODE_TIME_OUT = -2;
	public static final int CUSTOMER_CODE_UNKNOWN = -3;

	/** 充电桩异常 */
	public static final int CODE_ABNORMAL = -8;
	/** 自定义的默认异常编码(App自用) */
	public static final int CODE_CUSTOM_DEFAULT = -5;
	/** 自定义的充电请求超时(App自用) */
	public static final int CODE_CUSTOM_START_CHARGE_TIME_OUT = -6;
	/** 自定义的停止充电请求超时(App自用) */
	public static final int CODE_CUSTOM_STOP_CHARGE_TIME_OUT = -7;
	/** 自定义的启动充电失败(App自用) */
	public static final int CODE_CUSTOM_CHARGE_FAIL = -9;
	/** 自定义的停止充电失败(App自用) */
	public static final int CODE_CUSTOM_STOP_CHARGE_FAIL = -10;
	/** 自定义的启动充电失败(余额不足，App自用) */
	public static final int CODE_CUSTOM_CHARGE_FAIL_CC = -11;
	/** 自定义的启动充电失败 -- 充电请求超时(App自用) */
	public static final int CODE_CUSTOM_CHARGE_FAIL_TIME_OUT = -12;

	/** 正常: 0 */
	public static final int OK = 0;

	/** 非法参数 */
	public static final int CODE_ILLEGAL_ARGUMENT = 400;

	/** token失效 */
	public static final int CODE_TOKEN_TIMEOUT = 401;
	/** 无权限 */
	public static final int CODE_NO_PERMISSION = 403;
	/** 未找到数据 */
	public static final int CODE_NOT_FOUND_DATA = 404;
	/** 系统异常 */
	public static final int CODE_SYSTEM_ERROR = 500;

	// 用户：2000
	/** 用户不存在 */
	public static final int USER_NOT_EXIST = 2000;
	/** 密码错误 */
	public static final int PASSWORD_WRONG = 2001;
	/** 用户已销户 */
	public static final int USER_WRITEN_OFF = 2002;
	/** 账号或密码错误 */
	public static final int ACCOUNT_PWD_WRONG = 6002;
	/** 用户未绑定手机号 */
	public static final int CODE_UNBIND_MOBILE = 6012;

	// 微信
	/** 微信code失效 */
	public static final int CODE_WX_CODE_INVALID = 6007;
	public static final int CODE_WX_TIMEOUT = 2012;

	// 充电桩：2200
	/** （充电桩）桩体不存在 */
	public static final int PILE_NOT_EXISTS = 2204;

	// 账户
	/** 已有开启的充电订单 */
	public static final int CODE_CHARGE_UNPAY_ORDER = 2225;

	/** 小于一小时剩余时间 */
	public static final int CODE_LESS_ONE_HOUR = 2215;

	/** 快充不能充满 */
	public static final int CODE_CAN_NOT_FULL = 2217;

	/** 余额不足（没钱） */
	public static final int CODE_NO_BALANCE = 2216;

	/** 小区余额不足，不允许使用地锁 */
	public static final int CODE_BALANCE_GROUND_LOCK = 10001;

	/** 桩故障，用地锁充电 */
	public static final int CODE_PILE_FAULT_USE_GROUND_LOCK = 10002;

	/** 当前订单走充电卡（100） */
	public static final int CODE_CHARGE_CARD = 2232;

	/** 当前订单走充电卡(000) */
	public static final int CODE_CHARGE_CHOOSE_CARD = 2233;

	/** 移车重复移车 */
	public static final int CODE_MOVE_CAR_REPEAT = 8001;
	/** 移车次数达到最大值 */
	public static final int CODE_MOVE_CAR_MAX_COUNT = 8002;
	/** 不同意移车协议*/
	public static final int CODE_NOT_AGREE_MOVE_CAR_PROTOCAL = 8007;
}
