/*
 * Carries one message for a user as plain mutable fields: title, content, a code, a data string, a
 * type, a send time and two separate ids. Each has a getter and setter, and there is no other
 * logic.
 */
package com.valsalin.hoocharge.entity.message;

import java.util.Date;

/**
 * 消息信息
 * 
 */
public class Message {

    /** 内容 */
    private String content;
    /** 消息编码 */
    private String msgCode;
    /** 消息体 */
    private String msgData;
    /** 消息发送的时间 */
    private Date msgTime;
    /** 消息类型 */
    private Integer msgType;
    /** 消息id */
    private Long msgid;
    /** 主键字段id */
    private Long rid;
    /** 标题 */
    private String title;
    /** 用户的Uid */
    private Long uid;

    public Message() {
        super();
    }

    public String getContent() {
        return content;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public String getMsgData() {
        return msgData;
    }

    /**
     * Returns the same Date object that was stored, not a copy, so changing it from outside also
     * changes this message's time; setMsgTime likewise keeps the caller's object.
     */
    public Date getMsgTime() {
        return msgTime;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public Long getMsgid() {
        return msgid;
    }

    /**
     * rid and msgid are separate fields set by their own setters; nothing here ties one to the
     * other.
     */
    public Long getRid() {
        return rid;
    }

    public String getTitle() {
        return title;
    }

    public Long getUid() {
        return uid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public void setMsgData(String msgData) {
        this.msgData = msgData;
    }

    public void setMsgTime(Date msgTime) {
        this.msgTime = msgTime;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public void setMsgid(Long msgid) {
        this.msgid = msgid;
    }

    public void setRid(Long rid) {
        this.rid = rid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

}
