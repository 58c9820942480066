/*
 * Checks the home's four-tab bar in Robolectric: switching between open tabs, the login gate on
 * tab 3, and how tab fragments come back when the activity is recreated. Login state is set
 * directly in UserMemoryCache instead of through a login screen, and the main looper is idled
 * after each click so the tab switch has run before the asserts.
 */
package com.valsalin.hoocharge.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.valsalin.hoocharge.AppLogin;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.ui.user.UserCenterFragment;
import com.valsalin.hoocharge.ui.user.UserNormalLoginActivity;
import com.valsalin.hoocharge.widget.tab.FragmentHostTabGroup;
import com.valsalin.hoocharge.widget.tab.TabBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The home's four tabs: the first two open for anyone, mall and mine only after login.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

    @Test
    public void tabsSwitchAndMallAndMineWaitForLogin() {
        // A null user makes the home treat tab 3 as needing a login.
        UserMemoryCache.getInstance().setUser(null);
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        FragmentHostTabGroup group = activity.findViewById(R.id.main_tab_group);
        TabBar bar = group.getTabWidgetBar();
        assertEquals(4, bar.getChildCount());
        assertEquals(0, activity.getCurrentTab());

        bar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getCurrentTab());

        // logged out: the login opens and the tab stays
        bar.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getCurrentTab());
        // getNextStartedActivity removes and returns the oldest started intent, so this is the
        // login opened by the click on tab 3.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserNormalLoginActivity.class.getName(), login.getComponent().getClassName());

        // Putting a user with a uid and token into the cache, with no login screen, is enough for
        // the same tab click to open tab 3 this time.
        User user = new User();
        user.setUid(1L);
        user.setToken("token");
        UserMemoryCache.getInstance().setUser(user);
        bar.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.getCurrentTab());
        assertTrue(group.getAllFragments().get(3) instanceof UserCenterFragment);
        assertTrue(group.getAllFragments().get(3).isVisible());
    }

    @Test
    public void recreatedHomeShowsOnePageOfEachTab() {
        User user = new User();
        user.setUid(1L);
        user.setToken("token");
        UserMemoryCache.getInstance().setUser(user);
        ActivityController<MainTabActivity> screen =
                AppLogin.track(Robolectric.buildActivity(MainTabActivity.class)).setup();
        AppLogin.tab(screen.get(), 3);

        // a rotation: the manager brings back the pages of tabs 0, 1 and 3, and the home opens on tab 0
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentHostTabGroup group = screen.get().findViewById(R.id.main_tab_group);
        // Counts the fragments tagged "tab" + i. Tabs 0, 1 and 3 must each have exactly one, so
        // recreation adds no duplicate beside the restored fragment; tab 2 was never opened and
        // has none.
        for (int i = 0; i < 4; i++) {
            int pages = 0;
            for (Fragment page : screen.get().getSupportFragmentManager().getFragments()) {
                if (("tab" + i).equals(page.getTag())) {
                    pages++;
                }
            }
            assertEquals(i == 2 ? 0 : 1, pages);
        }
        assertEquals(0, screen.get().getCurrentTab());
        assertTrue(group.getAllFragments().get(0).isVisible());
        // The restored tab 3 fragment exists but stays hidden while tab 0 shows.
        assertFalse(screen.get().getSupportFragmentManager().findFragmentByTag("tab3").isVisible());
    }

    @After
    public void closeScreens() {
        AppLogin.closeScreens();
    }
}
