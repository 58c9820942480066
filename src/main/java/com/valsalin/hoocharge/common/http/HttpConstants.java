/*
 * Holds the app's network address book as compile-time String constants: scheme prefixes, base
 * hosts for the API, H5 pages, BI service and shop, bare host names, relative endpoint paths, and
 * absolute URL templates whose {name} placeholders must be filled before a request is made.
 * Nothing here builds or sends a request. Relative paths carry no host and become usable only once
 * joined to a base, while the templates already include the API or web host. Many endpoints appear
 * twice, once as a relative path and once as a full template, and the two are separate literals
 * that do not follow each other's edits.
 */
package com.valsalin.hoocharge.common.http;

/**
 * Every field is public static final and set from a literal or a concatenation of constants, so
 * each is a compile-time constant that javac copies into every class that reads it. After changing
 * a value, rebuild all referencing classes, or their stale copies keep the old string. The class
 * declares no constructor, so it gets the implicit public one, and an instance carries no state.
 */
public class HttpConstants {

    public static final String HTTP_PROTOCOL = "http://";
    public static final String HTTPS_PROTOCOL = "https://";

    public static final String URL_HOST = "https://api2.evcharge.example";
    public static final String URL_HOST_HTTP = "http://api2.evcharge.example";
    public static final String URL_HOST_H5 = "https://api3.evcharge.example/";
    /**
     * The BI API lives on its own host. Which relative paths belong under it rather than under
     * URL_HOST is not recorded in this class.
     */
    public static final String URL_HOST_BI = "https://biapi.evcharge.example/";

    public static final String URL_WEB_LOAD_FAILURE = "file:///android_asset/html/web_load_failure.html";

    /**
     * WEB_HOST has no trailing slash. WEB_HOST_HTTP and WEB_HOST_HTTP_NEW currently hold the
     * identical string, but they are independent constants, so editing one leaves the other
     * unchanged.
     */
    public static final String WEB_HOST = "https://web2.evcharge.example";
    public static final String WEB_HOST_HTTP = "http://web2.evcharge.example";
    public static final String WEB_HOST_HTTP_NEW = "http://web2.evcharge.example";
    /**
     * WEB_HOST_BI includes the /bi path segment but no trailing slash, the opposite of
     * URL_HOST_BI, which ends in "/" and has no path.
     */
    public static final String WEB_HOST_BI = "https://biweb.evcharge.example/bi";
    /**
     * WEB_VERSION spells out WEB_HOST + "/" + URL_WEB_VERSION as one literal. The relative
     * URL_WEB_VERSION can be resolved against a different web base instead.
     */
    public static final String WEB_VERSION = "https://web2.evcharge.example/version.json";
    public static final String WEB_HOST_MALL = "https://mall.evcharge.example";
    public static final String URL_WEB_VERSION = "version.json";

    public static final String WEB_BI_ORIGINAL_HOST = "web2.evcharge.example/bi/";
    public static final String WEB_BI_REPLACE_HOST = "biweb.evcharge.example/bi/";
    /**
     * These three are bare host names with no scheme, port or path, the same form
     * android.net.Uri.getHost() returns. That makes them fit exact host comparisons rather than
     * prefix checks on whole URLs.
     */
    public static final String API = "api2.evcharge.example";
    public static final String WEB = "web2.evcharge.example";
    public static final String WEB_IMAGE = "images.evcharge.example";

    /**
     * From here, names beginning URL_ mostly hold relative API paths with no leading slash. This
     * one targets canChargeListV2, while URL_CAN_CHARGE_PACKAGE further down targets
     * canChargeList, so the two are distinct endpoints.
     */
    public static final String URL_ALL_PACKAGE = "user/package/canChargeListV2";
    public static final String URL_AUTHEN_TESLA = "user/bindTesla";
    public static final String URL_TRADE_RECORD = "trade/page";
    public static final String URL_TRADE_RECORD_DELETE = "trade/delete";
    public static final String URL_PAY_VIP_ORDER = "user/charge/activity/order";
    /**
     * The three precise-coupon-sales paths share one prefix, so relocating that service means
     * editing all three literals.
     */
    public static final String URL_CHARGE_ACTIVITY = "precise-coupon-sales/get-details";
    public static final String URL_CHARGE_ACTIVITY_ORDER = "precise-coupon-sales/get-card-purchase-record";
    public static final String URL_CHARGE_ACTIVITY_CREATE_ORDER = "precise-coupon-sales/create-order";

    public static final String URL_IS_VIP_PACKAGE_USER = "user/charge/activity/isChargeActivityUser";
    public static final String URL_CARD_COUNT_TIME = "user/package/show";
    public static final String URL_UPDATE_PACKAGE_SEE = "user/update/queryPackageCountTime";
    public static final String URL_UNSHOW_INSURANCE = "insurance/activity/bounced/unfinished";
    public static final String URL_INSURANCE_SHOWN= "insurance/activity/bounced/complete";
    public static final String URL_USER_COMMON_EVENT = "userCommonEvent";

    /**
     * Both registration paths already carry a query string fixing registerChannel=1, so further
     * parameters must be appended with "&". Appending "?x=1" would yield "registerChannel=1?x=1",
     * where the second "?" ends up inside the parameter value.
     */
    public static final String URL_REGISTER = "register?registerChannel=1";
    public static final String URL_REGISTER_BY_ONE_KEY_LOGIN = "registerByFlashValidate?registerChannel=1";

    public static final String URL_WEATHER = "system/weather";
    public static final String URL_TASK_CHARGE_ENERGY = "task/charge-energy-progress";
    public static final String URL_TASK_CLOSE = "task/close";
    public static final String URL_TASK_RECEIVE = "task/receive";
    public static final String URL_LADDER_TASK = "task/charging-stairs-cd";
    public static final String URL_LOTTERY_INFO = "user/lottery-info";

    /**
     * The user/login path here and the top-level login path below are different endpoints. The
     * absolute LOGIN and LOGIN_BY_WX templates use the top-level one.
     */
    public static final String URL_USER_LOGIN_PASSWORD = "user/login";
    public static final String URL_CHECK_CODE = "check/user/code";

    public static final String URL_PLACE_CHARGING_LIST = "place/charging/list";

    public static final String URL_LOGIN = "login";
    public static final String URL_LOGOUT = "logout";
    public static final String URL_BIND_MOBILE_LOGIN = "bindMobile";
    public static final String URL_VERIFICATION_CODE_LOGIN = "loginBySmsCode";
    public static final String URL_WX_LOGIN = "loginByWeixinCode";

    /**
     * The "final static" order used on some fields is equivalent to "static final". Both yield
     * compile-time constants.
     */
    public final static String URL_USER_SEND_CODE = "user/send/smsCode";
    public final static String URL_USER_LOGIN_CODE = "user/code/login";
    /**
     * Unlike most relative paths, this one begins with a slash, as do URL_GET_USER_INFO and
     * URL_SYSTEM_CONFIG. Joined straight to URL_HOST it needs no separator, but after a base
     * ending in "/", such as URL_HOST_H5, the result contains "//".
     */
    public static final String URL_UPDATE_PASSWORD = "/user/codeUpdate/password";
    public static final String URL_UPDATE_MOBILE = "user/updateMobileV2";
    public static final String URL_SEND_CODE_FOR_BIND_PHONE = "user/wxBindMobile/sendSmsCode";
    public static final String URL_SEND_CODE_FOR_FORGET_PASSWORD = "user/forgetPassword/sendSmsCode";
    /**
     * Six flow-specific sendSmsCode paths sit under user/. The top-level register/, bind/ and
     * login/ sendSmsCode paths and user/sendSmsCode further down are separate endpoints, and the
     * absolute code templates later in the class target those.
     */
    public static final String URL_SEND_CODE_FOR_LOGIN = "user/loginOrRegister/sendSmsCode";
    public static final String URL_SEND_CODE_FOR_UPDATE_MOBILE_STEP_ONE = "user/updateMobile/sendSmsCode";
    public static final String URL_SEND_CODE_FOR_UPDATE_MOBILE_STEP_TWO = "user/updateMobile/sendSmsCode2";
    public static final String URL_SEND_CODE_FOR_UPDATE_PASSWORD = "user/updatePassword/sendSmsCode";
    public static final String URL_USER_INFO = "user/get";
    public static final String URL_USER_INFO_DETAIL = "user/extend/detail";
    public static final String URL_EXTEND_BIRTHDAY = "user/extend/birthday";
    public static final String URL_EXTEND_SEX = "user/extend/sex";
    public static final String USER_EXTEND_UPLOAD = "user/extend/upload";
    public static final String USER_INFO_COLLECT = "user/info/collect";
    public static final String URL_FORGET_PASSWORD = "user/forgot/password";
    /**
     * MESSAGE further down is the absolute form of this msg/sync path, with uid, timestamp and
     * token placeholders added.
     */
    public static final String URL_SYNC_SERVICE_MESSAGE = "msg/sync";
    public static final String URL_SYNC_CITY = "place/listAddress";
    public static final String URL_PHONE_VERIFY = "user/flashValidate";
    public static final String URL_MESSAGE_DELETE = "msg/delete";
    public static final String URL_GET_IM_TOKEN = "im/user/getToken";
    public static final String URL_GET_JOINED_IM_GROUPS = "im/group/userGroups";
    public static final String URL_GET_IM_USER_INFO = "im/user/getUserInfo";
    public static final String URL_IM_CAN_PRIVATE_CHAT = "im/user/canOneByOne";
    public static final String URL_GET_GROUP_INVITATION = "invite/message/list";
    public static final String URL_GET_IM_GROUP_INFO = "im/group/get";
    public static final String URL_IM_GROUP_NOTICE = "im/group/notice/get";
    public static final String URL_ONE_KEY_LOGIN = "user/oneTouch/login";
    public static final String URL_GET_IM_GROUP_MEMBER = "im/group/users";

    public static final String URL_EXHIBITION = "exhibition/show";
    public static final String URL_HANDLE_INVITATION = "invite/message/handle";
    public static final String URL_QUIT_IM_GROUP = "im/group/quit";
    public static final String URL_SAVE_MONEY = "user/save-money";//省钱器列表

    public final static String URL_APP_CONFIG = "app/config";
    public final static String URL_GET_CITY = "system/getCity";
    public static final String URL_NAVEL_ORANGE = "orangeActivity";
    public static final String URL_WELCOME_AD = "app/cover";
    public final static String URL_GET_REG_VERIFICATION_CODE = "register/sendSmsCode";
    public final static String URL_GET_BIND_MOBILE_VERIFICATION_CODE = "bind/sendSmsCode";
    /**
     * This app/version path is the one VERSION_UPGRADE targets in absolute form.
     * URL_GET_LAST_APP_VERSION points at system/get-app-version, a different endpoint.
     */
    public final static String URL_LATEST_VERSION = "app/version";
    public final static String URL_TIMESTAMP = "system/timestamp";
    public final static String URL_GET_LOGIN_VERIFICATION_CODE = "login/sendSmsCode";
    public final static String URL_GET_MODIFY_MOBILE_VERIFICATION_CODE = "user/sendSmsCode";
    public final static String URL_GET_BALANCE = "finance/balance";
    public final static String URL_HQC_BALANCE = "balanceMigrate/balance/get";  //迁移账户余额
    public final static String URL_HQC_BALANCE_CLEAN = "balanceMigrate/balance/clean"; //迁移账户余额 清空

    public final static String URL_CHARGING_LIST = "charge/getChargingList";
    public final static String URL_UNPAY_ORDER = "user/unpay/order";
    /**
     * URL_PAY, URL_PAY_ALL and URL_PAY_ALL_V2 are three distinct server paths, so moving a caller
     * from pay/order to pay/orderV2 switches endpoints rather than setting a flag.
     */
    public final static String URL_PAY = "prepay/order/appPay";
    public final static String URL_PAY_ALL = "pay/order";
    public final static String URL_PAY_ALL_V2 = "pay/orderV2";
    public static final String URL_FESTIVAL_UI = "ui/sync";
    public static final String URL_MALL_ORDER = "shop/pay/apporder";//商城支付订单
    public final static String URL_MODIFY_PWD = "user/updatePassword";
    public final static String URL_MODIFY_RESERVATION = "charge/modifyReservation";
    public final static String URL_RESET_PWD = "user/resetPassword";
    /**
     * The charging-session paths form a start, poll and stop set: charge/start,
     * charge/getStartResult, charge/getCurrentData, charge/stop and charge/getStopResult. Their
     * absolute templates near the end show that start takes only pid, while the other four also
     * carry rid.
     */
    public final static String URL_START_CHARGE = "charge/start";
    public final static String URL_GET_CHARGING_DATA = "charge/getCurrentData";
    public final static String URL_STOP_CHARGE = "charge/stop";
    public final static String URL_SYNC_TRADE_RECORD = "trade/sync";
    public final static String URL_SYNC_CHARGE_PLACE = "place/sync";
    public final static String URL_SYNC_COLLECTED_PLACE = "place/favorite/list";
    public final static String URL_COLLECT_PLACE = "place/favorite/add";
    public final static String URL_UNCOLLECT_PLACE = "place/favorite/delete";
    public final static String URL_GET_USER_INFO = "/getUserInfo";
    public final static String URL_CAR_BRAND = "brand/list";
    //个推token发送服务器
    public static final String URL_UPLOAD_PUSH_INFO = "user/pushInfo";
    public static final String URL_GET_SCORE = "user/integral/get";
    public static final String URL_USER_VEHICLE_MODEL_IS_SHOW = "getUserVehicleModelIsShow";
    public static final String URL_UPDATE_USER_VEHICLE_MODEL = "updateUserVehicleModel";
    public static final String URL_GET_MESSAGE_TEMPLATE_URL = "msg/templates";
    public static final String URL_UPLOAD_PHOTO = "user/photo/upload";
    public static final String URL_UPLOAD_FEED_BACK_FILE = "user/feedback/uploadFile";

    //公共接口，上传位置
    public static final String URL_UPLOAD_LOCATION = "system/locationPush";
    public static final String URL_START_RESERVATION = "charge/reservation";//预约充电
    public static final String URL_GET_START_CHARGE_RESULT = "charge/getStartResult";//获取启动充电结果
    public static final String URL_GET_STOP_CHARGE_RESULT = "charge/getStopResult";
    public static final String URL_MODIFY_MOBILE = "user/updateMobile";
    public static final String URL_MODIFY_NICK_NAME = "user/updateNickName";
    public static final String URL_GET_USER_MONTH_CHARGE_COUNT = "user/getUserMonthChargeCount";

    public static final String URL_SYSTEM_CONFIG = "/system/config";

    //在线充值套餐
    public static final String URL_PREPAID_MONEY = "app/pay/otherOrder";
    /**
     * This app/pay/order path is the one PREPAID_ORDER and CREATE_PACKAGE_PREPAID_ORDER use.
     * PREPAID_PACKAGE targets finance/prepaidPackage instead, so the similar names do not share an
     * endpoint.
     */
    public static final String URL_PREPAID_PACKAGE = "app/pay/order";
    public static final String URL_SERVICE_BANNER = "banner/list";

    /**
     * pile/getBySerialNo here and pile/findBySerialNo in URL_PILE_DETAIL_BY_SERIAL_NO are
     * different paths, although both are keyed by serial number.
     */
    public static final String URL_GET_PILE_BY_SERIALNO = "pile/getBySerialNo";
    public static final String URL_POWER_BEAN_LATEST_TIME = "power/bean/show";

    //车主的车辆信息
    public static final String URL_CHARGE_SUMMARY = "user/charge/records/sumInfo";
    public static final String URL_BIND_CAR = "user/car/bind";
    public static final String URL_HIDE_CAR_MODEL = "user/car/hideAutoModel";
    public static final String URL_HIDE_PLATE = "user/car/info/hide";

    //车主/分享者角色切换
    public static final String URL_SWITCH_ROLE = "user/role/switch";

    //场站详情
    public static final String URL_PLACE_DETAIL = "place/detail";
    public static final String URL_PLACE_NEARBY = "place/nearby";
    public static final String URL_PLACE_PIC = "place/images";
    public static final String URL_PILE_STATUS = "place/stats";

    //取电枪详情
    public static final String URL_PILE_LIST = "place/piles";
    public static final String URL_PILE_DETAIL_BY_PID = "pile/findByPid";
    public static final String URL_PILE_DETAIL_BY_SERIAL_NO = "pile/findBySerialNo";
    public static final String URL_PILE_CURRENT_DATA = "pile/currentData";
    public static final String URL_CAN_CHARGE_ANOTHER = "user/canChargeAgain";
    public static final String URL_PILE_DETAIL = "pile/detail";
    public static final String URL_PILE_BOOK_ACTIVITIES = "pile/reservingActivities";
    /**
     * canCharge2 is a different path from the pile/canCharge used by the absolute
     * CHARGING_PILE_CAN_CHARGE template.
     */
    public static final String URL_CAN_CHARGE = "pile/canCharge2";
    public static final String URL_CAN_CHARGE_PACKAGE = "user/package/canChargeList";
    public static final String URL_UNREAD_PACKAGE = "user/newPackageCount";
    public static final String URL_PACKAGE_EXPIRING_SOON = "user/package/expiring/soon";

    public static final String URL_SCAN = "system/scan";

    //启动页获取3方广告
    public static final String URL_GET_THIRD_PART_AD = "ad/config/thirdParty/getV2";

    //评论
    public static final String URL_PLACE_RATE_INFO = "place/rateInfo";
    /**
     * PLACE_RATE lacks the URL_ prefix but is still a relative path, like PLACE_AUTO_RECEIVE,
     * PLACE_ACTIVITY and the MOVE_ constants. The prefix is therefore no reliable sign of whether
     * a constant needs a host.
     */
    public static final String PLACE_RATE = "place/rate";

    public static final String URL_GET_LAST_CHARGERECORD = "trade/latestRecord";

    public static final String URL_WORRY_FREE_CHARGE = "pile/worry-free-charging";

    //停车位锁接口
    public static final String URL_LOCK_LIST = "lock/parkingList";
    //查看车位锁当前状况
    public static final String URL_CARPORT_LOCK_STATUS = "lock/parkingLockState";
    //提交车位锁操作指令
    public static final String URL_USER_LOCK_STATUS = "lock/order";
    public static final String URL_DOWN_LOCK = "lock/lower";
    public static final String URL_UP_LOCK = "lock/cancel";
    public static final String URL_CAN_USE_LOCK = "lock/nearLockStatus";
    /**
     * system/get-app-version is distinct from the app/version path of URL_LATEST_VERSION.
     */
    public static final String URL_GET_LAST_APP_VERSION = "system/get-app-version";

    public static final String URL_AD = "ad";
    /**
     * CHARGE_SUMMARY_DATA is URL_CHARGE_SUMMARY on the URL_HOST base. {uid} and {token} stay
     * literal braces until replaced, so the string is not a usable URL as written.
     */
    public static final String CHARGE_SUMMARY_DATA = "https://api2.evcharge.example/user/charge/records/sumInfo?uid={uid}&token={token}";
    public static final String URL_AVAILABLE_TASK = "polling/task/getChatTask";
    /**
     * The query fixes start=0 and rows=1, so the path as written asks for the first available task
     * only. Any extra parameter must follow with "&".
     */
    public static final String URL_AVAILABLE_TASK_LIST = "polling/task/listAvailableTask?start=0&rows=1";
    public static final String PLACE_AUTO_RECEIVE = "bootstrap/coupon/autoReceive";
    public static final String URL_ACTIVITY_TIP = "activity/article/getAppTips";
    public static final String URL_NEW_YEAR_REDPACKAGE = "activity/redEnvelope/status";
    public static final String URL_LATEST_NOTICE = "notice/get";
    public static final String URL_LATEST_PROMOTION = "activity/article/get";
    public static final String URL_ACTIVITY_LIST = "news/activity/list";
    public static final String URL_ACTIVITY_TAG = "activity/tag/list";
    public static final String URL_GET_PUSH_INVITATION_JOIN_GROUP = "invite/message/get";

    /**
     * The move/car/ paths here and the move/sender/ and move/receiver/ paths below are separate
     * families. CHECK_CAN_MOVE_CAR later uses move/car/check, which has no relative counterpart in
     * this class.
     */
    public static final String URL_HANDLE_MOVE_CAR_PROTOCAL = "move/car/protocol/handle";                               //同意接入挪车系统协议
    public static final String URL_MOVE_CAR_PROTOCAL_AGREEMENT_STATUS = "move/car/protocol/getProtocolResult";  //获取用户协议进度
    public static final String URL_APPLY_MOVE_CAR = "move/car/request";                                                  //请求挪车
    public static final String URL_CANCEL_MOVE_CAR = "move/car/cancel";                                                	//取消挪车
    public static final String URL_CONFIRM_MOVE_CAR = "move/car/setCarMoved";                                               //确认挪车
    public static final String URL_SEND_MOVE_CAR_SMS = "move/car/sendSmsCode";  //发送挪车验证码
    public static final String URL_GET_MOVE_CAR_NOT_DISTURB = "user/quiet/setting/get";         //获取用户免打扰时段
    public static final String URL_SET_MOVE_CAR_NOT_DISTURB = "user/quiet/setting/set";         //设置用户免打扰时段
    public static final String URL_SYNC_MOVE_CAR_RECORD = "move/car/record/sync";            //同步被挪车车辆记录
    public static final String URL_GET_PILE_BY_LID = "lock/getPileInfoByLockId";              //获取锁对应的电桩信息

    //挪车
    public static final String MOVE_CANCEL_SIGN = "move/receiver/cancelSign";
    public static final String MOVE_CAN_MOVE_LIST = "move/movableList";
    /**
     * MOVE_CAR_APPEAL is an H5 page on the web host, not an API path. Its placeholder is named
     * moveCarId while the query key is rid, so substitution must use the name inside the braces.
     */
    public static final String MOVE_CAR_APPEAL = "https://web2.evcharge.example/views/webview/v2/moveCarAppeal.html?rid={moveCarId}";
    public static final String MOVE_CONFIRM_ORDER = "move/confirmOrder";
    public static final String MOVE_HAS_ORDER = "move/getOrderByUid";
    public static final String MOVE_PLACESTAT = "move/sender/placeStat";
    public static final String MOVE_RECEIVER_CALLED = "move/receiver/called";
    public static final String MOVE_RECEIVER_GETPLACEOPEN = "move/receiver/getPlaceOpen";
    public static final String MOVE_RECEIVER_HISTORY = "move/receiver/getHistory";
    public static final String MOVE_RECEIVER_MOVED = "move/receiver/moved";
    public static final String MOVE_RECEIVER_MOVING = "move/receiver/moving";
    public static final String MOVE_RECEIVER_ORDER = "move/receiver/getOrderById";
    public static final String MOVE_RECEIVER_REFUSE = "move/receiver/refuse";
    public static final String MOVE_RECEIVER_SIGN = "move/receiver/sign";
    public static final String MOVE_RECEIVER_UPDATEMOVABLETIME = "move/receiver/updateMovableTime";
    /**
     * Points at move/sender/sign, the sender-side counterpart of MOVE_RECEIVER_SIGN.
     */
    public static final String MOVE_SEEK_HELP = "move/sender/sign";
    public static final String MOVE_SENDER_CANCEL = "move/sender/cancel";
    public static final String MOVE_SENDER_CONFIRM = "move/sender/confirm";
    public static final String MOVE_SENDER_FEEDBACK = "move/sender/feedback";
    public static final String MOVE_SENDER_HISTORY = "move/sender/getHistory";
    public static final String MOVE_SENDER_NOTICE = "move/sender/notice";
    public static final String MOVE_SENDER_ORDER = "move/sender/getOrderById";
    public static final String MOVE_SENDER_UNCONFIRMED = "move/sender/unconfirmed";
    public static final String MOVE_TEXT_CONFIG = "move/config";

    /**
     * From here the constants are mostly absolute: pages on the web2 host, usually without
     * placeholders, and API templates on the api2 host that carry {name} placeholders.
     */
    public static final String CHARGE_GUIDE = "https://web2.evcharge.example/v3/static/chargeGuide.html";
    public static final String CHARGE_CHART = "https://web2.evcharge.example/v3/chargeDetail.html";
    public static final String CHARGE_DETAIL = "https://web2.evcharge.example/v3/chargeDetail/charging.html";

    /**
     * INSURANCE is absolute on the API host rather than the web host, unlike the page URLs around
     * it.
     */
    public static final String INSURANCE = "https://api2.evcharge.example/insurance/activity/zhongan/expose";//保险接入url
    public static final String USER_PROTOCOL = "https://web2.evcharge.example/views/webview/v2/deal.html";
    public static final String TAGS_DETAIL = "https://web2.evcharge.example/v3/activityTag.html";//活动标签
    /**
     * A single {pids} placeholder stands for what the query key suggests may be several ids. The
     * separator between them is not fixed here.
     */
    public static final String INSURANCE_CARD_BAG = "https://web2.evcharge.example/views/webview/v2/autoInsurance/reward.html?pids={pids}";//保险地址
    public static final String PRIVATE_LIST = "https://web2.evcharge.example/v3/private/list.html";//合伙人列表
    public static final String PRIVATE_BIND = "https://web2.evcharge.example/v3/private/bind.html";//合伙人绑定
    public static final String PRIVATE_AGREEMENT = "https://web2.evcharge.example/v3/private/agreement.html";//合伙人协议
    public static final String PRIVATE_ORDER = "https://web2.evcharge.example/v3/private/order.html";//合伙人订单
    public static final String PRIVATE_RENEW = "https://web2.evcharge.example/v3/private/renew.html";//合伙人续费
    public static final String URL_PRIVATE_RELATION_SHIP = "private/bind/relationship";//合伙人关系
    /**
     * LATEST_NOTICE and LATEST_PROMOTION are absolute forms of URL_LATEST_NOTICE and
     * URL_LATEST_PROMOTION, each with uid and token placeholders.
     */
    public static final String LATEST_NOTICE = "https://api2.evcharge.example/notice/get?uid={uid}&token={token}";//最新公告
    public static final String LATEST_PROMOTION = "https://api2.evcharge.example/activity/article/get?uid={uid}&token={token}";//最新优惠
    /**
     * GET_LOGIN_SMS_CODE and GET_LOGIN_VOICE_CODE differ only in codeType=1 versus codeType=2, and
     * the two register templates follow the same split. All four fix loginWay=0, while
     * GET_BIND_CODE leaves codeType and loginWay as placeholders.
     */
    public static final String GET_LOGIN_SMS_CODE = "https://api2.evcharge.example/login/sendSmsCode?codeType=1&mobile={mobile}&loginWay=0";//短信登录验证码
    public static final String GET_REGISTER_SMS_CODE = "https://api2.evcharge.example/register/sendSmsCode?codeType=1&mobile={mobile}&loginWay=0";//短信注册验证码
    public static final String GET_LOGIN_VOICE_CODE = "https://api2.evcharge.example/login/sendSmsCode?codeType=2&mobile={mobile}&loginWay=0";//语音登录验证码
    /**
     * The modify-mobile code templates use the user/sendSmsCode path and carry a token instead of
     * loginWay, again splitting codeType 1 and 2.
     */
    public static final String GET_MODIFY_MOBILE_SMS_CODE = "https://api2.evcharge.example/user/sendSmsCode?codeType=1&mobile={mobile}&token={token}";//修改手机短信登录验证码
    public static final String SEND_REGISTER_VOICE_CODE = "https://api2.evcharge.example/register/sendSmsCode?codeType=2&mobile={mobile}&loginWay=0";//语音注册验证码
    /**
     * The absolute form of URL_CHECK_REG_VERIFICATION_CODE on the next line, with mobile and
     * smsCode filled from placeholders.
     */
    public static final String CHECK_REGITER_CHECK_CODE = "https://api2.evcharge.example/register/checkSmsCode?mobile={mobile}&smsCode={smsCode}&loginWay=0";//core接口验证码校验并且返回注册验证码
    public static final String URL_CHECK_REG_VERIFICATION_CODE = "register/checkSmsCode";
    public static final String GET_MODIFY_MOBILE_VOICE_CODE = "https://api2.evcharge.example/user/sendSmsCode?codeType=2&mobile={mobile}&token={token}";//语音修改手机注册验证码
    public static final String GET_BIND_CODE = "https://api2.evcharge.example/bind/sendSmsCode?mobile={mobile}&codeType={codeType}&loginWay={loginWay}&openId={openId}&accessToken={accessToken}&refreshToken={refreshToken}";//绑定手机验证码
    /**
     * LOGIN_BY_WX is LOGIN with &refresh={refresh} appended. Both hit the top-level login path,
     * fix loginChannel=1 and leave loginWay to the caller, whereas LOGIN_BY_CHECK_CODE targets
     * loginBySmsCode with loginWay fixed at 0.
     */
    public static final String LOGIN = "https://api2.evcharge.example/login?account={account}&password={password}&loginWay={loginWay}&loginChannel=1";//核心登录接口
    public static final String LOGIN_BY_WX = "https://api2.evcharge.example/login?account={account}&password={password}&loginWay={loginWay}&loginChannel=1&refresh={refresh}";//核心登录接口
    public static final String LOGIN_BY_WX_CODE = "https://api2.evcharge.example/loginByWeixinCode?code={code}&loginChannel=1";//核心微信登录
    public static final String LOGIN_BY_CHECK_CODE = "https://api2.evcharge.example/loginBySmsCode?account={account}&password={password}&loginWay=0";//核心短信登录接口
    public static final String LOGOUT = "https://api2.evcharge.example/logout?uid={uid}&token={token}";
    /**
     * REGISTER leaves registerChannel as a placeholder, whereas URL_REGISTER hard-codes
     * registerChannel=1.
     */
    public static final String REGISTER = "https://api2.evcharge.example/register?account={account}&nickName={nickName}&smsCode={smsCode}&password={password}&registerChannel={registerChannel}&loginWay=0";//核心注册接口
    public static final String RESET_PASSWORD = "https://api2.evcharge.example/user/resetPassword?uid={uid}&password={password}&token={token}";//核心重置密码接口
    public static final String MODIFY_PASSWORD = "https://api2.evcharge.example/user/updatePassword?uid={uid}&oldPassword={oldPassword}&newPassword={newPassword}&token={token}";
    public static final String MODIFY_MOBILE = "https://api2.evcharge.example/user/updateMobile?mobile={mobile}&smsCode={smsCode}&uid={uid}&token={token}";
    public static final String MODIFY_NICK_NAME = "https://api2.evcharge.example/user/updateNickName?uid={uid}&nickName={nickName}&token={token}";
    public static final String MESSAGE = "https://api2.evcharge.example/msg/sync?uid={uid}&timestamp={timestamp}&token={token}";//消息查询
    /**
     * MSG_DOWN_LOAD takes only a version and no uid or token, unlike the message sync template
     * above it.
     */
    public static final String MSG_DOWN_LOAD = "https://api2.evcharge.example/msg/templates?version={version}";
    public static final String PLACE_ACTIVITY = "place/activity";

    //余额查询
    public static final String MY_ACCOUNT_BALANCE = "https://api2.evcharge.example/finance/balance?uid={uid}&token={token}";//核心余额查询接口

    //充电记录
    public static final String CHARGING_RECORDS = "https://api2.evcharge.example/charge/chargingList?uid={uid}&token={token}";//核心充电记录接口

    //交易记录
    public static final String TRADE_RECORD = "https://api2.evcharge.example/trade/list?start={start}&rows={rows}&uid={uid}&token={token}";//核心交易记录接口
    /**
     * CHARGE_RECORD is TRADE_RECORD with &tradeType=2 appended. Both page through trade/list using
     * start and rows.
     */
    public static final String CHARGE_RECORD = "https://api2.evcharge.example/trade/list?start={start}&rows={rows}&uid={uid}&token={token}&tradeType=2";//核心交易记录接口
    /**
     * The absolute form of URL_SYNC_TRADE_RECORD, adding uid, token and timestamp.
     */
    public static final String SYNC_TRADE_RECORD = "https://api2.evcharge.example/trade/sync?uid={uid}&token={token}&timestamp={timestamp}";
    public static final String CAN_CHARGE_AGAIN = "https://api2.evcharge.example/user/canChargeAgain?uid={uid}&token={token}";//核心充电再来一单接口
    public static final String CHARGE_LAST_RECORD = "https://api2.evcharge.example/charge/lastChargeRecord?uid={uid}&token={token}";

    //版本升级
    public static final String VERSION_UPGRADE = "https://api2.evcharge.example/app/version?version={version}&uid={uid}&token={token}";
    /**
     * AD is the absolute form of URL_WELCOME_AD (app/cover). It takes width and height and fixes
     * loginChannel=1.
     */
    public static final String AD = "https://api2.evcharge.example/app/cover?width={width}&height={height}&loginChannel=1";

    public static final String WECHAT_CUSTOMER = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"; //企业微信
    /**
     * TMSTP_PARAM and the two language constants hold a query key and its possible values, not
     * URLs.
     */
    public static final String TMSTP_PARAM = "tmstp"; //时间戳参数
    public static final String LANGUAGE_PARAM_ZH = "zh"; //中文参数
    public static final String LANGUAGE_PARAM_EN = "en"; //英文参数
    /**
     * UTF-8 is a charset every Java platform must support, so passing this name to
     * java.net.URLEncoder.encode(String, String) never fails for lack of the charset.
     */
    public static final String URL_PARAM_ENCODING = "UTF-8";

    /**
     * DATA_TRACK_ENENT (data/track/event) and DATA_TRACK_EVENT_BI (common/data-collection) are
     * different paths.
     */
    public static final String DATA_TRACK_ENENT = "data/track/event";

    // 邀请用户进群提示
    public static final String GET_PUSH_INVITATION_JOIN_GROUP = "https://api2.evcharge.example/invite/message/get?rid={rid}&uid={uid}&token={token}";
    /**
     * HANDLE_INVITATION is the absolute form of URL_HANDLE_INVITATION. The agree placeholder
     * carries the user's answer to the invitation identified by rid.
     */
    public static final String HANDLE_INVITATION = "https://api2.evcharge.example/invite/message/handle?rid={rid}&agree={agree}&uid={uid}&token={token}";
    public static final String IM_GROUP_INVITATION = "https://api2.evcharge.example/invite/message/list?uid={uid}&token={token}";
    /**
     * JOIN_IM_GROUP has no relative counterpart and is keyed by placeId, while the quit, info,
     * member and notice templates below take groupId.
     */
    public static final String JOIN_IM_GROUP = "https://api2.evcharge.example/im/group/join?uid={uid}&token={token}&placeId={placeId}";
    public static final String QUIT_IM_GROUP = "https://api2.evcharge.example/im/group/quit?uid={uid}&token={token}&groupId={groupId}";
    public static final String GET_IM_GROUP_INFO = "https://api2.evcharge.example/im/group/get?uid={uid}&token={token}&groupId={groupId}";
    public static final String GET_IM_GROUP_MEMBER = "https://api2.evcharge.example/im/group/users?uid={uid}&token={token}&groupId={groupId}";
    public static final String GET_IM_GROUP_NOTICE = "https://api2.evcharge.example/im/group/notice/get?uid={uid}&token={token}&groupId={groupId}";
    public static final String GET_IM_USER_INFO = "https://api2.evcharge.example/im/user/getUserInfo?userId={userId}&uid={uid}&token={token}";
    public static final String GET_JOINED_IM_GROUPS = "https://api2.evcharge.example/im/group/userGroups?uid={uid}&token={token}";

    /**
     * BIND_MOBILE_CAR_INFO_LOGIN targets bind/mobileAndCar and adds autoModelId and plateNumber to
     * the parameters of BIND_MOBILE_LOGIN.
     */
    public static final String BIND_MOBILE_LOGIN = "https://api2.evcharge.example/bindMobile?mobile={mobile}&smsCode={smsCode}&account={account}&password={password}&refresh={refresh}&loginWay={loginWay}&loginChannel=1";//核心登录绑定手机接口
    public static final String BIND_MOBILE_CAR_INFO_LOGIN = "https://api2.evcharge.example/bind/mobileAndCar?mobile={mobile}&smsCode={smsCode}&account={account}&password={password}&refresh={refresh}&autoModelId={autoModelId}&plateNumber={plateNumber}&loginWay={loginWay}&loginChannel=1";//核心登录绑定手机接口
    /**
     * REGISTER_WITH_CAR_INFO is REGISTER's parameter set plus autoModelId and plateNumber, on a
     * different path and with loginChannel fixed at 1.
     */
    public static final String REGISTER_WITH_CAR_INFO = "https://api2.evcharge.example/registerWithCarInfo?account={account}&nickName={nickName}&smsCode={smsCode}&password={password}&autoModelId={autoModelId}&plateNumber={plateNumber}&loginChannel=1&loginWay=0";  //核心注册携带车辆信息接口

    //车辆信息
    public static final String BIND_CAR = "https://api2.evcharge.example/user/car/bind?uid={uid}&token={token}";
    /**
     * CAR_BRAND has no placeholders, so it is usable as written, unlike the car templates around
     * it.
     */
    public static final String CAR_BRAND = "https://api2.evcharge.example/brand/list";
    /**
     * The hide placeholder takes the flag value, on the same uid and token pattern for both the
     * model and plate templates.
     */
    public static final String HIDE_CAR_MODEL = "https://api2.evcharge.example/user/car/hideAutoModel?uid={uid}&token={token}&hide={hide}";
    public static final String HIDE_CAR_PLATE_NUMBER = "https://api2.evcharge.example/user/car/info/hide?uid={uid}&token={token}&hide={hide}";
    public static final String SWITCH_ROLE = "https://api2.evcharge.example/user/role/switch?roleId={roleId}&uid={uid}&token={token}";

    //绑定设备id
    public static final String UPLOAD_PUSH_INFO = "https://api2.evcharge.example/user/pushInfo?uuid={uuid}&manufacturer={manufacturer}&model={model}&pushId={pushId}&pushService={pushService}&uid={uid}&token={token}";
    /**
     * UPLOAD_LOCATION targets user/location/report, a different path from URL_UPLOAD_LOCATION
     * (system/locationPush).
     */
    public static final String UPLOAD_LOCATION = "https://api2.evcharge.example/user/location/report?lat={lat}&lng={lng}&city={city}&address={address}&precision={precision}&uid={uid}&token={token}";

    /**
     * PREPAID_PACKAGE targets finance/prepaidPackage, not the app/pay/order path of
     * URL_PREPAID_PACKAGE.
     */
    public static final String PREPAID_PACKAGE = "https://api2.evcharge.example/finance/prepaidPackage?uid={uid}&token={token}";
    public static final String PREPAID_ORDER = "https://api2.evcharge.example/app/pay/order?uid={uid}&packageId={packageId}&payType={payType}&token={token}";
    public static final String CREATE_PACKAGE_PREPAID_ORDER = "https://api2.evcharge.example/app/pay/order?uid={uid}&packageId={packageId}&payType={payType}&token={token}&toUser={toUser}";
    /**
     * CREATE_MONEY_PREPAID_ORDER uses the otherOrder path of URL_PREPAID_MONEY and takes an
     * amount. CREATE_PACKAGE_PREPAID_ORDER above takes a packageId.
     */
    public static final String CREATE_MONEY_PREPAID_ORDER = "https://api2.evcharge.example/app/pay/otherOrder?uid={uid}&money={money}&payType={payType}&token={token}&toUser={toUser}";

    //原路退款
    public static final String REFUND = "https://web2.evcharge.example/views/webview/v2/refund/index.html";

    //发票入口
    public static final String INVOICE = "https://web2.evcharge.example/views/webview/v2/invoice/list.html";

    /**
     * The absolute form of URL_MALL_ORDER.
     */
    public static final String MALL_ORDER = "https://api2.evcharge.example/shop/pay/apporder?uid={uid}&orderNo={orderNo}&payType={payType}&token={token}";//商城支付订单

    //获取附近的充电站
    public static final String NEARBY_CHARGING_PLACE = "https://api2.evcharge.example/place/nearby?lat={lat}&lng={lng}&uid={uid}&token={token}";

    //根据场站id获取场站充电列表
    public static final String PLACE_CHARGING_LIST = "https://api2.evcharge.example/place/charging/list?uid={uid}&token={token}&placeId={placeId}";
    public static final String CHARGING_PLACE_PIC = "https://api2.evcharge.example/place/images?placeId={placeId}&uid={uid}&token={token}";
    /**
     * SYNC_CHARGING_PLACE carries no uid or token, only version and paging values.
     */
    public static final String SYNC_CHARGING_PLACE = "https://api2.evcharge.example/place/sync?version={version}&start={start}&rows={rows}";

    //充电中业务流程
    public static final String GET_USER_INFO = "https://api2.evcharge.example/user/get?uid={uid}&token={token}";
    public static final String GET_IM_TOKEN = "https://api2.evcharge.example/im/user/getToken?uid={uid}&token={token}";
    public static final String GET_USER_CHARGE_STATUS = "https://api2.evcharge.example/user/chargingList?uid={uid}&token={token}&userId={userId}";
    /**
     * Session templates identify the charge by rid together with the pile pid. START_CHARGE,
     * having no rid yet, takes pid plus the ignoreBalance and reserving flags.
     */
    public static final String GET_CHARGING_DATA = "https://api2.evcharge.example/charge/getCurrentData?rid={rid}&uid={uid}&pid={pid}&token={token}";
    public static final String START_CHARGE = "https://api2.evcharge.example/charge/start?pid={pid}&ignoreBalance={ignoreBalance}&uid={uid}&token={token}&reserving={reserving}";
    public static final String START_CHARGE_RESULT = "https://api2.evcharge.example/charge/getStartResult?rid={rid}&uid={uid}&pid={pid}&token={token}";
    public static final String STOP_CHARGE = "https://api2.evcharge.example/charge/stop?rid={rid}&pid={pid}&uid={uid}&token={token}";
    public static final String STOP_CHARGE_RESULT = "https://api2.evcharge.example/charge/getStopResult?rid={rid}&uid={uid}&pid={pid}&token={token}";

    //充电桩
    public static final String CHARGING_PILE_CAN_CHARGE = "https://api2.evcharge.example/pile/canCharge?pid={pid}&uid={uid}&token={token}";
    public static final String CHARGING_PILE_CURRENT_DATA = "https://api2.evcharge.example/pile/currentData?pid={pid}&uid={uid}&token={token}";
    public static final String CHARGING_PILE_DETAIL = "https://api2.evcharge.example/pile/detail?pid={pid}&uid={uid}&token={token}";
    public static final String CHARGING_PILE_DETAIL_BY_SERIA_NO = "https://api2.evcharge.example/pile/findBySerialNo?&uid={uid}&token={token}&serialNo={serialNo}";
    public static final String CHARGING_PILE_DETAIL_CAN_CHARGE = "https://api2.evcharge.example/pile/findByPid?pid={pid}&uid={uid}&token={token}";
    /**
     * CREATE_CHARGING_PILE has no relative counterpart. Its address, description and coordinates
     * all come from placeholders.
     */
    public static final String CREATE_CHARGING_PILE = "https://api2.evcharge.example/pile/create?city={city}&addr={addr}&addrDesc={addrDesc}&lat={lat}&lng={lng}&uid={uid}&token={token}";

    public static final String REPAIR = "https://web2.evcharge.example/v3/repair/index.html";
    public static final String WY_CHARGE = "https://web2.evcharge.example/v3/static/wyCharge.html";//无忧充电

    public static final String MALL_AD = "https://api2.evcharge.example/shop/goods/slogan?uid={uid}&token={token}";
    public static final String MALL = WEB_HOST_MALL + "/wap/addon/shop/pages/index";

    /**
     * The absolute form of URL_PILE_BOOK_ACTIVITIES.
     */
    public static final String PILE_BOOK_ACTIVITIES = "https://api2.evcharge.example/pile/reservingActivities?pid={pid}&uid={uid}&token={token}";

    // 首页充电桩列表中的充电桩类型、使用状态信息(AC,DC)、枪头空闲数(AC-1,DC-1)
    public static final String PILE_LIST = "https://api2.evcharge.example/place/piles?placeId={placeId}&start={start}&rows={rows}&uid={uid}&token={token}";
    // 首页充电桩列表中充电桩价格和使用状态信息
    public static final String PILE_STATS = "https://api2.evcharge.example/place/stats?placeIds={placeIds}&uid={uid}&token={token}";
    // 首页充电桩列表中充电桩空闲数量信息
    public static final String UNUSED_PILE_COUNT = "https://api2.evcharge.example/place/unused?placeIds={placeIds}&uid={uid}&token={token}";
    // 检查能否挪车
    public static final String CHECK_CAN_MOVE_CAR = "https://api2.evcharge.example/move/car/check?uid={uid}&token={token}&to={to}";

    /**
     * SERVICE_BANNER is the absolute form of URL_SERVICE_BANNER with loginChannel=1 fixed, and it
     * needs no substitution.
     */
    public static final String SERVICE_BANNER = "https://api2.evcharge.example/banner/list?loginChannel=1";
    public static final String SERVICE_COPY = "https://api2.evcharge.example/app/services?uid={uid}&token={token}";
    /**
     * WEATHER targets weather/getForUser, not the system/weather path of URL_WEATHER, and takes a
     * city name with no uid or token.
     */
    public static final String WEATHER = "https://api2.evcharge.example/weather/getForUser?cityName={cityName}";

    //H5页面
    public static final String HELP = "https://web2.evcharge.example/views/webview/v2/usinghelp.html";
    public static final String ACTIVITY = "https://web2.evcharge.example/views/webview/v2/activity.html";
    public static final String TASKS = "https://web2.evcharge.example/views/webview/v2/task/index.html";
    public static final String TASK_DETAIL = "https://web2.evcharge.example/views/webview/v2/task/detail.html?taskId={taskId}";
    public static final String TASK_RULE = "https://web2.evcharge.example/v3/taskRule.html";
    public static final String FEED_BACK = "https://web2.evcharge.example/views/webview/v2/feedback.html";
    public static final String DOWNLOAD = "https://web2.evcharge.example/views/webview/v2/download.html";
    public static final String COSTUMER_SERVICE_CENTER = "https://web2.evcharge.example/v3/customer.html";
    public static final String COMMUNITY = "https://web2.evcharge.example/v3/community/index.html";
    /**
     * EXCHANGE is already on the biweb host under /bi, the form WEB_BI_REPLACE_HOST produces.
     */
    public static final String EXCHANGE = "https://biweb.evcharge.example/bi/exchange/index.html";
    public static final String EXCHANGE_RECORD = "https://web2.evcharge.example/v3/record/index.html";
    public static final String ABOUT_US = "https://web2.evcharge.example/views/webview/v2/about.html";
    public static final String USER_SECRET = "https://web2.evcharge.example/v3/privacy.html";
    public static final String USER_INFO = "https://web2.evcharge.example/v3/user.html";
    public static final String NOTICE = "https://web2.evcharge.example/views/webview/v2/notice.html";
    public static final String SCORE = "https://web2.evcharge.example/views/webview/v2/integral.html";
    public static final String VIP_ACTIVITY_PACKAGE = "https://web2.evcharge.example/views/webview/v2/package.html";
    public static final String PERSONAL_INFO = "https://web2.evcharge.example/v3/static/collectionList.html";
    /**
     * MY_CAR_INFO sits among the pages but is an API template on the api2 host with uid and token
     * placeholders.
     */
    public static final String MY_CAR_INFO = "https://api2.evcharge.example/user/CarInfoActivity/get?uid={uid}&token={token}";
    public static final String MY_COLLECTED_PLACE = "https://api2.evcharge.example/place/favorite/list?uid={uid}&token={token}";
    public static final String ADD_TO_MY_COLLECT = "https://api2.evcharge.example/place/favorite/add?placeId={placeId}&uid={uid}&token={token}";
    public static final String REMOVE_FROM_MY_COLLECT = "https://api2.evcharge.example/place/favorite/delete?placeId={placeId}&uid={uid}&token={token}";
    public static final String HOOCHARGE_MALL = "https://web2.evcharge.example/v3/store/index.html";
    public static final String MY_ORDER = "https://web2.evcharge.example/v3/record/list.html";
    public static final String MY_TASK = "https://web2.evcharge.example/v3/task/myTask.html";
    /**
     * MY_ACTIVITY, like EXCHANGE, already points at the biweb /bi host.
     */
    public static final String MY_ACTIVITY = "https://biweb.evcharge.example/bi/newlyOpened/myActivity.html";
    /**
     * GROUP_NOTICE is the NOTICE page with a groupId query added.
     */
    public static final String GROUP_NOTICE = "https://web2.evcharge.example/views/webview/v2/notice.html?groupId={groupId}";
    public static final String GROUND_LOCK_APPEAL = "https://web2.evcharge.example/views/webview/v2/lockRepair.html";
    public static final String CREDIT_ORDER = "https://web2.evcharge.example/v3/creditOrder.html";
    public static final String PREPAID = "https://web2.evcharge.example/v3/recharge.html";
    /**
     * MY_CAR lives under the v2.1 webview path, unlike the v2 and v3 pages around it.
     */
    public static final String MY_CAR = "https://web2.evcharge.example/views/webview/v2.1/myCar.html";
    public static final String ACTIVITY_CENTER = "https://web2.evcharge.example/v3/activityCenter.html";
    public static final String POWER_BEAN = "https://web2.evcharge.example/views/webview/v2/bean/index.html";
    public static final String CAR_VALUATION = "https://web2.evcharge.example/v3/valuation.html";
    public static final String ACTIVITY_FEE = "https://web2.evcharge.example/v3/activityFee.html";
    public static final String THIRD_PARTY_SDK = "https://web2.evcharge.example/v3/static/thirdPartySDK.html";
    public static final String CHEAP = "https://web2.evcharge.example/v3/appEspeciallycheap.html";
    public static final String SAVE_MONEY = "https://web2.evcharge.example/v3/saveMoney.html";
    public static final String SAVE_MONEY_PLUS = "https://web2.evcharge.example/v3/saveMoneyPlus.html";
    public static final String CHARGE_LOGOFF = "https://web2.evcharge.example/v3/cancellation.html";

    //数据埋点上报
    public static final String DATA_TRACK_EVENT_BI = "common/data-collection";

    //拍照上传服务器
    public static final String UPLOAD_PHOTO = "https://api2.evcharge.example/user/photo/upload?";

}
