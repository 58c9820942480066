package com.valsalin.hoocharge.ui;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.google.android.material.tabs.TabLayout;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.User;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TmpOldHomeSmokeTest {
    @Test
    public void tabs() {
        User user = new User();
        user.setUid(1L);
        user.setToken("token");
        UserMemoryCache.getInstance().setUser(user);
        HomeActivity2 a = Robolectric.buildActivity(HomeActivity2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("charge0=" + a.getFragmentManager().findFragmentByTag("PileChargeFragment"));
        TabLayout tl = a.findViewById(R.id.home_tl_navigation);
        tl.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.Fragment m = a.getSupportFragmentManager().findFragmentByTag("MessageCenterFragment");
        System.out.println("msg=" + m + " visible=" + (m == null ? null : m.isVisible()));
        assertTrue(m.isVisible());
        tl.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.Fragment u = a.getSupportFragmentManager().findFragmentByTag("UserCenterFragment");
        assertTrue(u.isVisible());
        assertFalse(m.isVisible());
        tl.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(u.isVisible());
        System.out.println("service=" + a.getFragmentManager().findFragmentByTag("ServiceFragment"));
        tl.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("charge=" + a.getFragmentManager().findFragmentByTag("PileChargeFragment"));
        a.setMessageDotVisibility(true);
        UserMemoryCache.getInstance().setUser(null);
        tl.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("afterLogout msg=" + a.getSupportFragmentManager().findFragmentByTag("MessageCenterFragment") + " tab=" + tl.getSelectedTabPosition());
    }
}
