/*
 * Defines a fixed set of click events for tracking. Each constant carries a page key, an element
 * key, an event type, a value and a readable label.
 */
package com.valsalin.hoocharge.entity.statistics;

/**
 * 事件追踪
 */

public enum EventTrackEnum {
    /**
     * Arguments follow the constructor order: page, element, event, value, label. Every current
     * entry uses the event type click.
     */
    SIGN_UP_FOR_TRANSFER("charging_page", "sign_up_for_transfer", "click", "", "充电页_立即报名"),
    GOTO_SIGN("charging_page", "goto_sign", "click", "", "弹窗_立即报名"),
    SET_MOVE_TIME_SURE("charging_page", "set_move_time_sure", "click", "", "充电页_自定义移车时间_确定"),
    SET_MOVE_TIME_CANCEL("charging_page", "set_move_time_cancel", "click", "", "充电页_自定义移车时间_取消"),
    MOVE_SEEK_HELP("charging_page", "move_seek_help", "click", "", "充电页_求助移车"),
    ASK_HE_FOR_HELP("move_list_page", "ask_he_for_help", "click", "", "求助移车页_向他求助"),

    MOVE_AGREE("move_list_page", "move_agree", "click", "", "求助移车页_同意"),

    RECEIVE_COUPON_TO_CHARGE("receive_coupon_page", "to_charge", "click", "", "收券弹窗_点击发起充电");

    /**
     * These fields are public and not final, so code that holds a constant reads and writes them
     * directly rather than through accessors.
     */
    public String page;
    public String el;
    public String event;
    /**
     * Every current constant passes an empty string here, not null.
     */
    public String value;
    public String name;

    EventTrackEnum(String page, String el, String event, String value, String name) {
        this.page = page;
        this.el = el;
        this.event = event;
        this.value = value;
        this.name = name;
    }

}
