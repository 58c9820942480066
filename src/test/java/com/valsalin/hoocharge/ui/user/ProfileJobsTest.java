/*
 * Tests the profile screen reached from the Me tab's avatar. Each test logs in a fresh number by
 * SMS, opens the profile, acts through its dialogs, pickers and child screens, then compares the
 * view model, the cached user and the server's record. The avatar tests supply the Android side of
 * picking a picture: Album serves file paths from a static list as a content provider, picture()
 * writes generated JPEGs, and pickAvatar() plays the gallery and crop apps by handing their
 * results back by hand. Child screens' results reach their callers through receiveResult calls,
 * and reset() also empties FileProvider's static cache around every test.
 */
package com.valsalin.hoocharge.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;
import com.valsalin.hoocharge.AppLogin;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.databinding.CarInfoFragmentBinding;
import com.valsalin.hoocharge.databinding.UserPersonalInfoActivityBinding;
import com.valsalin.hoocharge.entity.im.ImUserInfo;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.ui.MainTabActivity;
import com.valsalin.hoocharge.ui.car.CarChooseActivity;
import com.valsalin.hoocharge.ui.car.CarInfoActivity;
import com.valsalin.hoocharge.viewmodel.user.UserCenterVm;
import com.valsalin.hoocharge.viewmodel.user.UserPersonalInfoVm;
import com.valsalin.hoocharge.widget.tab.FragmentHostTabGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The profile reached from the Me tab, against the server stand-in: avatar, sex, birthday, the hide switches,
 * nickname, the bound phone (old flow) and the car.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobsTest {
    /**
     * Set by profile(). Tests use it after a child screen closes, to reopen the profile or switch
     * tabs.
     */
    private MainTabActivity home;

    @Before
    @After
    public void reset() throws Exception {
        AppLogin.reset();
        // FileProvider keeps the folders it resolved in a static map, and each test has folders of its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** The phone's media store: the album's pictures by id, as a gallery hands them out. */
    public static class Album extends ContentProvider {
        static final List<String> PICTURES = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // One column, DATA, holding the file path, which the app reads to find the picked
            // picture.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            // Projection, selection and sort are ignored. A last path segment that is not a number
            // throws NumberFormatException, and an id past the list's end throws
            // IndexOutOfBoundsException.
            cursor.addRow(new Object[]{PICTURES.get(Integer.parseInt(uri.getLastPathSegment()))});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not used by the tests: insert returns null, and delete and update change
            // nothing.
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

    /** Logged in by SMS, then the profile from the Me tab's avatar. */
    private UserPersonalInfoActivity profile() throws Exception {
        home = AppLogin.home();
        AppLogin.logIn(home, AppLogin.newMobile());
        AppLogin.tab(home, 3);
        home.findViewById(R.id.iv_photo_1).performClick();
        return AppLogin.next(UserPersonalInfoActivity.class);
    }

    private static JsonObject server(String pathAndQuery) throws Exception {
        // Uses the cached user, so it works only while someone is logged in.
        return MeJobsTest.server(UserMemoryCache.getInstance().getUser(), pathAndQuery);
    }

    private static UserPersonalInfoVm vm(UserPersonalInfoActivity profile) {
        return ((UserPersonalInfoActivityBinding) AppLogin.binding(profile)).getVm();
    }

    /** The user looks at the screen a while: the app's clock and the toasts' clock go on. */
    static void later() throws InterruptedException {
        // Moves the app's clock on, then runs three seconds of main-looper time, which also lets
        // queued toasts expire.
        AppLogin.aMomentLater();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** A square picture written as a JPEG; a noisy one stays large when compressed. */
    private static File picture(String name, int side, boolean noisy) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        // Seeding with the side length makes each size produce the same pixels on every run.
        Random random = new Random(side);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // The noisy branch ORs full alpha with a random 24-bit colour; the other branch
                // draws a smooth gradient with red x % 256 and blue y % 256. Random pixels
                // compress poorly, which keeps the noisy file large.
                bitmap.setPixel(x, y, noisy ? 0xff000000 | random.nextInt(0xffffff) : Color.rgb(x % 256, 80, y % 256));
            }
        }
        // Files go in the app's external pictures folder, creating the folder if needed.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** The avatar row → gallery → a picture of the album → the crop app writes the cropped picture as its output. */
    private static void pickAvatar(UserPersonalInfoActivity profile, File picked, File cropped) throws Exception {
        Robolectric.setupContentProvider(Album.class, "media");
        Album.PICTURES.clear();
        Album.PICTURES.add(picked.getPath());
        // The external dir, the MANAGE_EXTERNAL_STORAGE app-op and the write permission are set
        // before the tap, so the app's storage checks pass.
        ShadowEnvironment.addExternalDir("sdcard");
        AppOpsManager ops = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, profile.getApplicationInfo().uid, profile.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile.findViewById(R.id.ll_photo).performClick();
        // Item 1 of the avatar dialog; the next assertion confirms it led to a document picker.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent album = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The started intent wraps ACTION_OPEN_DOCUMENT in EXTRA_INTENT, so the inner intent is
        // checked.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, ((Intent) album.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Id 0 is the one path added to Album above, the picked file.
        Uri picture = Uri.parse("content://media/external/images/media/0");
        shadowOf(profile).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picture));

        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop request names the picked file, which shows the app turned the content URI into
        // its file path.
        assertEquals(picked.getName(), crop.getData().getLastPathSegment());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Acts as the crop app: it writes the cropped file to the EXTRA_OUTPUT path, then returns
        // OK with no data.
        Files.copy(cropped.toPath(), new File(output.getPath()).toPath());
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, null);
    }

    @Test
    public void avatarFromTheAlbumIsCroppedCompressedAndUploaded() throws Exception {
        UserPersonalInfoActivity profile = profile();
        // The cropped picture is 1600 pixels square; the served avatar is 1280 wide, so the app
        // scaled it down before uploading.
        pickAvatar(profile, picture("album.jpg", 400, false), picture("cropped.jpg", 1600, false));
        UserPersonalInfoVm vm = vm(profile);
        assertTrue(AppLogin.waitFor(() -> vm.ofPhoto.get() != null));
        String photo = vm.ofPhoto.get();
        assertEquals(photo, UserMemoryCache.getInstance().getUser().getPhoto());
        // the server keeps it, and what it serves is the compressed picture
        assertEquals(photo, server("user/get").get("photo").getAsString());
        // Fetches the served URL and decodes only the bounds, which is enough to read the width.
        try (Response image = new OkHttpClient().newCall(new Request.Builder().url(photo).build()).execute()) {
            byte[] bytes = image.body().bytes();
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
            assertEquals(1280, bounds.outWidth);
        }
    }

    @Test
    public void uploadedAvatarIsStoredForTheUsersImRecordToo() throws Exception {
        UserPersonalInfoActivity profile = profile();
        // the user has an IM record, stored before with no avatar
        String userId = String.valueOf(UserMemoryCache.getInstance().getUid());
        // The IM record is stored with no photo before the pick, so the later photo value can only
        // come from the upload.
        ImUserInfo im = new ImUserInfo();
        im.setUid(UserMemoryCache.getInstance().getUid());
        im.setUserId(userId);
        im.setImToken("im-token");
        DaoManager.getInstance().getImUserInfoDao().insertOrReplace(im);
        pickAvatar(profile, picture("album.jpg", 400, false), picture("cropped.jpg", 400, false));
        UserPersonalInfoVm vm = vm(profile);
        assertTrue(AppLogin.waitFor(() -> vm.ofPhoto.get() != null));
        // Reads the IM table directly by user id to see what the upload wrote there.
        try (Cursor row = DaoManager.getInstance().getReadableDaoSession().getDatabase()
                .rawQuery("SELECT photo FROM im_user WHERE user_id = ?", new String[]{userId})) {
            assertTrue(row.moveToFirst());
            assertEquals(vm.ofPhoto.get(), row.getString(0));
        }
    }

    @Test
    public void refusedUploadShowsTheServersMessage() throws Exception {
        UserPersonalInfoActivity profile = profile();
        later();
        // A noisy 1280-pixel JPEG stays large after the app's compression, so the server refuses
        // it with its 512KB message.
        pickAvatar(profile, picture("album.jpg", 400, false), picture("noise.jpg", 1280, true));
        assertTrue(AppLogin.waitFor(() -> "图片不能超过512KB".equals(ShadowToast.getTextOfLatestToast())));
        // The refused upload leaves the photo unset.
        assertNull(vm(profile).ofPhoto.get());
    }

    @Test
    public void sexBirthdayAndHideSwitchesAreSaved() throws Exception {
        UserPersonalInfoActivity profile = profile();
        UserPersonalInfoActivityBinding binding = AppLogin.binding(profile);
        UserPersonalInfoVm vm = binding.getVm();
        // the user waits for the page: its certification load stores the server's (older) sex and birthday
        later();
        profile.findViewById(R.id.user_ll_sex).performClick();
        // Item 1 shows as "女" in the view model, and the server then stores sex 0.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertTrue(AppLogin.waitFor(() -> "女".equals(vm.ofSex.get())));
        profile.findViewById(R.id.user_ll_birthday).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 4 is May and the saved date reads "1990-05-17".
        date.updateDate(1990, 4, 17);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppLogin.waitFor(() -> "1990-05-17".equals(vm.ofBirthday.get())));
        JsonObject extend = server("user/extend/detail").getAsJsonObject("extend");
        assertEquals(0, extend.get("sex").getAsInt());
        assertEquals("1990-05-17", extend.get("birthday").getAsString());

        binding.userCbPublicPlate.performClick();
        binding.userCbPublicCarType.performClick();
        // Read after the clicks, so the test does not depend on the boxes' starting state: checked
        // means hide 0 and unchecked means hide 1.
        int plateHide = binding.userCbPublicPlate.isChecked() ? 0 : 1;
        int modelHide = binding.userCbPublicCarType.isChecked() ? 0 : 1;
        assertTrue(AppLogin.waitFor(() -> {
            try {
                JsonObject got = server("user/get");
                return got.get("carHide").getAsInt() == plateHide && got.get("autoModelHide").getAsInt() == modelHide
                        && Integer.valueOf(plateHide).equals(UserMemoryCache.getInstance().getUser().getCarHide());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));

        // a new visit shows what was saved
        home.findViewById(R.id.iv_photo_1).performClick();
        UserPersonalInfoActivity again = AppLogin.next(UserPersonalInfoActivity.class);
        assertEquals("女", vm(again).ofSex.get());
        assertEquals("1990-05-17", vm(again).ofBirthday.get());
        assertEquals(plateHide == 0, ((UserPersonalInfoActivityBinding) AppLogin.binding(again)).userCbPublicPlate.isChecked());
    }

    /** The screen's text fields, in layout order. */
    private static List<EditText> fields(View view, List<EditText> into) {
        // Walks the view tree depth-first, collecting EditTexts in the order the layout holds
        // them; index 0 and 1 below rely on that order.
        if (view instanceof EditText) {
            into.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fields(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    @Test
    public void nicknameIsSavedAndShownOnMeButAnEmptyOneIsRefused() throws Exception {
        UserPersonalInfoActivity profile = profile();
        profile.findViewById(R.id.user_ll_nick_name).performClick();
        UserModifyNickNameActivity edit = AppLogin.next(UserModifyNickNameActivity.class);
        EditText name = fields(edit.getWindow().getDecorView(), new ArrayList<>()).get(0);
        // Two spaces count as no nickname, so the save is refused and the screen stays open.
        name.setText("  ");
        later();
        edit.findViewById(R.id.tv_save).performClick();
        assertEquals(edit.getString(R.string.user_no_nick_name_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        name.setText("Volt Rider");
        edit.findViewById(R.id.tv_save).performClick();
        assertTrue(AppLogin.waitFor(edit::isFinishing));
        assertEquals("Volt Rider", vm(profile).ofNickName.get());
        assertEquals("Volt Rider", server("user/get").get("nickname").getAsString());
        FragmentHostTabGroup group = home.findViewById(R.id.main_tab_group);
        AppLogin.tab(home, 0);
        AppLogin.tab(home, 3);
        // Leaving tab 3 and entering it again makes the Me tab show the new name.
        UserCenterVm me = ((UserCenterFragment) group.getAllFragments().get(3)).binding.getVm();
        assertEquals("Volt Rider", me.ofName.get());
    }

    @Test
    public void phoneChangesWithACodeSentToTheNewNumber() throws Exception {
        UserPersonalInfoActivity profile = profile();
        profile.findViewById(R.id.user_ll_mobile).performClick();
        UserModifyMobileActivity edit = AppLogin.next(UserModifyMobileActivity.class);
        List<EditText> fields = fields(edit.getWindow().getDecorView(), new ArrayList<>());
        String newMobile = AppLogin.newMobile();
        fields.get(0).setText(newMobile);
        AppLogin.tap(edit, R.string.user_get_verification_code);
        // Waits until the server has issued a code for the new number, then types that code.
        assertTrue(AppLogin.waitFor(() -> {
            try {
                return AppLogin.smsCode(newMobile) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        fields.get(1).setText(AppLogin.smsCode(newMobile));
        edit.findViewById(R.id.tv_save).performClick();
        assertTrue(AppLogin.waitFor(edit::isFinishing));
        assertEquals(newMobile, UserMemoryCache.getInstance().getUser().getMobile());
        assertEquals(newMobile, vm(profile).ofMobile.get());
        assertEquals(newMobile, server("user/get").get("mobile").getAsString());
    }

    @Test
    public void carModelPickedFromTheBrandListIsSaved() throws Exception {
        UserPersonalInfoActivity profile = profile();
        profile.findViewById(R.id.user_ll_car_type).performClick();
        CarInfoActivity car = AppLogin.next(CarInfoActivity.class);
        AppLogin.tap(car, R.string.car_info_fragment_text2);
        CarChooseActivity choose = AppLogin.next(CarChooseActivity.class);
        // The brand list is the first child of the screen's content view.
        ListView list = (ListView) ((ViewGroup) choose.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(AppLogin.waitFor(() -> list.getAdapter() != null));
        assertEquals("Volt", list.getAdapter().getItem(0));
        // Tapping brand "Volt" replaces the list with its models, where index 1 is "Volt Tour";
        // picking a model finishes the screen.
        list.performItemClick(null, 0, 0);
        assertEquals("Volt Tour", list.getAdapter().getItem(1));
        list.performItemClick(null, 1, 0);
        assertTrue(choose.isFinishing());
        // Hands the picker's result code and intent to the car screen, as the system would on
        // return.
        shadowOf(car).receiveResult(choose.getIntent(), shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());

        ((CarInfoFragmentBinding) AppLogin.binding(car)).getViewModel().onClickConfirm(null);
        assertTrue(AppLogin.waitFor(car::isFinishing));
        shadowOf(profile).receiveResult(car.getIntent(), shadowOf(car).getResultCode(), shadowOf(car).getResultIntent());
        UserPersonalInfoVm vm = vm(profile);
        // Brand and model are shown joined by a space, and the server stores model id 12 for this
        // pick.
        assertTrue(AppLogin.waitFor(() -> "Volt Volt Tour".equals(vm.ofCarTypeName.get())));
        assertEquals(12, server("user/get").get("autoModelId").getAsInt());
    }
}
