/*
 * Group notice record: group id, notice text, publish time as a String, publisher as a Long key
 * and a Long rid. The fields are independent and are set or read only through the paired
 * accessors.
 */
package com.valsalin.hoocharge.entity.im;

/**
 * 群公告实体类
 */

public class ImGroupNotice {
    /**
     * 群标识
     */
    private String groupId;
    /**
     * 公告
     */
    private String notice;
    /**
     * 发布时间
     */
    private String publishTime;
    /**
     * 发布人
     */
    private Long publisher;
    /**
     * 群公告唯一id
     */
    private Long rid;

    public String getGroupId() {
        return groupId;
    }

    public String getNotice() {
        return notice;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public Long getPublisher() {
        return publisher;
    }

    public Long getRid() {
        return rid;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    /**
     * publisher holds a numeric Long rather than a name string, and null is stored unchanged.
     */
    public void setPublisher(Long publisher) {
        this.publisher = publisher;
    }

    public void setRid(Long rid) {
        this.rid = rid;
    }
}
