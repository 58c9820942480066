package com.valsalin.hoocharge.ui.pile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.MediaStore;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valsalin.hoocharge.AppLogin;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.databinding.ChargeConfirmActivityBinding;
import com.valsalin.hoocharge.ui.MainTabActivity;
import com.valsalin.hoocharge.ui.ScanActivity;
import com.valsalin.hoocharge.ui.common.AlbumHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.PileEndpoints;

/**
 * Finding a pile and starting a charge from the Charge tab (jobs D1-D10), logged in, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChargeStartJobsTest {
    private static int users;
    private final List<String> plugged = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainTabActivity> homeScreen;
    private MainTabActivity home;
    private String mobile;

    @Before
    public void logIn() throws Exception {
        AppLogin.reset();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // the phone is in Shanghai
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);
        mobile = String.format("137%04d%04d", (System.currentTimeMillis() / 1000) % 10000, ++users);
        homeScreen = Robolectric.buildActivity(MainTabActivity.class).setup();
        home = homeScreen.get();
        AppLogin.logIn(home, mobile);
        // the login screens close and the home comes back to the front
        homeScreen.pause().stop().restart().start().resume();
        AppLogin.tab(home, 0);
    }

    @After
    public void pullOutGuns() {
        for (String pid : plugged) {
            PileEndpoints.online(pid, true);
            PileEndpoints.unplug(pid);
        }
    }

    private void plug(String pid) {
        plugged.add(pid);
        PileEndpoints.plug(pid);
    }

    private static String shown(Activity activity) {
        return AppLogin.texts(activity.getWindow().getDecorView());
    }

    private static void waitShown(Activity activity, String text) throws InterruptedException {
        AppLogin.waitFor(() -> shown(activity).contains(text));
        assertTrue(text + " not in: " + shown(activity), shown(activity).contains(text));
    }

    private static void waitDialog(String text) throws InterruptedException {
        AppLogin.waitFor(() -> AppLogin.dialogText().contains(text));
        assertTrue(text + " not in dialog: " + AppLogin.dialogText(), AppLogin.dialogText().contains(text));
    }

    /** A picture in the phone's album holding a QR code with this text. */
    private File albumImage(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        File file = new File(app.getCacheDir(), "qr" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** From the Charge tab's "+" menu to the scan screen, then the album picture of the code. */
    private ScanActivity scanFromAlbum(String code) throws Exception {
        home.findViewById(R.id.iv_switch_pop_window).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_scan).performClick();
        ScanActivity scan = AppLogin.next(ScanActivity.class);
        scan.findViewById(R.id.charging_iv_album).performClick();
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertNotNull(pick);
        AlbumProvider.path = albumImage(code).getPath();
        Robolectric.setupContentProvider(AlbumProvider.class, "media");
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
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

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

    @Test
    public void chargeTabShowsWeatherMonthLockAndLadderTask() throws Exception {
        View tab = home.getTabFragmentList().get(0).getView();
        AppLogin.waitFor(() -> AppLogin.texts(tab).contains("充电达标赢券") && AppLogin.texts(tab).contains("℃"));
        String texts = AppLogin.texts(tab);
        assertTrue(texts, texts.contains("上海市"));
        assertTrue(texts, texts.contains("充电达标赢券"));
        System.out.println("home: " + texts);
    }

    @Test
    public void scannedPileCodeOpensTheConfirmation() throws Exception {
        scanFromAlbum("https://qr.charge.example/pile?no=100201");
        System.out.println("DBG album " + AlbumHelper.isOpenActivityResult(4321) + " path " + com.valsalin.hoocharge.util.SelectImagePath.getPath(app, Uri.parse("content://media/external/images/media/1"))
            + " code " + com.google.zxing.BitmapUtils.getCode(android.graphics.BitmapFactory.decodeFile(AlbumProvider.path)));
        AppLogin.waitFor(() -> false == (shadowOf(app).peekNextStartedActivity() == null));
        System.out.println("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " dialog: " + AppLogin.dialogText());
        ChargeConfirmActivity confirm = AppLogin.next(ChargeConfirmActivity.class);
        waitShown(confirm, "Station Square Parking");
    }
}
