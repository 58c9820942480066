/*
 * Checks the work the app does without the user tapping: it logs in through AppLogin against the
 * local ChargeServer, then reads the events that server recorded in Store, filtered to the
 * logged-in user. The sync test runs the SyncDataService that the login started and checks the
 * database and preferences it fills. The location and push tests wait for the matching upload
 * events after login. The last test stops and restarts the home and expects two permission events.
 * Each test starts from AppLogin.reset and ends by closing the screens it opened, so no user or
 * started activity carries into the next test.
 */
package com.valsalin.hoocharge.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import androidx.test.platform.app.InstrumentationRegistry;

import com.valsalin.hoocharge.AppLogin;
import com.valsalin.hoocharge.common.cache.MyPositionCache;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.model.im.MessageModel;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.ui.MainTabActivity;
import com.valsalin.hoocharge.ui.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.Store;

/**
 * What the app does on its own (jobs J1-J4): the background sync, the location and push token uploads at login,
 * and the permission-state report when the app comes to the foreground, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each test logs in with its own new number, so the shared login state is cleared first.
     */
    @Before
    public void reset() throws Exception {
        AppLogin.reset();
    }

    @After
    public void closeScreens() {
        AppLogin.closeScreens();
    }

    /** Another phone of the user calls the stand-in with the user's session. */
    private static void elsewhere(User user, String pathAndQuery) throws Exception {
        // pathAndQuery must already hold a '?', because uid and token are appended with '&';
        // place/favorite/add?placeId=1003 becomes
        // place/favorite/add?placeId=1003&uid=<uid>&token=<token>.
        String url = "https://api3.charging-service.example/" + pathAndQuery + "&uid=" + user.getUid() + "&token=" + user.getToken();
        // The response is closed at once; only the change on the server matters.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().close();
    }

    /**
     * Store holds events from all tests, so keeping only those whose uid string equals this user's
     * uid leaves this test's own events.
     */
    private static List<Map<String, String>> events(String kind, User user) {
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> e : Store.events(kind)) {
            if (String.valueOf(user.getUid()).equals(e.get("uid"))) {
                mine.add(e);
            }
        }
        return mine;
    }

    @Test
    public void syncImportsBundledPlacesAndSyncsFavouritesMessagesCitiesPlacesAndWebVersion() throws Exception {
        User user = AppLogin.logIn(AppLogin.home(), AppLogin.newMobile());
        // Both changes are made through the server with this user's session, so the app can only
        // learn of them through the sync.
        elsewhere(user, "place/favorite/add?placeId=1003");
        elsewhere(user, "standin/message?msgType=1&title=Synced&content=hello");

        Intent sync = null;
        // Drains every started service and keeps the last SyncDataService intent found.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            sync = SyncDataService.class.getName().equals(started.getComponent().getClassName()) ? started : sync;
        }
        assertNotNull("the login started no sync", sync);
        SyncDataService service = Robolectric.buildService(SyncDataService.class, sync).create().startCommand(0, 1).get();
        // waitFor gives the sync real time and looper time until its syncing flag clears, for at
        // most 60 s.
        assertTrue("the sync did not end", AppLogin.waitFor(() -> !service.syncing));

        DaoManager db = DaoManager.getInstance();
        // Each check covers one part of the sync: bundled places, favourites, messages, cities,
        // places from the server and the web version.
        assertNotNull("bundled place", db.getChargingPlaceDao().findById(10001L));
        assertTrue(db.getCollectedPlaceDao().isCollected(user.getUid(), 1003L));
        assertEquals("Synced", new MessageModel().getLatestServiceMessageFromDb(user.getUid()).getTitle());
        assertNotNull(db.getCityDao().findByName("杭州市"));
        assertNotNull("place from the server", db.getChargingPlaceDao().findById(1004L));
        assertEquals("1", new SPData().getWebVersion());
    }

    @Test
    public void loginUploadsTheLocationThatWasReverseGeocoded() throws Exception {
        // Permissions and the location are set before the home opens, so its location lookup finds
        // both.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppLogin.phoneAt(30.27, 120.15);

        MainTabActivity home = AppLogin.home();
        // Waits for reverse geocoding to fill the cached city before logging in, because the
        // upload that happens at login is what is checked.
        assertTrue(AppLogin.waitFor(() -> MyPositionCache.address != null && "杭州市".equals(MyPositionCache.address.getCity())));
        User user = AppLogin.logIn(home, AppLogin.newMobile());
        assertTrue(AppLogin.waitFor(() -> !events("location", user).isEmpty()));
        Map<String, String> sent = events("location", user).get(0);
        // The 0.01 degree tolerance accepts rounding of the sent coordinates.
        assertEquals(30.27, Double.parseDouble(sent.get("lat")), 0.01);
        assertEquals(120.15, Double.parseDouble(sent.get("lng")), 0.01);
    }

    @Test
    public void pushTokenFromTheRegistrationIsUploadedAtLogin() throws Exception {
        // Stores the agreement as accepted before the start runs.
        new SPData().setAgreeAgreement();
        // the start registers with the push service (JPush on this phone)
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        String registration = JPushInterface.getRegistrationID(app);
        // The registration id is read first; the wait lasts until the app has saved that same id
        // as its push token.
        assertTrue(AppLogin.waitFor(() -> registration.equals(new SPData().getPushToken())));

        User user = AppLogin.logIn(AppLogin.home(), AppLogin.newMobile());
        assertTrue(AppLogin.waitFor(() -> !events("push", user).isEmpty()));
        // This user's first push event must carry that id.
        assertEquals(registration, events("push", user).get(0).get("pushId"));
        assertEquals("9", events("push", user).get(0).get("pushService"));
    }

    /** A new process (sandbox): the app's activity callbacks belong to this test's application. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void comingBackLoggedInReportsThePermissionState() throws Exception {
        // GPS is enabled, so the location switch is expected in the report with the value 1.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivityController<MainTabActivity> home = AppLogin.track(Robolectric.buildActivity(MainTabActivity.class)).setup();
        User user = AppLogin.logIn(home.get(), AppLogin.newMobile());
        assertTrue(events("permission", user).isEmpty());

        // the user leaves the app: Android stops every screen, the finished ones included
        for (Activity screen : new ArrayList<>(MyScreenManager.getInstance().getAllActivities())) {
            // Every screen but the home is stopped through the instrumentation; the home goes
            // through its controller below so that it can be restarted.
            if (screen != home.get()) {
                InstrumentationRegistry.getInstrumentation().callActivityOnStop(screen);
            }
        }
        // Pausing and stopping, then restarting through resume, sends the app to the background
        // and back, which is expected to send the report.
        home.pause().stop();
        home.restart().start().resume();
        // Exactly two permission events are expected, one for each reported switch.
        assertTrue(AppLogin.waitFor(() -> events("permission", user).size() == 2));
        List<String> reported = new ArrayList<>();
        for (Map<String, String> e : events("permission", user)) {
            reported.add(e.get("type") + "=" + e.get("eventSwitch"));
        }
        // containsAll checks both entries whatever order they arrived in.
        assertTrue(reported.toString(), reported.containsAll(List.of("openLocationInformation=1", "openNotificationPermissions=1")));
    }
}
