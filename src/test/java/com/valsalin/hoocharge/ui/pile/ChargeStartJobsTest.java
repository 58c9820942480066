/*
 * End-to-end tests of the Charge tab and the path to a started charge. Each test logs a new user
 * in on a home screen, then drives the real screens (the popup menu, scan, keypad, confirmation
 * and dialogs) while it sets the server's piles, balances, clock and offers through PileEndpoints
 * and Store. The cleanup also runs at the start of each test: it closes screens, resets the RxJava
 * hooks and frees every pile, so no test depends on what an earlier one left. Helpers wait by
 * polling screen or dialog text. Time-out tests swap RxJava's computation scheduler for a
 * TestScheduler that waitVirtual steps one second at a time.
 */
package com.valsalin.hoocharge.ui.pile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valsalin.hoocharge.AppLogin;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.databinding.ChargeConfirmActivityBinding;
import com.valsalin.hoocharge.databinding.ChargingFragmentBinding;
import com.valsalin.hoocharge.ui.MainTabActivity;
import com.valsalin.hoocharge.ui.ScanActivity;
import com.valsalin.hoocharge.ui.place.AccountDetailActivity;
import com.valsalin.hoocharge.util.DeviceUtils;
import com.valsalin.hoocharge.viewmodel.pile.ChargingVm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import server.PileEndpoints;
import server.Store;

/**
 * Finding a pile and starting a charge from the Charge tab (jobs D1-D10), logged in, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChargeStartJobsTest {
    /** The stand-in's piles; each test finds them free, whatever an earlier test left running. */
    private static final String[] PILES = {"1001001", "1001002", "1002001"};
    /**
     * Counts the logins in this JVM, so two tests within the same second still get different
     * numbers.
     */
    private static int users;
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainTabActivity> homeScreen;
    private MainTabActivity home;
    private String mobile;

    @Before
    public void logIn() throws Exception {
        AppLogin.reset();
        // The cleanup is run by hand here as well, so a test starts with closed screens and free
        // piles even after a class that did not clean up.
        pullOutGuns();
        // Granted up front, so location and storage checks find permission without a prompt; one
        // test later revokes writing again.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // the phone is in Shanghai
        AppLogin.phoneAt(31.23, 121.47);
        // "137", then the last four digits of the Unix second, then the counter padded to four: at
        // second ...4321 with users reaching 1 this gives 13743210001, eleven digits.
        mobile = String.format("137%04d%04d", (System.currentTimeMillis() / 1000) % 10000, ++users);
        homeScreen = AppLogin.track(Robolectric.buildActivity(MainTabActivity.class)).setup();
        home = homeScreen.get();
        AppLogin.logIn(home, mobile);
        // the login screens close and the home comes back to the front
        homeScreen.pause().stop().restart().start().resume();
        // Tab 0 is the Charge tab that every test here works on.
        AppLogin.tab(home, 0);
    }

    @After
    public void pullOutGuns() {
        AppLogin.closeScreens();
        // Undoes the scheduler handler virtualClock installs; otherwise later tests would run
        // their timers on a clock nobody advances.
        RxJavaPlugins.reset();
        // Each pile is put back online and unplugged, whatever state a test left it in.
        for (String pid : PILES) {
            PileEndpoints.online(pid, true);
            PileEndpoints.unplug(pid);
        }
    }

    private static String shown(Activity activity) {
        return AppLogin.texts(activity.getWindow().getDecorView());
    }

    private static void waitShown(Activity activity, String text) throws InterruptedException {
        // The wait's result is ignored; the assert repeats the check so a failure prints what was
        // on screen.
        AppLogin.waitFor(() -> shown(activity).contains(text));
        assertTrue(text + " not in: " + shown(activity), shown(activity).contains(text));
    }

    private static void waitDialog(String text) throws InterruptedException {
        AppLogin.waitFor(() -> AppLogin.dialogText().contains(text));
        assertTrue(text + " not in dialog: " + AppLogin.dialogText(), AppLogin.dialogText().contains(text));
    }

    /** A picture in the phone's album holding a QR code with this text. */
    private File albumImage(String text) throws Exception {
        // Encodes the text as a 300 × 300 QR module matrix.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // Set modules become opaque black and the rest opaque white, so the decoder sees
                // full contrast.
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        // nanoTime gives each picture its own file name in the cache directory.
        File file = new File(app.getCacheDir(), "qr" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** From the Charge tab's "+" menu to the scan screen, then the album picture of the code. */
    private ScanActivity scanFromAlbum(String code) throws Exception {
        ScanActivity scan = openScan();
        scan.findViewById(R.id.charging_iv_album).performClick();
        // The album button must have started an activity for result; its intent is needed to
        // answer it.
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertNotNull(pick);
        // The path goes into the provider's static field first, because the provider reads it when
        // it is queried.
        AlbumProvider.path = albumImage(code).getPath();
        // Registers AlbumProvider under the "media" authority, so the content URI below resolves
        // to it.
        Robolectric.setupContentProvider(AlbumProvider.class, "media");
        // Answers the album as if the user picked an image; the scan screen then resolves that URI
        // to a file through the provider.
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        return scan;
    }

    /** The phone's media library: the album's picture with its file. */
    public static class AlbumProvider extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Whatever the URI, projection or selection, the answer is one row with the DATA
            // column holding the file path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        /**
         * The provider is read-only: inserts, deletes and updates change nothing.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** From the Charge tab's "+" menu to the scan screen. */
    private ScanActivity openScan() throws Exception {
        // Opens the "+" popup; the idle lets it show before Robolectric's latest popup window is
        // read.
        home.findViewById(R.id.iv_switch_pop_window).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_scan).performClick();
        return AppLogin.next(ScanActivity.class);
    }

    /** On the scan screen: "input the number", then the six digits on the keypad. */
    private PileInputSerialNoActivity typeNumber(String serialNo) throws Exception {
        ScanActivity scan = openScan();
        scan.findViewById(R.id.scan_tv_input_pid).performClick();
        PileInputSerialNoActivity input = AppLogin.next(PileInputSerialNoActivity.class);
        // The keypad's input is the EditText et_holder; digits are appended one at a time, as
        // typing them would.
        EditText keys = input.findViewById(R.id.et_holder);
        for (char digit : serialNo.toCharArray()) {
            keys.append(String.valueOf(digit));
        }
        return input;
    }

    /** The confirmation of a pile whose gun is in the car, reached by its number. */
    private ChargeConfirmActivity confirmation(String pid, String serialNo) throws Exception {
        // The gun is plugged before the number is typed, so the confirmation's first look finds it
        // connected.
        PileEndpoints.plug(pid);
        typeNumber(serialNo);
        ChargeConfirmActivity confirm = AppLogin.next(ChargeConfirmActivity.class);
        // Waits for the gun state and for a time-frame price, which arrive separately, but only
        // the gun state is asserted.
        AppLogin.waitFor(() -> binding(confirm).getViewModel().obGunConnected.get() && binding(confirm).getViewModel().ofTimeFramePrice.get() != null);
        assertTrue("the gun is not seen as connected", binding(confirm).getViewModel().obGunConnected.get());
        return confirm;
    }

    private static ChargeConfirmActivityBinding binding(Activity confirm) {
        return DataBindingUtil.getBinding(((ViewGroup) confirm.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** Taps the confirmation's view that its binding names so (the binding keeps it private). */
    private static void tap(Activity confirm, String name) throws Exception {
        // The binding's fields are private, so the view is found by name through reflection; a
        // wrong name throws NoSuchFieldException and fails the test.
        java.lang.reflect.Field field = binding(confirm).getClass().getDeclaredField(name);
        field.setAccessible(true);
        // performClick returns true only when a click listener ran, so the assert also proves the
        // view is wired.
        assertTrue(name, ((View) field.get(binding(confirm))).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses a button of the latest dialog, which must be an AlertDialog for the cast to hold.
     */
    private static void tapDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app brings its home (singleTask) to the front with the intent it started. */
    private void backHome() throws Exception {
        Intent[] found = new Intent[1];
        // Drains the intents started on the application until one targets MainTabActivity; any
        // other intent drained on the way is dropped.
        AppLogin.waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && MainTabActivity.class.getName().equals(next.getComponent().getClassName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        assertNotNull("the app did not go home", found[0]);
        // The intent must ask for tab 0, the Charge tab.
        assertEquals(0, found[0].getIntExtra("extra_tab", -1));
        // Delivers the intent to the existing home, as a singleTask activity gets it: pause,
        // onNewIntent, resume.
        homeScreen.pause().newIntent(found[0]).resume();
    }

    /** RxJava's clock, which the app's pollers and timers run on, goes on one second at a time. */
    private boolean waitVirtual(TestScheduler clock, int seconds, java.util.function.BooleanSupplier condition) throws Exception {
        // Each virtual second is followed by five 200 ms idles of the main looper and 30 ms of
        // real sleep, so replies from other threads can land. With 40 seconds that is at most 40
        // virtual seconds and about 6 s of real sleep, and it stops early once the condition
        // holds.
        for (int i = 0; i < seconds && !condition.getAsBoolean(); i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            for (int j = 0; j < 5; j++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
                Thread.sleep(30);
            }
        }
        return condition.getAsBoolean();
    }

    /** The first view of this type in the tree, showing this text unless text is null. */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        // The text is compared through TextView, so a non-null text needs a TextView type;
        // EditText lookups pass null.
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        // Depth-first and in child order, so the first match in layout order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The address of the web page that the app opened last, or null. */
    private String openedPage() {
        String url = null;
        // Drains every intent started so far and keeps the last extra_url seen; other intents are
        // consumed as well.
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            url = next.getStringExtra("extra_url") != null ? next.getStringExtra("extra_url") : url;
        }
        return url;
    }

    private TestScheduler virtualClock() {
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler the app asks RxJava for becomes this clock, so its intervals
        // and timers move only when the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        return clock;
    }

    @Test
    public void chargeTabShowsWeatherMonthLockAndLadderTask() throws Exception {
        View tab = home.getTabFragmentList().get(0).getView();
        // Weather, the lock card and the task card load separately, so the wait covers all three.
        AppLogin.waitFor(() -> AppLogin.texts(tab).contains("充电达标赢券") && AppLogin.texts(tab).contains("°C")
                && AppLogin.texts(tab).contains("立即降锁"));
        String texts = AppLogin.texts(tab);
        // The city comes from the location set in setup, followed by the "|" separator seen in the
        // gathered text.
        assertTrue(texts, texts.contains("上海市|"));
        assertTrue(texts, texts.contains("充电达标赢券") && texts.contains("立即参加"));
        assertTrue(texts, texts.contains("立即降锁"));
    }

    @Test
    public void ladderTaskJoinsShowsItsRulesAndClosesOnceOver() throws Exception {
        View tab = home.getTabFragmentList().get(0).getView();
        AppLogin.waitFor(() -> AppLogin.texts(tab).contains("立即参加"));
        tab.findViewById(R.id.tv_join).performClick();
        AppLogin.waitFor(() -> AppLogin.texts(tab).contains("再充10.0度解锁"));
        assertTrue(AppLogin.texts(tab), AppLogin.texts(tab).contains("再充10.0度解锁"));
        // More than a second of looper time before the next tap, the same pause the app's click
        // guard needs below.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100)); // a moment later
        tab.findViewById(R.id.tv_title).performClick();
        String rules = openedPage();
        assertTrue(rules, rules != null && rules.contains("taskRule.html"));

        // a week later the task is over: the card offers to close it, and closing removes it
        Store.advanceClock(8 * 24 * 60);
        // The server's clock was just moved 8 × 24 × 60 = 11,520 minutes, eight days; cycling the
        // home lets the tab pick up the ended task.
        homeScreen.pause().stop().restart().start().resume();
        AppLogin.waitFor(() -> tab.findViewById(R.id.iv_close).isShown());
        assertTrue(AppLogin.texts(tab), AppLogin.texts(tab).contains("充电达标活动已结束"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        tab.findViewById(R.id.iv_close).performClick();
        AppLogin.waitFor(() -> !AppLogin.texts(tab).contains("充电达标活动已结束"));
        // After the card is closed, another resume shows what the tab falls back to.
        homeScreen.pause().stop().restart().start().resume();
        // without a task the card gives way to the month's statistics
        AppLogin.waitFor(() -> AppLogin.texts(tab).contains("本月充电"));
        assertFalse(AppLogin.texts(tab), AppLogin.texts(tab).contains("充电达标"));
        // A new user has no charges this month: 0.00 kWh in 0 sessions.
        assertTrue(AppLogin.texts(tab), AppLogin.texts(tab).contains("本月充电|0.00|度|0|次"));
    }

    @Test
    public void ladderTaskBarStopsShortOfATierNotReached() throws Exception {
        View tab = home.getTabFragmentList().get(0).getView();
        AppLogin.waitFor(() -> AppLogin.texts(tab).contains("立即参加"));
        // the app's click guard keeps the time of the last tap in a static field that an earlier test may have set
        DeviceUtils.isFastDoubleClick(0);
        // Looper time moves past the guard's interval after it was reset.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        tab.findViewById(R.id.tv_join).performClick();
        AppLogin.waitFor(() -> AppLogin.texts(tab).contains("再充10.0度解锁"));
        // half an hour at 7 kW, then the gun is pulled out: about 3.5 of the first tier's 10 kWh
        PileEndpoints.topUp(mobile, 200);
        // The confirmation is reached by typing the number, with the gun plugged, and the start is
        // tapped at once.
        tap(confirmation("1002001", "100201"), "viewConfirmCharge");
        backHome();
        AppLogin.waitFor(() -> AppLogin.texts(tab).contains("充电中|"));
        // 30 minutes at 7 kW is about 3.5 kWh, so the 10 kWh tier still needs about 6.5, which is
        // why the text sought starts with "再充6.".
        Store.advanceClock(30);
        PileEndpoints.unplug("1002001");
        AppLogin.waitFor(() -> AppLogin.texts(tab).contains("再充6."));
        // the user logs in again on the app's next start: the Charge tab's card shows the energy and its bar
        AppLogin.reset();
        homeScreen = AppLogin.track(Robolectric.buildActivity(MainTabActivity.class)).setup();
        AppLogin.logIn(homeScreen.get(), mobile);
        homeScreen.pause().stop().restart().start().resume();
        AppLogin.tab(homeScreen.get(), 0);
        View again = homeScreen.get().getTabFragmentList().get(0).getView();
        // Waits for both the remaining energy and the progress bar, which the card shows once it
        // has loaded.
        AppLogin.waitFor(() -> AppLogin.texts(again).contains("再充6.") && again.findViewById(R.id.view_progress).isShown());
        shadowOf(Looper.getMainLooper()).idle();
        View bar = again.findViewById(R.id.view_progress);
        TextView firstTier = find(again, TextView.class, "10度");
        assertTrue(AppLogin.texts(again), bar.isShown() && firstTier != null);
        // The bar must have some length and end before the middle of the "10度" label: with the
        // label at left 200 and width 60, its right edge must be below 230.
        assertTrue(bar.getRight() + " reaches " + firstTier.getLeft() + "+" + firstTier.getWidth() / 2,
                bar.getRight() > 0 && bar.getRight() < firstTier.getLeft() + firstTier.getWidth() / 2);
    }

    @Test
    public void pickedWeatherCityRefreshesTheWeather() throws Exception {
        View tab = home.getTabFragmentList().get(0).getView();
        AppLogin.waitFor(() -> AppLogin.texts(tab).contains("上海市|"));
        ((View) find(tab, TextView.class, "上海市").getParent()).performClick();
        SelectCityActivity cities = AppLogin.next(SelectCityActivity.class);
        ((EditText) cities.findViewById(R.id.et_search)).setText("北京");
        // The list filters as the search text changes, so the test waits for the matching city to
        // appear.
        AppLogin.waitFor(() -> AppLogin.texts(cities.findViewById(R.id.lv)).contains("北京市"));
        ListView list = cities.findViewById(R.id.lv);
        assertTrue(find(list, TextView.class, "北京市").performClick());
        // Picking a city finishes the picker at once, before the weather reloads.
        assertTrue(cities.isFinishing());
        AppLogin.waitFor(() -> AppLogin.texts(tab).contains("北京市|") && AppLogin.texts(tab).contains("°C"));
        assertTrue(AppLogin.texts(tab), AppLogin.texts(tab).contains("北京市|"));
    }

    @Test
    public void scannedPileCodeOpensTheConfirmation() throws Exception {
        // The album picture carries a pile link; the confirmation for that pile must open.
        scanFromAlbum("https://qr.charge.example/pile?no=100201");
        ChargeConfirmActivity confirm = AppLogin.next(ChargeConfirmActivity.class);
        waitShown(confirm, "上海站南广场停车场");
    }

    @Test
    public void albumOpensWithTheStoragePermissionItAsksFor() throws Exception {
        // the user granted reading the storage, which the album button asks for; writing is not granted
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ScanActivity scan = openScan();
        while (shadowOf(scan).getNextStartedActivityForResult() != null) {
            // what the scan screen started on its own
        }
        scan.findViewById(R.id.charging_iv_album).performClick();
        // peek keeps the intent for the next line and puts any dialog text in the failure message.
        assertNotNull("the album did not open: " + AppLogin.dialogText(), shadowOf(scan).peekNextStartedActivityForResult());
        Intent album = shadowOf(scan).getNextStartedActivityForResult().intent;
        // The album intent wraps an ACTION_OPEN_DOCUMENT intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, ((Intent) album.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void scannedLockCodeOpensTheLockDialog() throws Exception {
        ScanActivity scan = scanFromAlbum("https://qr.charge.example/lock/L1001");
        // The scan screen finishes before the lock's dialog appears.
        AppLogin.waitFor(scan::isFinishing);
        assertTrue(scan.isFinishing());
        waitDialog("A01");
    }

    @Test
    public void scannedOfflinePileShowsItsDialog() throws Exception {
        // Plugged but offline, so the offline check is what refuses the pile.
        PileEndpoints.plug("1001001");
        PileEndpoints.online("1001001", false);
        scanFromAlbum("https://qr.charge.example/pile?no=100101");
        waitDialog("该电桩已离线，请更换充电桩发起充电");
    }

    @Test
    public void scannedPileInUseByAnotherDriverShowsItsDialog() throws Exception {
        // Another number holds the pile, so the scan must show the in-use dialog.
        PileEndpoints.occupy("1002001", "13900001234");
        scanFromAlbum("https://qr.charge.example/pile?no=100201");
        waitDialog("该电桩正在充电，请更换电桩发起充电");
    }

    @Test
    public void pileNumberByHandOpensTheConfirmation() throws Exception {
        typeNumber("100102");
        ChargeConfirmActivity confirm = AppLogin.next(ChargeConfirmActivity.class);
        waitShown(confirm, "人民广场充电中心");
        waitShown(confirm, "A02");
    }

    @Test
    public void unknownPileNumberShowsTheServerMessage() throws Exception {
        Thread.sleep(2100); // the app shows one toast in two seconds: the login's has gone
        PileInputSerialNoActivity input = typeNumber("999999");
        AppLogin.waitFor(() -> "充电桩不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("充电桩不存在", ShadowToast.getTextOfLatestToast());
        // The unknown number keeps the user on the keypad.
        assertFalse(input.isFinishing());
    }

    @Test
    public void lightButtonSaysWhatTheTorchDoes() throws Exception {
        // An empty number only opens the keypad, for the torch button.
        PileInputSerialNoActivity input = typeNumber("");
        TextView label = input.findViewById(R.id.iv_light_action);
        // no camera: the torch cannot go on, so the button still offers to switch it on
        input.findViewById(R.id.iv_light).performClick();
        assertEquals("开灯", label.getText().toString());
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Adds a camera with id "0", so the second tap can switch the torch on.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        input.findViewById(R.id.iv_light).performClick();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals("关灯", label.getText().toString());
    }

    @Test
    public void confirmedChargeStartsAndTheTabShowsIt() throws Exception {
        PileEndpoints.topUp(mobile, 200);
        ChargeConfirmActivity confirm = confirmation("1002001", "100201");
        // the card's price row shows with the card's info only
        waitShown(confirm, "30天内可用5次8折");
        assertTrue(binding(confirm).tvCurrent.isShown());
        assertTrue(shown(confirm), shown(confirm).contains("享8折优惠"));
        // Clearing the card info must hide the price row and leave no "null" text on the screen.
        binding(confirm).getViewModel().ofChargeActivityInfo.set(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(binding(confirm).tvCurrent.isShown());
        assertFalse(shown(confirm), shown(confirm).contains("null"));
        tap(confirm, "viewConfirmCharge");
        backHome();
        View tab = home.getTabFragmentList().get(0).getView();
        AppLogin.waitFor(() -> AppLogin.texts(tab).contains("充电中|"));
        assertTrue(AppLogin.texts(tab), AppLogin.texts(tab).contains("充电中|") && AppLogin.texts(tab).contains("结束充电"));

        // the same pile scanned again: the user is charging on it already
        scanFromAlbum("https://qr.charge.example/pile?no=100201");
        // The same user is already charging on this pile, so a second scan gets its own dialog.
        waitDialog("您当前正在使用该电桩");
    }

    @Test
    public void startThatThePileNeverConfirmsEndsOnTheTimeoutPage() throws Exception {
        PileEndpoints.topUp(mobile, 200);
        // The clock goes in before the confirmation opens, so its pollers and timers are created
        // on it.
        TestScheduler clock = virtualClock();
        PileEndpoints.plug("1001001");
        typeNumber("100101");
        ChargeConfirmActivity confirm = AppLogin.next(ChargeConfirmActivity.class);
        assertTrue(waitVirtual(clock, 10, () -> binding(confirm).getViewModel().obGunConnected.get()));
        // Taken offline after the gun was seen, so the start is never confirmed by the pile.
        PileEndpoints.online("1001001", false);
        tap(confirm, "viewConfirmCharge");
        // Up to 40 virtual seconds; peek leaves the intent for AppLogin.next to take.
        assertTrue(waitVirtual(clock, 40, () -> shadowOf(app).peekNextStartedActivity() != null
                && ChargeStartOverTimeActivity.class.getName().equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName())));
        ChargeStartOverTimeActivity overTime = AppLogin.next(ChargeStartOverTimeActivity.class);
        assertTrue(shown(overTime).length() > 0);
    }

    @Test
    public void startWithoutBalanceShowsMoneyNotEnough() throws Exception {
        // No top-up in this test, so the balance cannot pay for the charge.
        ChargeConfirmActivity confirm = confirmation("1001001", "100101");
        tap(confirm, "viewConfirmCharge");
        waitDialog(app.getString(R.string.charging_notice_no_money));
    }

    @Test
    public void amountLimitedChargeLeftUnpaidBlocksTheNextStart() throws Exception {
        // A balance of 10 against the 20 limit set below.
        PileEndpoints.topUp(mobile, 10);
        ChargeConfirmActivity confirm = confirmation("1001002", "100102");
        // charge for 20 yuan only, more than the balance covers for an hour: start anyway
        tap(confirm, "tvChargeLimit");
        // The limit dialog's first EditText takes the amount.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class, null).setText("20");
        tapDialog(DialogInterface.BUTTON_POSITIVE);
        // A money limit turns the charge-until-full option off.
        assertFalse(binding(confirm).getViewModel().obSelectChargeFull.get());
        tap(confirm, "viewConfirmCharge");
        // The app warns that the amount exceeds what the balance covers for an hour, and the
        // positive button starts anyway.
        waitDialog(app.getString(R.string.dialog_limit_money_one_hour));
        tapDialog(DialogInterface.BUTTON_POSITIVE);
        backHome();

        // an hour later the 20 yuan are used up and the charge ends, unpaid beyond the balance
        Store.advanceClock(60);
        // Sixty minutes were just added to the server's clock; another pile is used, so only the
        // unpaid order can block the start.
        ChargeConfirmActivity again = confirmation("1001001", "100101");
        tap(again, "viewConfirmCharge");
        // The block names the unpaid 20.00.
        waitDialog("待支付：20.00元");
    }

    @Test
    public void reservedChargeGoesHome() throws Exception {
        PileEndpoints.topUp(mobile, 200);
        ChargeConfirmActivity confirm = confirmation("1001001", "100101");
        // Reserving shows two confirmations in a row, each answered with its positive button.
        tap(confirm, "viewCustomer");
        waitDialog(app.getString(R.string.dialog_next));
        tapDialog(DialogInterface.BUTTON_POSITIVE);
        waitDialog(app.getString(R.string.dialog_reserve_next));
        tapDialog(DialogInterface.BUTTON_POSITIVE);
        backHome();
        View tab = home.getTabFragmentList().get(0).getView();
        AppLogin.waitFor(() -> AppLogin.texts(tab).contains("预约中|"));
        assertTrue(AppLogin.texts(tab), AppLogin.texts(tab).contains("预约中|") && AppLogin.texts(tab).contains("结束预约"));
    }

    @Test
    public void activityCardIsPaidFromTheBalanceAndTheChargeStartsWithIt() throws Exception {
        // A balance of 5, below the card's 9.90.
        PileEndpoints.topUp(mobile, 5);
        ChargeConfirmActivity confirm = confirmation("1002001", "100201");
        waitShown(confirm, "30天内可用5次8折");
        tap(confirm, "ivActivitySelect");
        assertTrue(binding(confirm).getViewModel().obIsUseActivityCard.get());
        // the page promises 80% of the place's price a kWh (0.75 or 1.55 by the hour)
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // After one second of looper time the price row shows the card price: 0.75 × 0.8 = 0.6 or
        // 1.55 × 0.8 = 1.24.
        float promised = Float.parseFloat(binding(confirm).tvCurrent.getText().toString());
        // Exact comparison works because the parsed text and the literal give the same float.
        assertTrue(promised + " promised", promised == 0.6f || promised == 1.24f);
        // the balance does not cover the 9.90 card: the order is refused and no charge starts
        tap(confirm, "viewConfirmCharge");
        waitDialog(app.getString(R.string.charging_notice_no_money));
        // The negative button leaves the no-money dialog without acting.
        tapDialog(DialogInterface.BUTTON_NEGATIVE);
        // topped up: the card is paid from the balance at once and the charge starts with it
        PileEndpoints.topUp(mobile, 300);
        // A second tap after 300 more is paid from the balance at once.
        tap(confirm, "viewConfirmCharge");
        backHome();
        Fragment tab = home.getTabFragmentList().get(0);
        AppLogin.waitFor(() -> AppLogin.texts(tab.getView()).contains("充电中|"));
        // The charging card is a child fragment in fl_frag_container; its binding holds the view
        // model read below.
        ChargingVm charging = ((ChargingFragmentBinding) DataBindingUtil.getBinding(
                tab.getChildFragmentManager().findFragmentById(R.id.fl_frag_container).getView())).getViewModel();
        AppLogin.waitFor(() -> charging.ofUseCardName.get() != null);
        assertEquals("上海站南广场停车场折扣券", charging.ofUseCardName.get());
        // One of the card's 5 uses went on this charge, leaving 4.
        assertEquals("卡劵剩余4次", charging.ofDeadLine.get());
        // an hour later the charge costs the promised price, and the card saved a quarter of that (the other 20% of the place's)
        Store.advanceClock(60);
        // After sixty minutes more than 6 kWh must be charged, so the ratios below are not
        // dominated by rounding.
        AppLogin.waitFor(() -> charging.ofChargeEnergy.get() != null && Float.parseFloat(charging.ofChargeEnergy.get()) > 6);
        float cost = Float.parseFloat(charging.ofRealCost.get());
        // Cost per kWh must match the promised price to within 0.02.
        assertEquals(promised, cost / Float.parseFloat(charging.ofChargeEnergy.get()), 0.02f);
        // The card saves 20% of the place's price, a quarter of the 80% paid: 10 kWh at 1.55 costs
        // 12.40, and the saving is 3.10 = 12.40 / 4.
        assertEquals(cost / 4, Float.parseFloat(charging.ofPackageConsumeMoney.get()), 0.02f);
    }

    @Test
    public void worryFreeOfferShowsItsRulesSwitchesOffAndOpensItsPage() throws Exception {
        // The offer is set for this test only; the finally block clears it so no other test sees
        // it.
        Store.worryFree("断电不计费，超时免费挪车");
        try {
            ChargeConfirmActivity confirm = confirmation("1002001", "100201");
            waitShown(confirm, "断电不计费，超时免费挪车");
            assertTrue(binding(confirm).getViewModel().obShowWyCharge.get() && binding(confirm).getViewModel().obUseWyCharge.get());
            tap(confirm, "ivSwitchWy");
            assertFalse(binding(confirm).getViewModel().obUseWyCharge.get());
            tap(confirm, "tvSwitchWy");
            String page = openedPage();
            assertTrue(page, page != null && page.contains("wyCharge.html"));
        } finally {
            Store.worryFree(null);
        }
    }

    @Test
    public void rateDetailListsThePlaceTimeSlots() throws Exception {
        ChargeConfirmActivity confirm = confirmation("1001001", "100101");
        tap(confirm, "tvChargeLimitSelect");
        AccountDetailActivity detail = AppLogin.next(AccountDetailActivity.class);
        RecyclerView slots = detail.findViewById(R.id.rv);
        // The place has three time slots.
        AppLogin.waitFor(() -> slots.getAdapter().getItemCount() == 3);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            // Scrolling to each row makes the RecyclerView bind it before its texts are gathered.
            slots.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            texts.append(AppLogin.texts(slots));
        }
        // one slot is the current one at any hour; the rest of the rows doesn't hang on the clock
        String rows = texts.toString().replace("当前时段|", "");
        // The first slot's price, 0.75, is its 0.35 electricity plus its 0.4 service fee.
        assertTrue(texts.toString(), texts.indexOf("当前时段") >= 0
                && rows.contains("00:00-07:59|0.75|代收电费：0.35元/度|蓝途服务费：0.4元/度")
                && rows.contains("08:00-21:59|1.55|") && rows.contains("22:00-23:59|0.75|"));
    }
}
