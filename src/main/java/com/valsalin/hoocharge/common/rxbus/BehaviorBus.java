/*
 * Sticky event bus built on an RxRelay BehaviorRelay, which replays the latest posted event to
 * each new subscriber. A lazily created shared default instance is available. The public
 * constructors also allow separate buses, optionally seeded with an initial value.
 */
package com.valsalin.hoocharge.common.rxbus;

import com.jakewharton.rxrelay2.BehaviorRelay;

/**
 * 这是一个基于BehaviorRelay的事件总线。
 * 如果需要支持粘性事件，可以使用这个。
 * 使用BehaviorBus重新发送一个事件之前，可以修改这个事件。
 */
public class BehaviorBus extends BaseBus {

    private static volatile BehaviorBus instance;

    public static BehaviorBus getDefault() {
        // Double-checked locking: the volatile field lets the fast path skip the lock once the
        // instance is set, and the second check inside the lock stops two threads from both
        // creating one.
        if (instance == null) {
            synchronized (BehaviorBus.class) {
                if (instance == null) {
                    instance = new BehaviorBus();
                }
            }
        }
        return instance;
    }

    public BehaviorBus() {
        this(BehaviorRelay.create());
    }

    public BehaviorBus(Object defaultValue) {
        // Subscribers that arrive before any post receive this default value first.
        this(BehaviorRelay.createDefault(defaultValue));
    }

    public BehaviorBus(BehaviorRelay<Object> relay) {
        super(relay);
    }
}
