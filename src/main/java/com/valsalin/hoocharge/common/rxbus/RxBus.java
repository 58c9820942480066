/*
 * getDefault returns one shared instance. register walks the subscriber's own class hierarchy and
 * subscribes each single-parameter RxSubscribe method to events of its parameter type; all of one
 * subscriber's subscriptions are kept in a CompositeDisposable so that unregister can dispose them
 * together. A sticky event is stored by class and replayed to sticky methods when they register.
 * It is removed once a sticky method receives that exact object, whether through the replay or
 * through a live post.
 */
package com.valsalin.hoocharge.common.rxbus;

import com.jakewharton.rxrelay2.PublishRelay;
import com.valsalin.hoocharge.common.rxbus.annotation.RxSubscribe;
import com.valsalin.hoocharge.common.rxbus.util.LoggerUtil;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * 这是一个基于PublishRelay的事件总线：没有订阅者时事件丢失，粘性事件除外。
 * {@link #register(Object)} 为对象中每个带 {@link RxSubscribe} 注解、只有一个参数的方法订阅该参数类型的事件。
 * 粘性事件保留到一个 isSticky 的订阅方法收到它为止（如登录提示只弹一次）。
 */
public class RxBus extends BaseBus {

	/**
	 * Volatile so the double-checked lock in getDefault publishes a fully built instance to other
	 * threads.
	 */
	private static volatile RxBus instance;

	public static RxBus getDefault() {
		if (instance == null) {
			synchronized (RxBus.class) {
				if (instance == null) {
					instance = new RxBus();
				}
			}
		}
		return instance;
	}

	/**
	 * 每个事件类型最近一次的粘性事件。
	 */
	private final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();

	/**
	 * Keyed by the subscriber object itself, so registration relies on that object's equals and
	 * hashCode.
	 */
	private final Map<Object, CompositeDisposable> subscriptions = new ConcurrentHashMap<>();

	public RxBus() {
		super(PublishRelay.create());
	}

	/**
	 * 发送粘性事件：此时还没有注册的 isSticky 订阅方法，注册时也会收到它。
	 */
	public void postSticky(Object event) {
		// Keyed by the exact runtime class, so a second sticky event of the same class replaces
		// the first.
		stickyEvents.put(event.getClass(), event);
		post(event);
	}

	public boolean isRegistered(Object subscriber) {
		return subscriber != null && subscriptions.containsKey(subscriber);
	}

	public void register(Object subscriber) {
		// Registering an object that is already registered does nothing, so its methods are not
		// subscribed twice.
		if (subscriber == null || isRegistered(subscriber)) {
			return;
		}
		CompositeDisposable disposables = new CompositeDisposable();
		// 订阅方法只在应用自己的类里，不查找 Android 与 Java 的父类
		for (Class<?> clazz = subscriber.getClass(); clazz != null && !isFrameworkClass(clazz); clazz = clazz.getSuperclass()) {
			for (final Method method : clazz.getDeclaredMethods()) {
				RxSubscribe subscribe = method.getAnnotation(RxSubscribe.class);
				// An annotated method with zero or several parameters is skipped silently.
				if (subscribe == null || method.getParameterTypes().length != 1) {
					continue;
				}
				// Lets private subscriber methods be invoked by reflection.
				method.setAccessible(true);
				final Class<?> eventType = method.getParameterTypes()[0];
				Observable<?> events = ofType(eventType);
				if (subscribe.isSticky()) {
					// findSticky also matches subclasses, so a method whose parameter is a
					// supertype receives a stored subtype event.
					Object stickyEvent = findSticky(eventType);
					if (stickyEvent != null) {
						// The stored event is emitted first, followed by live events of the type.
						events = Observable.just(stickyEvent).concatWith(events);
					}
				}
				final boolean sticky = subscribe.isSticky();
				disposables.add(events.observeOn(getScheduler(subscribe.observeOnThread()))
						.subscribe(event -> {
							if (sticky) {
								// remove(key, value) drops the entry only if it still holds this
								// same object, so a newer sticky event posted in the meantime
								// survives.
								stickyEvents.remove(event.getClass(), event);
							}
							invoke(method, subscriber, event);
						}, throwable -> LoggerUtil.error(throwable, "RxBus")));
			}
		}
		// Stored even when no method matched, so an object with no subscriber methods still counts
		// as registered.
		subscriptions.put(subscriber, disposables);
	}

	public void unregister(Object subscriber) {
		if (subscriber == null) {
			return;
		}
		// Removing before disposing means a later register call for the same object starts fresh.
		CompositeDisposable disposables = subscriptions.remove(subscriber);
		if (disposables != null) {
			disposables.dispose();
		}
	}

	private static boolean isFrameworkClass(Class<?> clazz) {
		String name = clazz.getName();
		// The hierarchy walk stops at the first class whose name has one of these prefixes, and so
		// does the lookup for annotated methods.
		return name.startsWith("java.") || name.startsWith("android.") || name.startsWith("androidx.");
	}

	private Object findSticky(Class<?> eventType) {
		for (Map.Entry<Class<?>, Object> entry : stickyEvents.entrySet()) {
			// If several stored classes match, the first one the map iteration yields wins.
			if (eventType.isAssignableFrom(entry.getKey())) {
				return entry.getValue();
			}
		}
		return null;
	}

	private static void invoke(Method method, Object subscriber, Object event) {
		try {
			method.invoke(subscriber, event);
		} catch (Exception e) {
			// 一个订阅方法出错不影响其它事件的接收
			LoggerUtil.error(e, "RxBus: " + method.getName());
		}
	}
}
