/*
 * Checks how app links open: through DispatcherActivity when a user is cached, through
 * SchemeUtils.openScheme for a link with an unknown host, and for a logged-out user, where nothing
 * starts at once and the home screen later opens login carrying the link. The cached user is
 * cleared after each test.
 */
package com.valsalin.hoocharge.support.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.common.rxbus.RxBus;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.ui.DispatcherActivity;
import com.valsalin.hoocharge.ui.MainTabActivity;
import com.valsalin.hoocharge.ui.pile.ChargeConfirmActivity;
import com.valsalin.hoocharge.ui.user.UserNormalLoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchemeUtilsTest {

    @After
    public void logOut() {
        UserMemoryCache.getInstance().setUser(null);
    }

    @Test
    public void deepLinkOpensItsScreen() {
        User user = new User();
        user.setUid(7L);
        user.setToken("token-7");
        // A cached user with uid and token counts as logged in, so the link goes straight to its
        // target.
        UserMemoryCache.getInstance().setUser(user);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("hoocharge://charge?pid=P100"));
        DispatcherActivity dispatcher = Robolectric.buildActivity(DispatcherActivity.class, link).setup().get();

        // the last screen started is the link's target (over the home screen, when that was not open yet)
        Intent target = shadowOf(dispatcher).getNextStartedActivity();
        assertEquals(ChargeConfirmActivity.class.getName(), target.getComponent().getClassName());
        // The link's pid query parameter is passed on as the extra_pid extra.
        assertEquals("P100", target.getStringExtra("extra_pid"));
    }

    @Test
    public void linkWithUnknownHostIsIgnored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeUtils.openScheme(activity, "hoocharge://nowhere?pid=P100");
        // An unknown host starts nothing, even though the link carries a pid.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loggedOutLinkOpensLoginThatKeepsTheLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeUtils.openScheme(activity, "hoocharge://scan");
        // Logged out, openScheme starts nothing from this activity; the link is only used later,
        // by the home screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the home screen, started afterwards, opens the login with the link to open after it
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Runs the home's posted main-looper work before looking for the login it started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(home).getNextStartedActivity();
        // RxBus.getDefault is shared across tests, so the home is unregistered to keep its
        // subscription from outliving this test.
        RxBus.getDefault().unregister(home);
        assertEquals(UserNormalLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("hoocharge://scan", login.getStringExtra("extra_scheme_url"));
    }
}
