/*
 * Event bus built on an RxRelay ReplayRelay, which keeps every posted event and replays them all,
 * in order, to each later subscriber. A shared default instance is created lazily with
 * double-checked locking.
 */
package com.valsalin.hoocharge.common.rxbus;

import com.jakewharton.rxrelay2.ReplayRelay;

/**
 * 这是一个基于ReplayRelay的的事件总线。
 * 这个总线发送事件后，支持延迟订阅的观察者，仍然可以接收到该事件。
 */
public class ReplayBus extends BaseBus {

    private static volatile ReplayBus instance;

    public static ReplayBus getDefault() {
        if (instance == null) {
            synchronized (ReplayBus.class) {
                if (instance == null) {
                    instance = new ReplayBus();
                }
            }
        }
        return instance;
    }

    public ReplayBus() {
        // An unbounded relay, so every event stays in memory for the life of the bus.
        this(ReplayRelay.create());
    }

    public ReplayBus(ReplayRelay<Object> relay) {
        super(relay);
    }
}
