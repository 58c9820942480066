/*
 * One message-list row held in public mutable fields. msgType takes the TYPE_ values 1001 to 1004,
 * but nothing enforces that, and it reads 0 until assigned.
 */
package com.valsalin.hoocharge.entity;

import java.util.Date;

/**
 * 消息列表项
 */

public class MsgItemEntity {
    public static final int TYPE_ACTIVITY = 1001;
    public static final int TYPE_CHARGE = 1002;
    public static final int TYPE_NOTICE = 1003;
    public static final int TYPE_OTHER = 1004;
    public Long msgId;
    /**
     * 消息类型
     */
    public int msgType;
    /**
     * 显示图标
     */
    public int icon;
    /**
     * 消息标题
     */
    public String label;
    /**
     * 消息描述
     */
    public String desc;
    /**
     * 未读消息统计
     */
    public int unReadMsgCount;
    /**
     * 消息接收时间
     */
    public Date time;
}
