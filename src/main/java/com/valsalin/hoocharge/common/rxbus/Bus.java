/*
 * Contract for an event bus: post events, subscribe by event type, check for subscribers.
 */
package com.valsalin.hoocharge.common.rxbus;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

public interface Bus {
    /**
     * 如果没有任何订阅者，事件丢失
     *
     * @param obj 事件
     */
    void post(@NonNull Object obj);

    <T> Observable<T> ofType(@NonNull Class<T> clazz);

    boolean hasObservers();
}
