package com.valsalin.hoocharge.ui.saveMoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.ui.MainTabActivity;
import com.valsalin.hoocharge.widget.tab.FragmentHostTabGroup;

import java.lang.reflect.Constructor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The save-money page logs out through its bridge: its local broadcast brings the home back to the
 * charge tab.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveMoneyFragmentTest {

    @Test
    public void pageLogoutBroadcastSwitchesTheHomeToTheChargeTab() throws Exception {
        User user = new User();
        user.setUid(7L);
        user.setToken("token");
        UserMemoryCache.getInstance().setUser(user);
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        home.setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentHostTabGroup group = home.findViewById(R.id.main_tab_group);
        SaveMoneyFragment page = (SaveMoneyFragment) group.getAllFragments().get(1);

        // the bridge object the page's script calls, as the fragment hands it to its web view
        Constructor<SaveMoneyFragment.JsCallAndroidMethod> bridge =
                SaveMoneyFragment.JsCallAndroidMethod.class.getDeclaredConstructor(SaveMoneyFragment.class);
        bridge.setAccessible(true);
        bridge.newInstance(page).loginOut();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(UserMemoryCache.getInstance().getUid());
        assertEquals(0, home.getCurrentTab());
    }
}
