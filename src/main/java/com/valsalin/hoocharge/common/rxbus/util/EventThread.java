package com.valsalin.hoocharge.common.rxbus.util;

/**
 * 订阅方法接收事件的线程。
 */
public enum EventThread {
	/**
	 * 主线程（{@code BaseBus.setMainScheduler} 设置的调度器）
	 */
	MAIN,
	/**
	 * IO线程
	 */
	IO
}
