package com.valsalin.hoocharge;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.MyScreenManager;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.ui.MainTabActivity;
import com.valsalin.hoocharge.ui.user.UserNormalLoginActivity;
import com.valsalin.hoocharge.ui.user.VerifyCodeActivity;
import com.valsalin.hoocharge.widget.CodeView;
import com.valsalin.hoocharge.widget.tab.FragmentHostTabGroup;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.ChargeServer;
import server.Store;

/**
 * Drives the app as its user does, against the server stand-in: the home, its login gate, the app's own SMS
 * login, the screens the app starts. Shared by the tests of every job that needs a logged-in user.
 */
public final class AppLogin {

    /** The screens opened here; {@link #reset} ends them, so no receiver or bus subscriber of theirs outlives the test. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private AppLogin() {
    }

    /**
     * Opens a screen and makes it the app's top screen, as the app's activity callbacks do in a process that
     * started once (Robolectric gives each test a new Application, whose start skips the callbacks then).
     */
    private static <T extends Activity> T open(ActivityController<T> screen) {
        OPENED.add(screen);
        AppContext.mTopActivity = screen.setup().get();
        return screen.get();
    }

    /** The server stand-in, and nothing left from an earlier test: no user, no open screens, no started ones. */
    public static void reset() throws Exception {
        ChargeServer.ensureStarted();
        closeScreens();
        UserMemoryCache.getInstance().setUser(null);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what an earlier test started
        }
        // an earlier test's toast must not swallow this one's (one toast per two seconds)
        aMomentLater();
    }

    /** A screen that the test built itself, closed with the others. */
    public static <T extends Activity> ActivityController<T> track(ActivityController<T> screen) {
        OPENED.add(screen);
        return screen;
    }

    /**
     * Closes the screens opened through this class, and their polls: at a test's end, so that no request of it
     * redraws a window while Robolectric sets up the next test.
     */
    public static void closeScreens() {
        MyScreenManager.getInstance().finishAllActivities();
        for (ActivityController<?> screen : OPENED) {
            try {
                screen.close();
            } catch (IllegalStateException layoutPassCutShort) {
                // Robolectric: a window whose layout pass was still pending when the test ended
            }
        }
        OPENED.clear();
    }

    /** A number that no account of the stand-in has yet. */
    public static String newMobile() {
        return "139" + (10_000_000 + ThreadLocalRandom.current().nextInt(89_999_999));
    }

    /** The main looper's clock goes on and the app's own threads (requests) get real time until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return true;
    }

    /** The user looks at the screen before the next tap: the app shows at most one toast per two seconds. */
    public static void aMomentLater() throws InterruptedException {
        Thread.sleep(2100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen of this kind that the app started, opened as Android would; other started screens are passed over. */
    public static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                found[0] = intent;
            }
            return found[0] != null;
        });
        assertNotNull("the app did not start " + type.getSimpleName(), found[0]);
        return open(Robolectric.buildActivity(type, found[0]));
    }

    /** Whether the app has started a screen of this kind since the last look. */
    public static boolean started(Class<? extends Activity> type) {
        boolean found = false;
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            found |= intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName());
        }
        return found;
    }

    /** The home as the app's start leaves it. */
    /** The phone is at this place, its network location on (Robolectric's LocationManager answers it). */
    public static void phoneAt(double latitude, double longitude) {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);
    }

    public static MainTabActivity home() {
        return open(Robolectric.buildActivity(MainTabActivity.class));
    }

    /** Taps a tab of the home's tab bar (3 is "Me"). */
    public static void tab(MainTabActivity home, int index) {
        FragmentHostTabGroup group = home.findViewById(R.id.main_tab_group);
        group.getTabWidgetBar().getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** On the login screen: types the number, ticks the agreement and taps "next". */
    public static void askCode(UserNormalLoginActivity login, String mobile) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        login.findViewById(R.id.ll_agreement).performClick();
        login.findViewById(R.id.tv_next).performClick();
    }

    /**
     * The last code that the stand-in sent to the number, as its user reads it from the SMS; asked over HTTP
     * when another test run's copy of the stand-in serves the ports.
     */
    public static String smsCode(String mobile) throws IOException {
        String code = Store.smsCode(mobile);
        if (code != null) {
            return code;
        }
        Request request = new Request.Builder().url("https://api3.charging-service.example/standin/sms?mobile=" + mobile).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonElement data = JsonParser.parseString(response.body().string()).getAsJsonObject().get("data");
            return data == null || data.isJsonNull() ? null : data.getAsString();
        }
    }

    /** Types into the code screen the code that the stand-in sent to the number. */
    public static void typeCode(VerifyCodeActivity verify, String mobile) throws IOException {
        String code = smsCode(mobile);
        assertNotNull("no code was sent to " + mobile, code);
        ((CodeView) verify.findViewById(R.id.vcv_code)).setCode(code);
    }

    /** Logs in with an SMS code from the home's login gate (the Me tab), as a user does; returns the user. */
    public static User logIn(MainTabActivity home, String mobile) throws Exception {
        tab(home, 3);
        UserNormalLoginActivity login = next(UserNormalLoginActivity.class);
        askCode(login, mobile);
        VerifyCodeActivity verify = next(VerifyCodeActivity.class);
        typeCode(verify, mobile);
        // a new user first sees the register-success dialog for two seconds
        assertTrue("the SMS login did not finish", waitFor(() -> login.isFinishing() && verify.isFinishing()));
        return UserMemoryCache.getInstance().getUser();
    }

    /** Taps the shown text of a screen (the resource's text), through the nearest view that takes clicks. */
    public static void tap(Activity screen, int text) {
        View view = find(screen.getWindow().getDecorView(), screen.getString(text));
        assertNotNull("no shown text: " + screen.getString(text), view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The data binding of a screen's layout, where the app keeps its view model and views. */
    public static <T extends ViewDataBinding> T binding(Activity screen) {
        return DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** The texts that the latest dialog shows, or "" when none is showing. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    /** The texts that a view and its children show, joined by '|'. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
