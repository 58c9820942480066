/*
 * Runs the app from its launcher intent the way a user on a new phone would, with the local
 * ChargeServer running and a phone location set, and steps it to the home screen. A single polling
 * loop moves the main looper's clock and real time forward. On each pass it taps agree or allow in
 * dialogs, grants permission requests, starts requested services by hand and opens each newly
 * started activity in turn. When nothing else happens, it taps the intro screen's start text.
 * Every step is logged through say into a buffer that the finally block writes to
 * target/start.txt, and the home is drawn to a PNG when native graphics allow it.
 */
package com.valsalin.hoocharge;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.app.Application;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsalin.hoocharge.ui.MainTabActivity;
import com.valsalin.hoocharge.ui.MvActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.ChargeServer;

/**
 * The app's start (README: {@code mvn -B test -Dtest=StartAppTest}): the server stand-in, then the manifest's
 * launcher as a user opens it on a new phone, the app's own way to its home, and what the home shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void startReachesTheHome() throws Exception {
        // The try exists so that the finally block writes the log even when an assertion below
        // fails or the start throws.
        try {
            ChargeServer.ensureStarted();
            Application app = RuntimeEnvironment.getApplication();
            // the phone is in Shanghai, its location on
            AppLogin.phoneAt(31.23, 121.47);

            // getLaunchIntentForPackage resolves the manifest's MAIN/LAUNCHER activity and returns
            // null when none is declared, which the next assertion reports.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            assertNotNull("no MAIN/LAUNCHER activity in the manifest", launch);
            // Android 12 and later install no app whose launcher has intent filters but no android:exported
            assertTrue("launcher not exported", exportedSaid(app, launch.getComponent().getClassName()));
            // The launcher intent already names its component, which open needs to load the
            // activity class.
            Activity screen = open(launch);
            say("start: " + app.getClass().getSimpleName() + " -> " + screen.getClass().getSimpleName());

            // the user agrees to what is asked, and goes on from the intro video; the home has 3 s to load
            long homeAt = 0;
            // This is a hard limit of two minutes for the whole start; homeAt stays 0 until the
            // home opens.
            long end = System.currentTimeMillis() + 120_000;
            // The loop ends at the limit or 3 s after homeAt is set, whichever comes first; for
            // example, if the home is reached 40 s in, the loop ends at about 43 s.
            while (System.currentTimeMillis() < end && (homeAt == 0 || System.currentTimeMillis() < homeAt + 3_000)) {
                run(200);
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Only a showing dialog is tried, agree text first and allow text second; after a
                // tap the pass restarts, so the dialog's outcome gets looper time before anything
                // else is checked.
                if (dialog != null && dialog.isShowing() && (click(dialog.getWindow().getDecorView(), app.getString(R.string.dialog_agree))
                        || click(dialog.getWindow().getDecorView(), app.getString(R.string.dialog_allow)))) {
                    // Logs the dialog's first shown text; get(0) throws if the dialog shows no
                    // text at all.
                    say("agreed to: " + texts(dialog.getWindow().getDecorView(), new ArrayList<>()).get(0));
                    continue;
                }
                // The shadow keeps returning the screen's last request on later passes, so
                // comparing by identity with answered makes each request get answered once.
                PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
                if (asked != null && asked != answered) {
                    answered = asked;
                    shadowOf(app).grantPermissions(asked.requestedPermissions);
                    // A new int array is all zeros and PackageManager.PERMISSION_GRANTED is 0, so
                    // every requested permission is reported as granted, matching the grant above.
                    int[] granted = new int[asked.requestedPermissions.length];
                    screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
                    say("allowed: " + String.join(", ", asked.requestedPermissions));
                }
                // Android runs the services that the app starts
                Intent service = shadowOf(app).getNextStartedService();
                // Only one started service is taken per pass and the rest wait for later passes;
                // create then startCommand(0, 1) runs onCreate and onStartCommand with flags 0 and
                // start id 1.
                if (service != null) {
                    Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                    Robolectric.buildService(type, service).create().startCommand(0, 1);
                    say("service: " + type.getSimpleName());
                }
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next != null && next.getComponent() == null) {
                    next = null; // the system's own screen (the permission request answered above)
                }
                // Before the home is reached, each started screen replaces the current one; after
                // that, later starts are only logged so the home stays the screen under test.
                if (next != null && homeAt == 0) {
                    screen = open(next);
                    say("-> " + screen.getClass().getSimpleName());
                    if (screen instanceof MainTabActivity) {
                        homeAt = System.currentTimeMillis();
                    }
                } else if (next != null) {
                    say("the home started: " + next);
                } else if (screen instanceof MvActivity) {
                    click(screen.getWindow().getDecorView(), app.getString(R.string.mv_activity_tv_start_charge));
                }
            }
            assertTrue("the home was not reached, last screen: " + screen.getClass().getSimpleName(), screen instanceof MainTabActivity);
            View home = screen.getWindow().getDecorView();
            say("home shows: " + texts(home, new ArrayList<>()));
            // A dialog may still be open over the home; its texts are logged but do not fail the
            // test.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                say("over it a dialog: " + texts(dialog.getWindow().getDecorView(), new ArrayList<>()));
            }
            screenshot(home, new File("target/start-home.png"));
        } finally {
            // what the start printed, also in a file beside the screenshot (surefire keeps a test's output in its reports)
            new File("target").mkdirs();
            // Written in finally so the log survives a failed assertion; the mkdirs just before
            // creates target even when the screenshot never ran.
            Files.write(Paths.get("target/start.txt"), shown.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Collects every line said, for the file written at the end.
     */
    private final StringBuilder shown = new StringBuilder();

    private void say(String line) {
        System.out.println(line);
        shown.append(line).append('\n');
    }

    /**
     * The permission request already answered, kept across loop passes and compared by identity.
     */
    private PermissionsRequest answered;

    /** Whether the built manifest gives the activity android:exported="true" itself. */
    private static boolean exportedSaid(Application app, String activity) throws Exception {
        // Namespace URI of the android: attributes in the compiled manifest.
        String android = "http://schemas.android.com/apk/res/android";
        XmlResourceParser manifest = app.getAssets().openXmlResourceParser("AndroidManifest.xml");
        for (int event = manifest.next(); event != XmlPullParser.END_DOCUMENT; event = manifest.next()) {
            String name = event == XmlPullParser.START_TAG && "activity".equals(manifest.getName())
                    ? manifest.getAttributeValue(android, "name") : null;
            // Activity names that start with '.' are relative to the package, so the package name
            // is prefixed before comparing with the launcher's full class name.
            if (name != null && activity.equals(name.startsWith(".") ? app.getPackageName() + name : name)) {
                // A missing android:exported reads as the default false, which fails the check.
                return manifest.getAttributeBooleanValue(android, "exported", false);
            }
        }
        // Also false when the activity is not declared in the manifest at all.
        return false;
    }

    private static Activity open(Intent intent) throws Exception {
        // Needs an explicit component; the caller filters out intents that have none.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The main looper's time goes on, and the app's own threads (requests, timers) get real time too. */
    private static void run(long millis) throws InterruptedException {
        // Moves the main looper's clock by the full time, sleeps half of it in real time for
        // background threads, then runs what they posted meanwhile; run(200) moves the looper 200
        // ms and sleeps 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(millis / 2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first shown TextView with exactly this text; it returns
     * performClick's result, which is false when no listener ran, and then the search goes on with
     * later siblings.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Hidden views and their subtrees are skipped; newlines are replaced so each text stays on one
     * log line.
     */
    private static List<String> texts(View view, List<String> out) {
        if (!view.isShown()) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** A picture of the screen where Robolectric's native graphics draw it; the start goes on without. */
    private void screenshot(View view, File file) {
        // Any failure, such as a zero-sized view that createBitmap rejects, is logged instead of
        // failing the start.
        try {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            say("screenshot: " + file.getAbsolutePath());
        } catch (Throwable e) {
            say("no screenshot: " + e);
        }
    }
}
