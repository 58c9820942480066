/*
 * Tests the Me tab and its settings screens against live server data. Each test logs in a fresh
 * number through the SMS flow, prepares server state with plain HTTP calls, then opens the tab and
 * polls its view model and views until the asynchronous loads land. server() appends the user's
 * uid and token to a path, fails the test on any non-zero code and returns the response's data
 * object. paid() chains two such calls to create and settle an order, and pushes() reads the
 * stored push registrations. me() passes through another tab so the Me fragment is shown anew. The
 * clock and lottery tests undo their Store changes in finally blocks.
 */
package com.valsalin.hoocharge.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valsalin.hoocharge.AppLogin;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.ui.WebJobsTest;
import com.valsalin.hoocharge.ui.WebViewActivity;
import com.valsalin.hoocharge.util.DeviceUtils;
import com.valsalin.hoocharge.ui.MainTabActivity;
import com.valsalin.hoocharge.viewmodel.user.UserCenterVm;
import com.valsalin.hoocharge.widget.tab.FragmentHostTabGroup;
import com.valsalin.hoocharge.wxapi.MyWXApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.Store;

/**
 * The "Me" tab against the server stand-in, logged in through the app's own SMS login: the dashboard,
 * its H5 entries, the lottery and the settings' switches.
 */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    /**
     * Set by logIn(). me(), text() and the click paths use it, so logIn() has to run first in
     * every test.
     */
    private MainTabActivity home;

    /**
     * Both annotations put the reset before and after every test.
     */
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
        // Going through tab 0 first means tab 3 is entered again even when it was already current,
        // so the fragment shows data loaded after the latest server changes.
        AppLogin.tab(home, 0);
        AppLogin.tab(home, 3);
        FragmentHostTabGroup group = home.findViewById(R.id.main_tab_group);
        // The fragment list is indexed like the tabs. Index 3 is the Me tab, and the cast relies
        // on that.
        return (UserCenterFragment) group.getAllFragments().get(3);
    }

    /** A call of the user to the stand-in, as the app's H5 pages and the payment channel make it; returns its data. */
    static JsonObject server(User user, String pathAndQuery) throws Exception {
        // Adds the session as query parameters, picking "?" or "&" from the path. For example
        // "user/get" becomes ".../user/get?uid=…&token=…", while "standin/pay?orderId=9" gets
        // "&uid=…".
        String url = "https://api2.evcharge.example/" + pathAndQuery + (pathAndQuery.contains("?") ? "&" : "?")
                + "uid=" + user.getUid() + "&token=" + user.getToken();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // Any non-zero code fails the test, with the whole answer as the message.
            assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
            // Returns null when data is not an object, so a caller that chains .get on such an
            // answer would throw.
            return answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : null;
        }
    }

    /** An order made as the H5 pages make it, then paid through the payment channel. */
    private static void paid(User user, String order) throws Exception {
        // The inner call creates the order, and its orderId is then passed to standin/pay to
        // settle it.
        server(user, "standin/pay?orderId=" + server(user, order).get("orderId").getAsString());
    }

    @Test
    public void dashboardShowsBalancePackagesSavingsLastTradeAndBadges() throws Exception {
        User user = logIn();
        // A top-up of 50 and then package 7 are paid, in that order, so the package purchase is
        // the last trade. The certify call makes the certificate flag true.
        paid(user, "app/pay/otherOrder?money=50&payType=2");
        paid(user, "app/pay/order?packageId=7&payType=2");
        server(user, "standin/certify");

        UserCenterFragment me = me();
        UserCenterVm vm = me.binding.getVm();
        // Balance, trade, package count, badges, savings and certificate arrive from separate
        // loads, so the test waits until all of them are in.
        assertTrue(AppLogin.waitFor(() -> "50".equals(vm.ofBalanceOrRole.get()) && vm.ofLastTradeRecord.get() != null
                && "1".contentEquals(me.binding.tvPackageCount.getText()) && vm.ofBadgeCount.get() != null
                && vm.ofExpectSaveMoney.get() != null && vm.oBIsCertificate.get()));
        assertEquals("购买套餐7", vm.ofLastTradeRecord.get().getTradeName());
        // No package is close to expiry, so this value stays null rather than zero.
        assertNull(vm.ofExpiringSoonPackageCount.get());
        assertEquals("0.00", vm.ofExpectSaveMoney.get());
        assertTrue(vm.oBIsCertificate.get());
        assertEquals(1, vm.ofBadgeCount.get().getReceiveCouponCount());
        // the welcome message is unread
        assertEquals(1, vm.oiUnReadMessageCount.get());
        assertEquals(user.getNickname(), vm.ofName.get());
        String shown = AppLogin.texts(me.getView());
        assertTrue(shown, shown.contains("购买套餐7"));
        // each value on its own view of the page, and the entries keep their labels
        assertEquals(user.getNickname(), text(R.id.tv_name_1));
        assertEquals("50", text(R.id.tv_balance));
        assertEquals("1", text(R.id.tv_package_count));
        assertEquals("0.00", text(R.id.tv_estimate_num));
        assertEquals("0.00", me.binding.tvYearSaveNum.getText().toString());
        // The label "年省" is the first child of the year-saving value's parent, so this checks that
        // the label sits beside the number.
        assertEquals("年省", ((TextView) ((ViewGroup) me.binding.tvYearSaveNum.getParent()).getChildAt(0)).getText().toString());
        assertEquals("0", text(R.id.tv_lottery_count));
        assertEquals("充电订单", text(R.id.tv_order));
        assertEquals("任务", text(R.id.tv_my_task));
    }

    @Test
    public void messagePreviewOfFourWeeksAgoSaysWeeks() throws Exception {
        // the account, and with it its welcome message, was made 28 days ago
        Store.advanceClock(-28 * 24 * 60);
        try {
            logIn();
        } finally {
            Store.advanceClock(28 * 24 * 60);
        }
        UserCenterVm vm = me().binding.getVm();
        assertTrue(AppLogin.waitFor(() -> vm.ofFirstMessageTime.get() != null));
        // 28 days is exactly four weeks, so the preview reads "4周前".
        assertEquals("4周前", vm.ofFirstMessageTime.get());
    }

    /** The text that the home shows on one of its views. */
    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** The page that the app opened last, in its web view screen. */
    private static String page() throws InterruptedException {
        // Each entry click starts a new web screen, and this reads the URL handed to the latest
        // one.
        return AppLogin.next(WebViewActivity.class).getIntent().getStringExtra(WebViewActivity.EXTRA_URL);
    }

    @Test
    public void meAndSettingsEntriesOpenTheirPagesAndGatedOnesAskToLogIn() throws Exception {
        logIn();
        UserCenterFragment me = me();
        me.binding.llRecord.performClick();
        assertTrue(page().contains("/v3/record/index.html"));
        home.findViewById(R.id.tv_order).performClick();
        assertTrue(page().contains("/v3/record/list.html"));
        home.findViewById(R.id.tv_certificate).performClick();
        assertTrue(page().contains("/v3/user.html"));
        home.findViewById(R.id.ll_package).performClick();
        assertTrue(page().contains("/v2/package.html"));
        home.findViewById(R.id.ll_recharge).performClick();
        assertTrue(page().contains("/v3/recharge.html"));
        home.findViewById(R.id.ll_save_money).performClick();
        // The savings entry switches to tab 1 instead of opening a page.
        assertEquals(1, home.getCurrentTab());

        AppLogin.tab(home, 3);
        home.findViewById(R.id.fl_setting_1).performClick();
        UserSettingActivity settings = AppLogin.next(UserSettingActivity.class);
        settings.findViewById(R.id.user_ll_help).performClick();
        assertTrue(page().contains("/v2/usinghelp.html"));
        settings.findViewById(R.id.user_ll_privacy).performClick();
        assertTrue(page().contains("/v3/privacy.html"));

        // the session ends: the gated entries ask to log in, the open ones still open
        UserMemoryCache.getInstance().setUser(null);
        home.findViewById(R.id.tv_order).performClick();
        assertTrue(AppLogin.waitFor(() -> AppLogin.started(UserNormalLoginActivity.class)));
        home.findViewById(R.id.tv_invoice).performClick();
        assertTrue(page().contains("/v2/invoice/list.html"));
    }

    @Test
    public void lotteryWithoutACampaignSaysThereIsNone() throws Exception {
        logIn();
        UserCenterFragment me = me();
        UserCenterVm vm = me.binding.getVm();
        // The result is not asserted; the wait only lets the tab's loads settle before the tap.
        AppLogin.waitFor(() -> vm.ofLastTradeRecord.get() == null && vm.ofExpectSaveMoney.get() != null);
        ProfileJobsTest.later();
        vm.onClickLottery(me.getView());
        assertEquals("暂无抽奖活动", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lotteryCampaignOpensItsMiniProgramInWeChat() throws Exception {
        // Sets a campaign with a mini-program id, a path, a release type and a count of 3. The
        // finally block clears it with nulls and 0.
        Store.lottery("gh_lottery", "pages/draw/index", "release", 3);
        try {
            logIn();
            UserCenterFragment me = me();
            UserCenterVm vm = me.binding.getVm();
            AppLogin.waitFor(() -> vm.ofLottery.get() != null && "3".equals(text(R.id.tv_lottery_count)));
            assertEquals("3", text(R.id.tv_lottery_count));
            // The WeChat API is initialised and WeChat is marked installed, so the tap can launch
            // the mini-program. WebJobsTest.Phone.ASKED records what was asked.
            MyWXApi.init(RuntimeEnvironment.getApplication());
            WebJobsTest.installWeChat();
            vm.onClickLottery(me.getView());
            String asked = WebJobsTest.Phone.ASKED.toString();
            // The launch carries the app id, the campaign's id and its page path, comma-separated.
            assertTrue(asked, asked.contains("/launchWXMiniprogram weixin_appid_placeholder,gh_lottery,pages/draw/index"));
        } finally {
            Store.lottery(null, null, null, 0);
        }
    }

    @Test
    public void meShowsTheOperatorsAdAndItsTapOpensTheLink() throws Exception {
        // Puts an image ad, built from welcome.png's bytes, on the "app_personalPage" spot with a
        // link. This test does not remove it.
        Store.putAd("image", "app_personalPage", Files.readAllBytes(Paths.get("src/main/res/drawable/welcome.png")), null,
                "https://web.evcharge.example/welfare.html");
        logIn();
        UserCenterFragment me = me();
        // The ad image view exists only once the ad has loaded into the list.
        AppLogin.waitFor(() -> me.binding.hlvAdImage.findViewById(R.id.iv) != null);
        assertEquals(View.VISIBLE, me.binding.llWelfare.getVisibility());
        me.binding.hlvAdImage.findViewById(R.id.iv).performClick();
        assertTrue(page().contains("/welfare.html"));
    }

    @Test
    public void permissionRowsShowTheGrantsAndAnUngrantedOneAsks() throws Exception {
        // The grants are set before login, so the permission rows read them when they first load.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        logIn();
        me();
        home.findViewById(R.id.fl_setting_1).performClick();
        AppLogin.next(UserSettingActivity.class).findViewById(R.id.user_ll_permission).performClick();
        PermissionManagerActivity rows = AppLogin.next(PermissionManagerActivity.class);
        assertEquals("去查看", ((TextView) rows.findViewById(R.id.tv_camera)).getText().toString());
        assertEquals("去授权", ((TextView) rows.findViewById(R.id.tv_mic)).getText().toString());

        rows.findViewById(R.id.tv_mic).performClick();
        // Tapping an ungranted row asks the system for that permission.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(rows).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        rows.findViewById(R.id.tv_camera).performClick();
        // Tapping a granted row opens the app's system settings page instead of asking again.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(rows).getNextStartedActivity().getAction());

        // granted in the system dialog: the row shows it on return
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Pausing and resuming the screen stands for the return from the system dialog; the mic
        // row shows the new grant after this.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(rows);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(rows);
        assertEquals("去查看", ((TextView) rows.findViewById(R.id.tv_mic)).getText().toString());
    }

    /** The push registrations that the stand-in holds for the user: "pushService:pushId". */
    private static String pushes(User user) throws Exception {
        // The rows are returned as their JSON text, so callers compare strings.
        return server(user, "standin/events?kind=push").get("rows").toString();
    }

    @Test
    public void pushSwitchStopsThePushAndTurnedOnAgainUploadsTheToken() throws Exception {
        User user = logIn();
        me();
        home.findViewById(R.id.fl_setting_1).performClick();
        UserSettingActivity settings = AppLogin.next(UserSettingActivity.class);
        // Push is on after login.
        assertTrue(new SPData().isOpenPush());
        String before = pushes(user);
        // the app's click guard keeps the time of the last tap in a static field that an earlier test may have set
        DeviceUtils.isFastDoubleClick();
        ProfileJobsTest.later();
        settings.findViewById(R.id.iv_switch_push).performClick();
        assertFalse(new SPData().isOpenPush());
        assertEquals("推送已关闭", ShadowToast.getTextOfLatestToast());
        // Turning the switch off also stops JPush itself, not just the stored flag.
        assertTrue(JPushInterface.isPushStopped(settings));

        ProfileJobsTest.later();
        settings.findViewById(R.id.iv_switch_push).performClick();
        assertEquals("推送已打开", ShadowToast.getTextOfLatestToast());
        assertTrue(new SPData().isOpenPush());
        assertFalse(JPushInterface.isPushStopped(settings));
        // Entries have the form "pushService:pushId"; this builds the one expected for JPush's
        // current registration id.
        String token = "9:" + JPushInterface.getRegistrationID(settings);
        assertTrue(AppLogin.waitFor(() -> {
            try {
                String now = pushes(user);
                // The list has grown, and its last element is this token; for example
                // ["…","9:abc"] ends with 9:abc"].
                return now.length() > before.length() && now.endsWith(token + "\"]");
            } catch (Exception e) {
                // The lambda cannot throw checked exceptions, so they are rethrown as assertion
                // failures.
                throw new AssertionError(e);
            }
        }));
    }
}
