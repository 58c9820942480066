/*
 * Drives the place screens end to end under Robolectric, clicking real views and checking the
 * texts they show. Each test starts from a logged-in home whose SyncDataService has been run to
 * its end, so the local place database is filled before any screen opens. The public static
 * helpers logInAndSync, openSearch, search, row and dialogWith carry that path and can be reused
 * by other tests. Many steps poll with AppLogin.waitFor because loading finishes after the click
 * that starts it. Store is seeded before a screen is built so that the fetch the screen makes sees
 * the data.
 */
package com.valsalin.hoocharge.ui.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.valsalin.hoocharge.AppLogin;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.SyncDataService;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.data.remote.request.place.CollectPlaceRequest;
import com.valsalin.hoocharge.ui.MainTabActivity;
import com.valsalin.hoocharge.util.AdUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import server.Store;

/**
 * Charging places (jobs F1-F3): search, detail with favourite, favourites list; logged in, after the
 * app's sync has filled the place database from the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaceJobsTest {
    /**
     * The Robolectric application, which the static helpers receive as a parameter instead of
     * reading a field.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainTabActivity home;

    @Before
    public void logInAndSync() throws Exception {
        // Only the activity is kept; the screens are ended by closeScreens after each test, not
        // through this controller.
        home = logInAndSync(app).get();
    }

    @After
    public void closeScreens() {
        AppLogin.closeScreens();
    }

    /** A user in Shanghai logs in on the home; the sync that the login starts runs as Android would run it. */
    public static ActivityController<MainTabActivity> logInAndSync(Application app) throws Exception {
        // Reset comes first so that no user or screen from an earlier test leaks into this login.
        AppLogin.reset();
        // The location permissions are granted before setup so the home can read the fixed
        // position set on the next line without asking for them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppLogin.phoneAt(31.23, 121.47);
        // track registers the controller so that AppLogin.closeScreens can end it after the test.
        ActivityController<MainTabActivity> homeScreen = AppLogin.track(Robolectric.buildActivity(MainTabActivity.class)).setup();
        AppLogin.logIn(homeScreen.get(), AppLogin.newMobile());
        // The home goes through a full pause, stop, restart, start and resume round trip so that
        // any work it does on coming back to the front runs.
        homeScreen.pause().stop().restart().start().resume();
        AppLogin.tab(homeScreen.get(), 0);
        Intent sync = null;
        // This drains every service start Robolectric recorded, and the last one aimed at
        // SyncDataService is kept; for example, starts of A, the sync and B leave sync set to the
        // sync's intent.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            sync = SyncDataService.class.getName().equals(started.getComponent().getClassName()) ? started : sync;
        }
        assertNotNull("the login started no sync", sync);
        // Robolectric only records started services, so the recorded intent is replayed into a
        // built service; startCommand gets flags 0 and start id 1.
        SyncDataService service = Robolectric.buildService(SyncDataService.class, sync).create().startCommand(0, 1).get();
        // The private syncing flag is read through reflection, and the wait ends once it turns
        // false; the assertion fails if waitFor gives up first.
        Field syncing = SyncDataService.class.getDeclaredField("syncing");
        syncing.setAccessible(true);
        assertTrue("the sync did not end", AppLogin.waitFor(() -> {
            try {
                return !syncing.getBoolean(service);
            } catch (IllegalAccessException e) {
                // The lambda cannot throw the checked IllegalAccessException, so it is turned into
                // a test failure.
                throw new AssertionError(e);
            }
        }));
        return homeScreen;
    }

    /** From the Charge tab's "+" menu to the place search. */
    public static PlaceSearchActivity openSearch(MainTabActivity home) throws Exception {
        // This click opens the "+" popup, and idling the main looper runs the posted work so the
        // popup exists before it is looked up.
        home.findViewById(R.id.iv_switch_pop_window).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestPopupWindow returns the popup shown last, so this step relies on the "+" popup
        // being the newest one.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_search_place).performClick();
        return AppLogin.next(PlaceSearchActivity.class);
    }

    /** Types the keyword and waits for the list to show that many places. */
    public static ListView search(PlaceSearchActivity search, String keyword, int count) throws Exception {
        ((EditText) search.findViewById(R.id.search_et_search)).setText(keyword);
        ListView list = search.findViewById(R.id.search_lv);
        // Filtering may finish later, so the count is polled; the assertion after it fails with
        // the keyword as its message if the wait ran out.
        AppLogin.waitFor(() -> list.getAdapter().getCount() == count);
        assertEquals(keyword, count, list.getAdapter().getCount());
        return list;
    }

    /** A row of the list as its adapter makes it. */
    public static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row that is not attached to the
        // list, but whose views can still be read and clicked.
        return list.getAdapter().getView(position, null, list);
    }

    /** The showing dialog with this text (another one, such as the car-model question, may be on top of it). */
    public static android.app.Dialog dialogWith(String text) throws Exception {
        // The one-element array lets the lambda store what it finds, because locals captured by a
        // lambda must be effectively final.
        android.app.Dialog[] found = new android.app.Dialog[1];
        AppLogin.waitFor(() -> {
            // Every shown dialog is scanned on each poll and the last match wins; dismissed
            // dialogs are skipped through isShowing.
            for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && AppLogin.texts(dialog.getWindow().getDecorView()).contains(text)) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        assertNotNull("no dialog shows " + text + "; the latest: " + AppLogin.dialogText(), found[0]);
        return found[0];
    }

    private static String shown(View view) {
        return AppLogin.texts(view);
    }

    @Test
    public void searchFiltersByNameAndAddressKeepsHistoryAndOpensTheDetail() throws Exception {
        PlaceSearchActivity search = openSearch(home);
        // One place matches this keyword, and its row's joined texts begin with the place name and
        // then its address.
        ListView list = search(search, "锦绣路", 1);
        assertTrue(shown(row(list, 0)), shown(row(list, 0)).startsWith("世纪公园停车场|浦东新区锦绣路1001号|"));
        // A broader keyword gives two rows, so the filter can match more than one place.
        search(search, "浦东", 2);
        // spaces typed around the keyword do not hide the place
        search(search, " 滨江 ", 1);
        // The list is read again for the trimmed keyword before its only row is clicked.
        list = search(search, "滨江", 1);
        // The click goes to the row's slide child view, which is the part of the row that opens
        // the detail.
        row(list, 0).findViewById(R.id.place_ll_slide_child).performClick();
        PlaceDetailActivity detail = AppLogin.next(PlaceDetailActivity.class);
        assertTrue(shown(detail.getWindow().getDecorView()), shown(detail.getWindow().getDecorView()).contains("浦东新区滨江大道100号"));

        // the next search shows the place as history
        search.finish();
        PlaceSearchActivity again = openSearch(home);
        // With an empty keyword the list shows only the place opened before, marked by its visible
        // history icon.
        list = search(again, "", 1);
        View history = row(list, 0);
        assertTrue(shown(history), shown(history).startsWith("滨江充电站|"));
        assertEquals(View.VISIBLE, history.findViewById(R.id.place_iv_history).getVisibility());
    }

    @Test
    public void searchHistoryMovesAPlaceToTheFrontAndKeepsIdsThatStartWithItsId() {
        // SPData is used directly, with no screen, to check the order in which the history keeps
        // ids.
        SPData history = new SPData();
        for (String placeId : new String[]{"12", "1", "5", "1"}) {
            history.saveSearchPlaceRecord(placeId);
        }
        // Trace: 12 gives "12", 1 gives "1,12", 5 gives "5,1,12", and the repeated 1 moves to the
        // front as "1,5,12" instead of being listed twice.
        assertEquals("1,5,12", history.getSearchPlaceRecord());
        for (String placeId : new String[]{"120", "7", "12"}) {
            history.saveSearchPlaceRecord(placeId);
        }
        // Continuing from "1,5,12": 120 gives "120,1,5,12", 7 gives "7,120,1,5,12", and 12 moves
        // to the front as "12,7,120,1,5" while 120 stays, so only the exact id is removed.
        assertEquals("12,7,120,1,5", history.getSearchPlaceRecord());
    }

    @Test
    public void placeDetailShowsPilesPicturesTagsAndSwitchesTheFavourite() throws Exception {
        // An 8 by 8 bitmap in one colour, compressed to PNG, gives Store valid image bytes for
        // place 1003.
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF3080C0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Store.putPlacePicture(1003, png.toByteArray());
        // The tag is stored too, and both are seeded before the detail is built so that its fetch
        // returns them.
        Store.putPlaceTag(1003, "充满30度送券");

        // a message or a link can name the place by its id
        PlaceDetailActivity detail = Robolectric.buildActivity(PlaceDetailActivity.class,
                new Intent(app, PlaceDetailActivity.class).putExtra("placeId", "1003")).setup().get();
        View screen = detail.getWindow().getDecorView();
        // This waits until the piles, the favourite button, the free counts, the tag and at least
        // one picture have all appeared, since they load separately.
        AppLogin.waitFor(() -> shown(screen).contains("C04  快充  空闲") && shown(screen).contains("收藏|") && shown(screen).contains("个空闲")
                && shown(screen).contains("充满30度送券") && imageCount(screen) > 0);
        String texts = shown(screen);
        assertTrue(texts, texts.startsWith("滨江充电站|"));
        // The summary counts the piles by kind and how many of each are free, agreeing with the
        // four piles C01 to C04 listed after the tag.
        assertTrue(texts, texts.contains("3个慢充3个空闲  1个快充1个空闲"));
        assertTrue(texts, texts.contains("充满30度送券|C01  慢充  空闲|C02  慢充  空闲|C03  慢充  空闲|C04  快充  空闲|收藏|"));
        assertTrue("no picture", imageCount(screen) > 0);

        // The uid is read before the tap so that the database check uses the logged-in user.
        Long uid = UserMemoryCache.getInstance().getUid();
        // After the tap the button's text changes to its cancel form, which the next wait looks
        // for.
        tapText(screen, "收藏");
        AppLogin.waitFor(() -> shown(screen).contains("取消收藏|"));
        // Besides the label, the favourite is written to the local collected-place table.
        assertTrue(DaoManager.getInstance().getCollectedPlaceDao().isCollected(uid, 1003L));

        // the place shows as a favourite when the user comes back to it
        detail.finish();
        View again = Robolectric.buildActivity(PlaceDetailActivity.class,
                new Intent(app, PlaceDetailActivity.class).putExtra("placeId", "1003")).setup().get().getWindow().getDecorView();
        AppLogin.waitFor(() -> shown(again).contains("取消收藏|"));
        assertTrue(shown(again), shown(again).contains("取消收藏|"));
        tapText(again, "取消收藏");
        // endsWith checks that the plain label is now the last text, so the cancel label is gone.
        AppLogin.waitFor(() -> shown(again).endsWith("|收藏|"));
        assertTrue(shown(again), shown(again).endsWith("|收藏|"));
        assertFalse(DaoManager.getInstance().getCollectedPlaceDao().isCollected(uid, 1003L));
    }

    /** The operator's popups that the app has shown in this test. */
    private static List<android.app.Dialog> popups() {
        // Only dialogs holding a banner view are counted as the operator's popups.
        List<android.app.Dialog> popups = new ArrayList<>();
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.banner) != null) {
                popups.add(dialog);
            }
        }
        return popups;
    }

    @Test
    public void placePopupShowsOnTheDetailButNotOnOneLeftBeforeItCame() throws Exception {
        // Store gets a popup ad for the place-detail event, with the image read from the app's
        // drawable folder, a null field and a link.
        Store.putAd("popup", AdUtils.AdEnum.PLACE_DETAIL_PAGE.eventName, Files.readAllBytes(Paths.get("src/main/res/drawable/welcome.png")),
                null, "https://web.evcharge.example/offer.html");
        // the ads that the login fetched are kept on the phone
        assertTrue(AppLogin.waitFor(() -> AdUtils.getDataFromLocal() != null));
        // The same intent is used for both detail screens.
        Intent place = new Intent(app, PlaceDetailActivity.class).putExtra("placeId", "1003");
        // The first detail is finished as soon as it is set up, before its popup can appear.
        AppLogin.track(Robolectric.buildActivity(PlaceDetailActivity.class, place)).setup().get().finish();
        // aMomentLater lets pending work run, and no popup may show for the finished screen.
        AppLogin.aMomentLater();
        assertEquals(0, popups().size());

        // A second detail is kept open and must get exactly one popup, which is still showing.
        AppLogin.track(Robolectric.buildActivity(PlaceDetailActivity.class, place)).setup();
        assertTrue(AppLogin.waitFor(() -> popups().size() == 1));
        assertTrue(popups().get(0).isShowing());
    }

    private static void tapText(View view, String text) {
        // contentEquals compares the CharSequence itself, so spanned texts match too.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            view.performClick();
        }
        // The loop condition also stops at once for views that are not groups, so leaves end the
        // recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            tapText(((ViewGroup) view).getChildAt(i), text);
        }
        // The main looper is idled after each visited view, so the effects of a click land before
        // tapText returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int imageCount(View view) {
        // An image counts only if it is shown and its grandparent is a HorizontalScrollView, so
        // icons outside the picture strip are not counted.
        int count = view instanceof ImageView && view.isShown() && ((ImageView) view).getParent().getParent() instanceof android.widget.HorizontalScrollView ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += imageCount(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }

    @Test
    public void favouritesListDeletesBySlideAndNavigatesWithAmap() throws Exception {
        // Place 1004 is collected through the request directly, blocking for its first result, so
        // the favourites list holds one place before its screen opens.
        new CollectPlaceRequest().collectPlace(1004).blockingFirst();
        AppLogin.tab(home, 3);
        // The Me tab fragment's collection entry opens the favourites screen.
        home.getTabFragmentList().get(3).getView().findViewById(R.id.tv_collection).performClick();
        PlaceCollectionActivity favourites = AppLogin.next(PlaceCollectionActivity.class);
        ListView list = favourites.findViewById(R.id.user_list_view);
        AppLogin.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
        View row = row(list, 0);
        assertTrue(shown(row), shown(row).startsWith("世纪公园停车场|"));

        // navigate: the phone has Amap
        PackageInfo amap = new PackageInfo();
        // The navigation app is installed in Robolectric's package manager with a launcher
        // activity, so the app finds it installed and can start it.
        amap.packageName = "com.autonavi.minimap";
        amap.applicationInfo = new ApplicationInfo();
        amap.applicationInfo.packageName = amap.packageName;
        shadowOf(app.getPackageManager()).installPackage(amap);
        ComponentName main = new ComponentName(amap.packageName, amap.packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        // A filter with MAIN, LAUNCHER and DEFAULT lets a launch query for the package resolve to
        // the added activity.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        launcher.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        row.findViewById(R.id.place_fl_nav).performClick();
        // The second item of the navigation dialog is clicked, and the app must start the
        // installed navigation app.
        shadowOf((AlertDialog) dialogWith(favourites.getString(R.string.dialog_nav_title))).clickOnItem(1);
        Intent nav = shadowOf(favourites).getNextStartedActivity();
        // When nothing started, the failure message carries the latest toast's text.
        assertNotNull("no navigation: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), nav);
        // The expected data string carries the favourite place's coordinates and the navigation
        // options.
        assertEquals("androidamap://navi?sourceApplication=sampleapp&lat=31.215&lon=121.55&dev=0&style=2", nav.getDataString());

        // slide to delete, and confirm
        row.findViewById(R.id.place_iv_delete).performClick();
        ((AlertDialog) dialogWith(favourites.getString(R.string.place_delete_collected_place_message))).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppLogin.waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, list.getAdapter().getCount());
        // Deleting also removes the place from the local collected-place table.
        assertFalse(DaoManager.getInstance().getCollectedPlaceDao().isCollected(UserMemoryCache.getInstance().getUid(), 1004L));
    }
}
