/*
 * Serializable invitation record with the same eight fields as ImGroupInvitation: nested ImGroup,
 * separate groupId, invite time, message, reply status, rid, title and uid. Because ImGroup is
 * also Serializable and the other fields are String, Integer or Long, the whole object can go
 * through Java serialization. No field is derived from another, so groupId and group.getGroupId()
 * can differ.
 */
package com.valsalin.hoocharge.entity.im;

import java.io.Serializable;

/**
 * 推送群邀请实体类
 */

public class ImPushInvitationGroup implements Serializable{
    /**
     * 群资料
     */
    private ImGroup group;
    /**
     * 群标识
     */
    private String groupId;
    /**
     * 邀请时间
     */
    private String inviteTime;
    /**
     * 邀请信息
     */
    private String message;
    /**
     * 回复状态
     */
    private Integer replyStatus;
    /**
     * 记录主键
     */
    private Long rid;
    /**
     * 标题
     */
    private String title;
    /**
     * 用户主键
     */
    private Long uid;

    public ImGroup getGroup() {
        return group;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getInviteTime() {
        return inviteTime;
    }

    public String getMessage() {
        return message;
    }

    public Integer getReplyStatus() {
        return replyStatus;
    }

    public Long getRid() {
        return rid;
    }

    public String getTitle() {
        return title;
    }

    public Long getUid() {
        return uid;
    }

    public void setGroup(ImGroup group) {
        this.group = group;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setInviteTime(String inviteTime) {
        this.inviteTime = inviteTime;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * replyStatus is a nullable Integer stored unchanged, and no allowed values are enforced here.
     */
    public void setReplyStatus(Integer replyStatus) {
        this.replyStatus = replyStatus;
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
