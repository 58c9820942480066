package com.valsalin.hoocharge.ui.pile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.valsalin.hoocharge.AppLogin;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.databinding.ChargingFragmentBinding;
import com.valsalin.hoocharge.entity.StartChargeEntity;
import com.valsalin.hoocharge.model.pile.PileDetailModel;
import com.valsalin.hoocharge.ui.MainTabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.User;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The charging session and after (jobs E1-E6): from the Charge tab, with a charge started by the app's own
 * requests, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargingJobsTest {
    private static int users;
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainTabActivity> homeScreen;
    private MainTabActivity home;
    private String mobile;
    private User user;
    private final List<String[]> charges = new ArrayList<>();

    @Before
    public void logIn() throws Exception {
        AppLogin.reset();
        mobile = String.format("136%04d%04d", (System.currentTimeMillis() / 1000) % 10000, ++users);
        homeScreen = Robolectric.buildActivity(MainTabActivity.class).setup();
        home = homeScreen.get();
        user = AppLogin.logIn(home, mobile);
        homeScreen.pause().stop().restart().start().resume();
        // the user tops up 200 and the payment channel confirms it
        String orderId = standin("app/pay/otherOrder?money=200&payType=2").getAsJsonObject().get("orderId").getAsString();
        standin("standin/pay?orderId=" + orderId);
    }

    /** A call to the server stand-in as the logged-in user, over HTTP: whichever copy serves the ports answers. */
    private JsonElement standin(String pathAndQuery) throws IOException {
        String url = "https://api3.charging-service.example/" + pathAndQuery + (pathAndQuery.contains("?") ? "&" : "?")
                + "uid=" + user.getUid() + "&token=" + user.getToken();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            assertEquals(pathAndQuery + ": " + answer, 0, answer.get("code").getAsInt());
            return answer.get("data");
        }
    }

    @After
    public void stopCharges() throws Exception {
        for (String[] charge : charges) {
            standin("charge/stop?pid=" + charge[0] + "&startChargeSeq=" + charge[1]);
        }
    }

    /** Starts a charge with the request that the confirmation screen sends for "charge now". */
    private StartChargeEntity start(String pid) {
        StartChargeEntity started = new PileDetailModel().startCharge(pid, 0, null, 0, 1, 0f).blockingFirst();
        charges.add(new String[]{pid, started.getStartChargeSeq()});
        return started;
    }

    /** The Charge tab, showing the charging page once the charging list comes back. */
    private ChargingFragmentBinding chargingPage() throws Exception {
        // the home comes back to the front after the confirmation screen
        homeScreen.pause().stop().restart().start().resume();
        AppLogin.tab(home, 0);
        Fragment pile = home.getTabFragmentList().get(0);
        AppLogin.waitFor(() -> pile.getChildFragmentManager().findFragmentById(R.id.fl_frag_container) instanceof ChargingFragment);
        Fragment charging = pile.getChildFragmentManager().findFragmentById(R.id.fl_frag_container);
        assertTrue("no charging page: " + charging, charging instanceof ChargingFragment);
        return DataBindingUtil.getBinding(charging.getView());
    }

    @Test
    public void chargingViewShowsGrowingData() throws Exception {
        start("1003001");
        standin("standin/clock?minutes=30");
        ChargingFragmentBinding page = chargingPage();
        AppLogin.waitFor(() -> page.tvEnergy.getText().length() > 0);
        System.out.println("energy " + page.tvEnergy.getText() + " cost " + page.tvRealPay.getText() + " time " + page.tvHour.getText() + ":" + page.tvMinute.getText() + ":" + page.tvSecond.getText());
        System.out.println(AppLogin.texts(page.getRoot()));
    }
}
