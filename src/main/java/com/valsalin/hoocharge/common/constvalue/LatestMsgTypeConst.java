package com.valsalin.hoocharge.common.constvalue;

/**
 * 消息最新消息类型 :可扩展
 * 1:服务消息 2:交易提醒 3:活动资讯 4:平台公告 5:私信 6: 群邀请 7:群聊
 */

public class LatestMsgTypeConst {
    /**
     * Codes 1 to 7 follow the header list, which is marked extensible.
     */
    public static final int SERVICE_MESSAGE = 1;
    public static final int TRADE_RECORD = 2;
    public static final int ACTIVITY = 3;
    public static final int NOTICE = 4;
    public static final int IM_PRIVATE = 5;
    public static final int INVITE_JOIN_GROUP = 6;
    public static final int IM_GROUP = 7;
}
