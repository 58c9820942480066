/*
 * Holds the private-chat permission result: an Integer can flag plus from, group and to strings.
 * Each field is read and written only through its own getter and setter.
 */
package com.valsalin.hoocharge.entity.im;

/**
 * 单聊权限实体类
 */

public class ImCanPrivateChat {
    /**
     * 是否可以单聊
     */
    private Integer can;
    private String from;
    private String group;
    private String to;

    public Integer getCan() {
        return can;
    }

    public String getFrom() {
        return from;
    }

    public String getGroup() {
        return group;
    }

    public String getTo() {
        return to;
    }

    /**
     * Stores the Integer exactly as given, so null is kept and no range is checked.
     */
    public void setCan(Integer can) {
        this.can = can;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
