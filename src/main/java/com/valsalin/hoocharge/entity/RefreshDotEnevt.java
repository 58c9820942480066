package com.valsalin.hoocharge.entity;

/**
 * 刷新消息红点事件
 */
public class RefreshDotEnevt {

}
