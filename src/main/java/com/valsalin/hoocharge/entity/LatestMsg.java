/*
 * Data holder for one message entry with its display fields (title, content, icon, background
 * color, time), a top flag, a type code, a uid, a target id and an unread count. All of them are
 * exposed through plain getters and setters with no logic.
 */
package com.valsalin.hoocharge.entity;

import java.util.Date;

/**
 * 用户的最最新的一条消息和未读数
 *
 */
public class LatestMsg {
    private String bgColor;

    private String content;

    private String iconUrl;

    /**
     * msgId is a boxed Long and may be null, whereas uid below is a primitive long that defaults
     * to 0.
     */
    private Long msgId;

    private String targetId;

    private Date time;

    private String title;

    /**
     * Primitive boolean that stays false until setTop is called; its accessor is named getTop.
     */
    private boolean top;

    /**
     * type is a bare int code with no constants defined here; an unset value reads as 0.
     */
    private int type;

    private long uid;

    // 这条消息的未读数
    private int unReadCount;

    public String getBgColor() {
        return bgColor;
    }

    public String getContent() {
        return content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Long getMsgId() {
        return msgId;
    }

    public String getTargetId() {
        return targetId;
    }

    public Date getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public boolean getTop() {
        return this.top;
    }

    public int getType() {
        return this.type;
    }

    public long getUid() {
        return this.uid;
    }

    public int getUnReadCount() {
        return this.unReadCount;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
