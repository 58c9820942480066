/*
 * Event bus built on a Relay: post pushes an event in, and ofType hands out a stream filtered to
 * one class. getScheduler maps an EventThread to a scheduler, using a main-thread scheduler that
 * is shared by every bus and can be replaced.
 */
package com.valsalin.hoocharge.common.rxbus;

import com.jakewharton.rxrelay2.Relay;
import com.valsalin.hoocharge.common.rxbus.util.EventThread;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

/**
 * 基于 Relay 的事件总线：事件交给 relay，按类型取出。
 */
public class BaseBus implements Bus {

	/**
	 * Static, so one setting applies to every bus instance; while it is null, MAIN falls back to
	 * AndroidSchedulers.mainThread().
	 */
	private static Scheduler mainScheduler;

	private final Relay<Object> relay;

	public BaseBus(Relay<Object> relay) {
		// The serialized relay lets several threads call accept at once while still delivering
		// events to subscribers one at a time.
		this.relay = relay.toSerialized();
	}

	/**
	 * 设置 {@link EventThread#MAIN} 对应的调度器（应用启动时设为Android主线程）。
	 */
	public static void setMainScheduler(Scheduler scheduler) {
		mainScheduler = scheduler;
	}

	protected static Scheduler getScheduler(EventThread thread) {
		if (thread == EventThread.MAIN) {
			return mainScheduler != null ? mainScheduler : AndroidSchedulers.mainThread();
		}
		// Every value other than MAIN, currently IO, maps to Schedulers.io().
		return Schedulers.io();
	}

	@Override
	public void post(@NonNull Object obj) {
		relay.accept(obj);
	}

	@Override
	public <T> Observable<T> ofType(@NonNull Class<T> clazz) {
		return relay.ofType(clazz);
	}

	@Override
	public boolean hasObservers() {
		return relay.hasObservers();
	}
}
