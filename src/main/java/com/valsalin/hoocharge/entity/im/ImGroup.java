/*
 * Serializable group profile with four fields: background colour, id, name and an Integer master
 * flag, each behind paired accessors. It is nested in ImGroupInvitation and ImPushInvitationGroup,
 * listed by ImGroups and carried by several responses.
 */
package com.valsalin.hoocharge.entity.im;

import java.io.Serializable;

/**
 * 群资料实体类
 */

public class ImGroup implements Serializable{
    /**
     * 背景颜色
     */
    private String bgColor;
    /**
     * 群标识
     */
    private String groupId;
    /**
     * 群名称
     */
    private String groupName;
    /**
     * 是否为群管理员
     */
    private Integer master;

    public String getBgColor() {
        return bgColor;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public Integer getMaster() {
        return master;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * master is an Integer, not a boolean, so null and any number are stored unchecked.
     */
    public void setMaster(Integer master) {
        this.master = master;
    }
}
