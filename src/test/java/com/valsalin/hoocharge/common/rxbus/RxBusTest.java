/*
 * Drives RxBus with one subscriber type whose annotated private handler records each
 * OpenLoginAuthEvent's scheme URL. A sticky post made before any registration reaches the first
 * subscriber registered but not a second one, and plain posts then reach registered objects only
 * until they unregister.
 */
package com.valsalin.hoocharge.common.rxbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valsalin.hoocharge.common.rxbus.annotation.RxSubscribe;
import com.valsalin.hoocharge.common.rxbus.util.EventThread;
import com.valsalin.hoocharge.entity.OpenLoginAuthEvent;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

public class RxBusTest {

    /**
     * Keeps the scheme URL of each event delivered to this instance in arrival order, so the tests
     * can count deliveries per screen.
     */
    static class LoginScreen {
        final List<String> opened = new ArrayList<>();

        @RxSubscribe(isSticky = true, observeOnThread = EventThread.MAIN)
        private void handleOpenLoginAuthEvent(OpenLoginAuthEvent event) {
            opened.add(event.getSchemeUrl());
        }
    }

    @Test
    public void stickyEventReachesLaterSubscriberOnce() {
        // The handler asks for the main thread, and a trampoline scheduler runs that delivery
        // synchronously on the test thread, so the asserts right after register and post already
        // see it.
        BaseBus.setMainScheduler(Schedulers.trampoline());
        RxBus bus = new RxBus();
        OpenLoginAuthEvent event = new OpenLoginAuthEvent();
        event.setSchemeUrl("hoocharge://scan");
        bus.postSticky(event);

        LoginScreen screen = new LoginScreen();
        bus.register(screen);
        assertEquals(1, screen.opened.size());
        assertEquals("hoocharge://scan", screen.opened.get(0));

        // a screen registering after the event was delivered is not asked again
        LoginScreen recreated = new LoginScreen();
        bus.register(recreated);
        assertTrue(recreated.opened.isEmpty());

        // a plain post reaches registered subscribers, and none after unregister
        bus.post(new OpenLoginAuthEvent());
        assertEquals(2, screen.opened.size());
        bus.unregister(screen);
        bus.post(new OpenLoginAuthEvent());
        assertEquals(2, screen.opened.size());
    }
}
