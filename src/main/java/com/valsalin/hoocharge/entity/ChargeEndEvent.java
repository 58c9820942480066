package com.valsalin.hoocharge.entity;

/**
 * 充电结束的消息事件
 */
public class ChargeEndEvent {
}
