package com.valsalin.hoocharge.common.rxbus.annotation;

import com.valsalin.hoocharge.common.rxbus.util.EventThread;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 订阅方法的注解。
 */
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = { ElementType.METHOD })
public @interface RxSubscribe {

	/**
	 * 选择观察者线程。 默认为IO线程
	 */
	public EventThread observeOnThread() default EventThread.IO;

	/**
	 * 是否接收sticky event 默认不接收
	 */
	public boolean isSticky() default false;
}
