/*
 * Tests messages and customer service in Robolectric. Each test logs a fresh mobile number in
 * through AppLogin, seeds messages with OkHttp calls to the same test server the app talks to,
 * then walks the Me tab, the message center, one group's list and the customer-service entrances.
 * Screens started through open are kept in opened; reset runs before and after each test to close
 * them, reset AppLogin and log out of QiyuManager, so no screen or session leaks between tests.
 * Which customer-service entrance opened is read back from Unicorn.openedSource, and the nested
 * WeChat provider records the queries the SDK sends to it.
 */
package com.valsalin.hoocharge.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qiyukf.unicorn.api.Unicorn;
import com.valsalin.hoocharge.AppLogin;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.entity.MsgItemEntity;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.support.AppStateManager;
import com.valsalin.hoocharge.support.qiyu.QiyuManager;
import com.valsalin.hoocharge.ui.push.QiyuPushReceiverActivity;
import com.valsalin.hoocharge.ui.user.MessageActivity;
import com.valsalin.hoocharge.ui.user.ServiceMessageActivity;
import com.valsalin.hoocharge.ui.user.UserCenterFragment;
import com.valsalin.hoocharge.widget.tab.FragmentHostTabGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Messages and customer service against the server stand-in, logged in through the app's own SMS login:
 * the message center's groups, one kind's list (delete, open a link) and each way to customer service.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    private MainTabActivity home;
    /**
     * Set by logIn; its uid and token authenticate the calls made through server.
     */
    private User user;

    /**
     * The same method runs before and after each test, so a test starts clean even if the previous
     * one failed halfway.
     */
    @Before
    @After
    public void reset() throws Exception {
        AppLogin.reset();
        for (ActivityController<?> screen : opened) {
            screen.close();
        }
        opened.clear();
        QiyuManager.loginOut();
    }

    /**
     * Initialised when the instance is built, so it is ready before reset first runs, even though
     * it is declared below it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        opened.add(screen);
        // setup runs the activity through create, start and resume before it is returned.
        return screen.setup().get();
    }

    private void logIn() throws Exception {
        home = AppLogin.home();
        user = AppLogin.logIn(home, AppLogin.newMobile());
    }

    /** A call of the user to the stand-in; returns the answer's data. */
    private JsonElement server(String pathAndQuery) throws Exception {
        // pathAndQuery must already hold a "?" because uid and token are appended with "&": for
        // example, "msg/sync?timestamp=0" becomes ".../msg/sync?timestamp=0&uid=...&token=...".
        String url = "https://api2.evcharge.example/" + pathAndQuery + "&uid=" + user.getUid() + "&token=" + user.getToken();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // Any code other than 0 fails the test with the whole answer as the message; the
            // try-with-resources closes the response either way.
            assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
            return answer.get("data");
        }
    }

    /** The backend puts a message for the user, as it does when something happens; returns its id. */
    private long message(int type, String title, String msgData) throws Exception {
        // Title and msgData are URL-encoded as UTF-8, and msgData is left out when null; the data
        // of the answer is read as the new message's id.
        return server("standin/message?msgType=" + type + "&title=" + URLEncoder.encode(title, StandardCharsets.UTF_8)
                + (msgData == null ? "" : "&msgData=" + URLEncoder.encode(msgData, StandardCharsets.UTF_8))).getAsLong();
    }

    /** The Me tab, shown afresh. */
    private UserCenterFragment me() {
        // Switching to tab 0 first makes the move to tab 3 a real switch even when tab 3 is
        // already showing.
        AppLogin.tab(home, 0);
        AppLogin.tab(home, 3);
        FragmentHostTabGroup group = home.findViewById(R.id.main_tab_group);
        return (UserCenterFragment) group.getAllFragments().get(3);
    }

    /** Me → messages: the message center, once its four groups are loaded. */
    private MessageCenterActivity messageCenter() throws Exception {
        me().getView().findViewById(R.id.ll_message).performClick();
        MessageCenterActivity center = AppLogin.next(MessageCenterActivity.class);
        ListView list = center.findViewById(R.id.lv_msg);
        // Waiting for group 2's msgId, and not only for four rows, makes sure the group contents
        // have loaded; the first test's comment shows the new account's welcome notice lands in
        // group 2.
        assertTrue(AppLogin.waitFor(() -> list.getAdapter().getCount() == 4 && groups(center).get(2).msgId != null));
        return center;
    }

    private static List<MsgItemEntity> groups(MessageCenterActivity center) {
        ListAdapter adapter = ((ListView) center.findViewById(R.id.lv_msg)).getAdapter();
        List<MsgItemEntity> groups = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            groups.add((MsgItemEntity) adapter.getItem(i));
        }
        return groups;
    }

    private static String unread(MessageCenterActivity center) {
        StringBuilder out = new StringBuilder();
        for (MsgItemEntity group : groups(center)) {
            // Gives "label=count" per group in list order, joined by spaces; counts of 1, 2, 1 and
            // 1 become "…=1 …=2 …=1 …=1".
            out.append(group.label).append('=').append(group.unReadMsgCount).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void messageCenterCountsUnreadPerGroupAndClearMarksAllRead() throws Exception {
        logIn();
        // The expected counts below place type 0 in the second group, type 6 in the first and type
        // 9 in the last.
        message(0, "充电已开始", null);
        message(0, "充电已结束", null);
        message(6, "周末充电五折", "{\"link\":\"https://web.evcharge.example/act.html\"}");
        message(9, "服务升级", null);

        MessageCenterActivity center = messageCenter();
        // the welcome message of the new account is a notice
        assertEquals("活动推送=1 充电消息=2 公告=1 其他消息=1", unread(center));
        // The first group's desc is the title of its newest message.
        assertEquals("周末充电五折", groups(center).get(0).desc);

        center.findViewById(R.id.message_iv_clear).performClick();
        assertEquals("活动推送=0 充电消息=0 公告=0 其他消息=0", unread(center));
        // read stays read when the center opens again; a new message counts again
        message(0, "充电已开始", null);
        // A new center reads its counts from the server again: the earlier clear still holds, and
        // only the one new charge message is unread.
        center.finish();
        assertEquals("活动推送=0 充电消息=1 公告=0 其他消息=0", unread(messageCenter()));
    }

    private static int customerIcon(MessageCenterActivity center) {
        // getCreatedFromResId gives the drawable resource the icon was last set from, which tells
        // the plain icon from the unread one.
        return shadowOf(((ImageView) center.findViewById(R.id.message_iv_customer)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void customerServiceIconShowsAReplyWhileTheCenterIsOpenUntilTheServiceIsOpened() throws Exception {
        logIn();
        MessageCenterActivity center = messageCenter();
        assertEquals(R.drawable.home_costumer, customerIcon(center));
        // The icon switches to the unread drawable when a reply arrives while the center is open,
        // and back to the plain one once the service is opened from it.
        Unicorn.replyArrives();
        assertTrue(AppLogin.waitFor(() -> customerIcon(center) == R.drawable.home_costumer_has_unread));
        center.findViewById(R.id.message_iv_customer).performClick();
        assertTrue(AppLogin.waitFor(() -> customerIcon(center) == R.drawable.home_costumer));
    }

    /** A touch on a row's sliding part, at x; Robolectric runs it at once. */
    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same; y is fixed at 10 and the meta state is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 10, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled only after dispatch has handled it.
        event.recycle();
    }

    /** Message center → one group: the list of its messages. */
    private ListView messages(int group) throws Exception {
        ((ListView) messageCenter().findViewById(R.id.lv_msg)).getAdapter().getView(group, null, new FrameLayout(home)).performClick();
        // Clicking the group row built by the center's adapter opens a MessageActivity, and its
        // message list is returned.
        return AppLogin.next(MessageActivity.class).findViewById(R.id.charging_lv);
    }

    /** A tap on a row of a message list. */
    private static void tapRow(ListView list, int row) {
        // Message lists carry header views, so rows come from the wrapped adapter. A down and an
        // up at the same x form a tap with no slide, which the row treats as a click.
        View item = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(row, null, list).findViewById(R.id.ll_item);
        touch(item, MotionEvent.ACTION_DOWN, 200);
        touch(item, MotionEvent.ACTION_UP, 200);
    }

    @Test
    public void serviceMessagesBroughtBackByAPushShowTheTabOfItsCategory() throws Exception {
        logIn();
        Intent push = new Intent(RuntimeEnvironment.getApplication(), ServiceMessageActivity.class);
        ActivityController<ServiceMessageActivity> screen = Robolectric.buildActivity(ServiceMessageActivity.class,
                new Intent(push).putExtra("pushCategory", 12));
        opened.add(screen);
        TabLayout tabs = screen.setup().get().findViewById(R.id.charging_tl_navigation);
        // Category 12 selects tab 1; the newIntent with 18 must switch to tab 2 and show the
        // fragment tagged ServiceMessageFragment2 without a new screen.
        assertEquals(1, tabs.getSelectedTabPosition());
        // a push of another category reaches the screen while it is open
        screen.newIntent(new Intent(push).putExtra("pushCategory", 18));
        assertEquals(2, tabs.getSelectedTabPosition());
        assertTrue(screen.get().getFragmentManager().findFragmentByTag("ServiceMessageFragment2").isVisible());
    }

    @Test
    public void chargeMessageAboutTheBalanceOpensTheRechargePage() throws Exception {
        logIn();
        // appLinkType 1 in msgData makes a tap on the message open the recharge page checked
        // below.
        message(0, "余额不足", "{\"appLinkType\":1}");
        ListView list = messages(1);
        assertTrue(AppLogin.waitFor(() -> list.getAdapter().getCount() == 3));
        tapRow(list, 0);
        String url = AppLogin.next(WebViewActivity.class).getIntent().getStringExtra(WebViewActivity.EXTRA_URL);
        assertTrue(url, url.contains("/v3/recharge.html"));
    }

    @Test
    public void messagesOfOneKindOpenTheirLinksAndSlideToDelete() throws Exception {
        logIn();
        long scan = message(6, "扫码充电立减", "{\"link\":\"hoocharge://scan\"}");
        // scan is put in before page, so the newest-first list shows page at row 0 and scan at row
        // 1.
        long page = message(6, "周末充电五折", "{\"link\":\"https://web.evcharge.example/act.html\"}");
        message(0, "充电已结束", null);

        // the activity group lists the activity messages only, newest first
        ListView list = messages(0);
        // The wrapped adapter leaves the header views out, so its positions match the messages.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertTrue(AppLogin.waitFor(() -> rows.getCount() == 2));
        assertTrue(AppLogin.texts(rows.getView(0, null, list)).contains("周末充电五折"));

        // a tap on a web link opens its page, on an app link its screen
        tapRow(list, 0);
        WebViewActivity web = AppLogin.next(WebViewActivity.class);
        assertTrue(web.getIntent().getStringExtra(WebViewActivity.EXTRA_URL).startsWith("https://web.evcharge.example/act.html"));
        tapRow(list, 1);
        assertTrue(AppLogin.started(ScanActivity.class));

        // slide the scan message to the left, tap its delete and confirm
        View row = rows.getView(1, null, list);
        View item = row.findViewById(R.id.ll_item);
        touch(item, MotionEvent.ACTION_DOWN, 200);
        // Twelve moves of 5 px from 195 to 140 drag the row 60 px to the left of the 200 px down
        // point. The 500 ms idle after the up lets the slide settle, and the negative left margin
        // shows that the delete button is revealed.
        for (int x = 195; x >= 140; x -= 5) {
            touch(item, MotionEvent.ACTION_MOVE, x);
        }
        touch(item, MotionEvent.ACTION_UP, 140);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(((FrameLayout.LayoutParams) item.getLayoutParams()).leftMargin < 0);
        row.findViewById(R.id.iv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppLogin.waitFor(() -> rows.getCount() == 1));

        // the stand-in holds it no more: a full sync brings the other messages only
        JsonArray synced = server("msg/sync?timestamp=0").getAsJsonObject().getAsJsonArray("rows");
        StringBuilder ids = new StringBuilder();
        synced.forEach(m -> ids.append(m.getAsJsonObject().get("msgid").getAsLong()).append(' '));
        assertFalse(ids.toString(), ids.toString().contains(String.valueOf(scan)));
        assertTrue(ids.toString(), ids.toString().contains(String.valueOf(page)));
    }

    /** The WeChat app as the SDK reaches it: installed, new enough, and taking requests through its provider. */
    public static class WeChat extends ContentProvider {
        /**
         * Each query is recorded as its path, a space, then its selection args joined by commas;
         * the list is static because Robolectric creates the provider instance itself.
         */
        static final List<String> ASKED = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            ASKED.add(uri.getPath() + " " + (selectionArgs == null ? "" : String.join(",", selectionArgs)));
            // Returning null answers nothing; the query is only recorded.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private static String entrance() {
        // null when no customer-service session has opened since the last reset; otherwise the
        // custom field of the source it was opened with.
        return Unicorn.openedSource() == null ? null : Unicorn.openedSource().custom;
    }

    @Test
    public void customerServiceOpensWithTheEntranceItCameFromAndWeComGoesToWeChat() throws Exception {
        // initThirdPart sets up the app's third-party SDKs before login, so the customer-service
        // entrances below can open.
        AppStateManager.getInstance().initThirdPart(RuntimeEnvironment.getApplication());
        logIn();
        // Me
        me().getView().findViewById(R.id.tv_customer).performClick();
        assertEquals("entrance=3", entrance());
        // the message center
        messageCenter().findViewById(R.id.message_iv_customer).performClick();
        assertEquals("entrance=2", entrance());
        // the home's popup menu
        AppLogin.tab(home, 0);
        home.findViewById(R.id.iv_switch_pop_window).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_customer).performClick();
        assertEquals("entrance=1", entrance());
        // the home's entrance panel
        AppLogin.tap(home, R.string.charge_confirm_activity_text14);
        assertEquals("entrance=9", entrance());
        // a customer-service notification
        open(QiyuPushReceiverActivity.class, new Intent().putExtra("com.qiyukf.nim.EXTRA.NOTIFY_CONTENT", "1"));
        assertNull(entrance());
        assertEquals(home.getString(R.string.app_name), Unicorn.openedSource().title);

        // an H5 page asks for the WeCom customer service: WeChat opens its chat
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        // The SDK reads this metadata key to decide whether the installed WeChat is new enough.
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x2A000000);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // The provider is registered under the authority the SDK queries, so its requests reach
        // WeChat.query.
        Robolectric.setupContentProvider(WeChat.class, "com.tencent.mm.sdk.comm.provider");
        WebViewActivity page = open(WebViewActivity.class, new Intent().putExtra(WebViewActivity.EXTRA_URL, "https://web.evcharge.example/help.html"));
        // The page's WebView wraps a platform WebView, whose shadow holds the JavaScript interface
        // the page sees as "android".
        Object bridge = shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.common_web_view)).getView()).getJavascriptInterface("android");
        java.lang.reflect.Method ask = bridge.getClass().getMethod("gotoCustomerService", String.class);
        // setAccessible lets invoke call the method even when the bridge class is not public.
        ask.setAccessible(true);
        ask.invoke(bridge, "https://work.weixin.qq.com/kfid/kf001");
        shadowOf(Looper.getMainLooper()).idle();
        // The SDK must have queried the openCustomerServiceChat path, with the customer-service
        // URL among the selection args.
        assertTrue(WeChat.ASKED.toString(), WeChat.ASKED.toString().contains("/openCustomerServiceChat"));
        assertTrue(WeChat.ASKED.toString(), WeChat.ASKED.toString().contains("https://work.weixin.qq.com/kfid/kf001"));
    }
}
