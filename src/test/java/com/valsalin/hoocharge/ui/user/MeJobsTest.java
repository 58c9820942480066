package com.valsalin.hoocharge.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valsalin.hoocharge.AppLogin;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.ui.MainTabActivity;
import com.valsalin.hoocharge.viewmodel.user.UserCenterVm;
import com.valsalin.hoocharge.widget.tab.FragmentHostTabGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The "Me" tab against the server stand-in, logged in through the app's own SMS login: the dashboard,
 * its H5 entries, the lottery and the settings' switches.
 */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    private MainTabActivity home;

    @Before
    @After
    public void reset() throws Exception {
        AppLogin.reset();
    }

    /** Logged in by SMS on the home. */
    private User logIn() throws Exception {
        home = AppLogin.home();
        return AppLogin.logIn(home, AppLogin.newMobile());
    }

    /** The Me tab, shown afresh. */
    private UserCenterFragment me() {
        AppLogin.tab(home, 0);
        AppLogin.tab(home, 3);
        FragmentHostTabGroup group = home.findViewById(R.id.main_tab_group);
        return (UserCenterFragment) group.getAllFragments().get(3);
    }

    /** A call of the user to the stand-in, as the app's H5 pages and the payment channel make it; returns its data. */
    static JsonObject server(User user, String pathAndQuery) throws Exception {
        String url = "https://api2.evcharge.example/" + pathAndQuery + (pathAndQuery.contains("?") ? "&" : "?")
                + "uid=" + user.getUid() + "&token=" + user.getToken();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
            return answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : null;
        }
    }

    /** An order made as the H5 pages make it, then paid through the payment channel. */
    private static void paid(User user, String order) throws Exception {
        server(user, "standin/pay?orderId=" + server(user, order).get("orderId").getAsString());
    }

    @Test
    public void dashboardShowsBalancePackagesSavingsLastTradeAndBadges() throws Exception {
        User user = logIn();
        paid(user, "app/pay/otherOrder?money=50&payType=2");
        paid(user, "app/pay/order?packageId=7&payType=2");
        server(user, "standin/certify");

        UserCenterFragment me = me();
        UserCenterVm vm = me.binding.getVm();
        boolean loaded = AppLogin.waitFor(() -> "50".equals(vm.ofBalanceOrRole.get()) && vm.ofLastTradeRecord.get() != null
                && "1".contentEquals(me.binding.tvPackageCount.getText()) && vm.ofBadgeCount.get() != null
                && vm.ofExpectSaveMoney.get() != null && vm.oBIsCertificate.get());
        assertTrue(vm.ofBalanceOrRole.get() + " " + vm.ofLastTradeRecord.get() + " " + me.binding.tvPackageCount.getText() + " "
                + vm.ofBadgeCount.get() + " " + vm.ofExpectSaveMoney.get() + " " + vm.oBIsCertificate.get(), loaded);
        assertEquals("购买套餐7", vm.ofLastTradeRecord.get().getTradeName());
        assertNull(vm.ofExpiringSoonPackageCount.get());
        assertEquals("0.00", vm.ofExpectSaveMoney.get());
        assertTrue(vm.oBIsCertificate.get());
        assertEquals(1, vm.ofBadgeCount.get().getReceiveCouponCount());
        // the welcome message is unread
        assertEquals(1, vm.oiUnReadMessageCount.get());
        assertEquals(user.getNickname(), vm.ofName.get());
        String shown = AppLogin.texts(me.getView());
        assertTrue(shown, shown.contains("50") && shown.contains("购买套餐7") && shown.contains(user.getNickname()));
    }
}
