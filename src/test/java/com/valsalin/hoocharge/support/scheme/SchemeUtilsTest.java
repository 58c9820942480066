package com.valsalin.hoocharge.support.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.common.rxbus.RxBus;
import com.valsalin.hoocharge.common.rxbus.annotation.RxSubscribe;
import com.valsalin.hoocharge.common.rxbus.util.EventThread;
import com.valsalin.hoocharge.entity.OpenLoginAuthEvent;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.ui.DispatcherActivity;
import com.valsalin.hoocharge.ui.MainTabActivity;
import com.valsalin.hoocharge.ui.pile.ChargeConfirmActivity;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchemeUtilsTest {

    static class LoginPrompt {
        String schemeUrl;

        @RxSubscribe(isSticky = true, observeOnThread = EventThread.MAIN)
        private void handleOpenLoginAuthEvent(OpenLoginAuthEvent event) {
            schemeUrl = event.getSchemeUrl();
        }
    }

    @After
    public void logOut() {
        UserMemoryCache.getInstance().setUser(null);
    }

    @Test
    public void deepLinkOpensHomeThenItsScreen() {
        User user = new User();
        user.setUid(7L);
        user.setToken("token-7");
        UserMemoryCache.getInstance().setUser(user);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("hoocharge://charge?pid=P100"));
        DispatcherActivity dispatcher = Robolectric.buildActivity(DispatcherActivity.class, link).setup().get();

        // the last screen started is the link's target, over the home screen
        Intent target = shadowOf(dispatcher).getNextStartedActivity();
        assertEquals(ChargeConfirmActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("P100", target.getStringExtra("extra_pid"));
        Intent home = shadowOf(dispatcher).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void linkWithUnknownHostIsIgnored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeUtils.openScheme(activity, "hoocharge://nowhere?pid=P100");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loggedOutLinkAsksForLoginAndKeepsTheLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeUtils.openScheme(activity, "hoocharge://scan");
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the home screen registers later and gets the link to open after login
        LoginPrompt home = new LoginPrompt();
        RxBus.getDefault().register(home);
        shadowOf(Looper.getMainLooper()).idle();
        RxBus.getDefault().unregister(home);
        assertEquals("hoocharge://scan", home.schemeUrl);
    }
}
