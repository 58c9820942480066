/*
 * Delivers pushes through the app's JPush, MiPush and HMS receivers and services, then follows the
 * screens the app starts with AppLogin.next and checks the extras each one gets. The push's
 * category picks the destination. A coupon push received or passed through opens its popup at
 * once, and a tapped push without a category opens the home. AppLogin is reset around each test,
 * and all tests but one log in first.
 */
package com.valsalin.hoocharge.support.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.huawei.hms.push.RemoteMessage;
import com.valsalin.hoocharge.AppLogin;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.support.push.receiver.CustomHmsMessageService;
import com.valsalin.hoocharge.support.push.receiver.CustomJPushMessageService;
import com.valsalin.hoocharge.support.push.receiver.CustomJPushReceiver;
import com.valsalin.hoocharge.support.push.receiver.CustomXiaoMiReceiver;
import com.valsalin.hoocharge.ui.MainTabActivity;
import com.valsalin.hoocharge.ui.MessageCenterActivity;
import com.valsalin.hoocharge.ui.ReceiveCouponActivity;
import com.valsalin.hoocharge.ui.ScanActivity;
import com.valsalin.hoocharge.ui.WebViewActivity;
import com.valsalin.hoocharge.ui.push.HmsPushActivity;
import com.valsalin.hoocharge.ui.push.XGTransparentActivity;
import com.valsalin.hoocharge.util.DeviceUtils;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.jpush.android.api.NotificationMessage;

/**
 * A push delivered through the app's JPush, MiPush and HMS receivers, and where each kind leads
 * (PushManager.dispatchPush): its link, the recharge page, the coupon popup, the home, the message center.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    /**
     * Image address put into the coupon pushes and expected back unchanged in the popup's extra.
     */
    private static final String COUPON = "https://web.evcharge.example/coupon.png";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs both before and after each test, so state held by AppLogin carries neither into nor out
     * of a test.
     */
    @Before
    @After
    public void reset() throws Exception {
        AppLogin.reset();
    }

    private void logIn() throws Exception {
        // Logs in through the home screen with a new mobile number, so each test acts as a fresh
        // user.
        AppLogin.logIn(AppLogin.home(), AppLogin.newMobile());
    }

    /**
     * JPush carries category and msgData inside the notification's extras JSON, with msgData
     * itself a JSON string, hence the double escaping in the tests.
     */
    private static NotificationMessage jPush(String extras) {
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = extras;
        return message;
    }

    /**
     * MiPush puts category and msgData as separate entries of the message's extra map instead;
     * msgData may be null, as in the recharge push.
     */
    private static MiPushMessage miPush(String category, String msgData) {
        MiPushMessage message = new MiPushMessage();
        message.getExtra().put("category", category);
        message.getExtra().put("msgData", msgData);
        return message;
    }

    private static String url(WebViewActivity page) {
        return page.getIntent().getStringExtra(WebViewActivity.EXTRA_URL);
    }

    @Test
    public void tappedPushWithALinkOpensItsPage() throws Exception {
        logIn();
        // Category 17 with a link in msgData opens that link; the check uses startsWith, leaving
        // room for anything appended to it.
        new CustomJPushReceiver().onNotifyMessageOpened(app,
                jPush("{\"category\":\"17\",\"msgData\":\"{\\\"link\\\":\\\"https://web.evcharge.example/news.html\\\"}\"}"));
        String url = url(AppLogin.next(WebViewActivity.class));
        assertTrue(url, url.startsWith("https://web.evcharge.example/news.html"));
    }

    @Test
    public void tappedRechargePushOpensTheRechargePage() throws Exception {
        logIn();
        // Category 10 needs no msgData, and the page opened has the recharge path in its address.
        new CustomXiaoMiReceiver().onNotificationMessageClicked(app, miPush("10", null));
        String url = url(AppLogin.next(WebViewActivity.class));
        assertTrue(url, url.contains("/v3/recharge.html"));
    }

    @Test
    public void couponPushOpensTheCouponAsItArrives() throws Exception {
        logIn();
        CustomHmsMessageService service = Robolectric.buildService(CustomHmsMessageService.class).create().get();
        // onMessageReceived handles the push on arrival, with no tap, and category 29 opens the
        // coupon popup with appPushImage as its image.
        service.onMessageReceived(new RemoteMessage("{\"category\":\"29\",\"msgData\":\"{\\\"appPushImage\\\":\\\"" + COUPON + "\\\"}\"}"));
        assertEquals(COUPON, AppLogin.next(ReceiveCouponActivity.class).getIntent().getStringExtra(ReceiveCouponActivity.EXTRA_IMG_URL));
    }

    @Test
    public void tappedPushWithoutCategoryOpensTheHome() throws Exception {
        // the app is not running: Huawei's notification opens its link screen, which goes on and closes
        Robolectric.buildActivity(HmsPushActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("hoochargepush://hms?uid=7"))).setup().destroy();
        AppLogin.next(XGTransparentActivity.class);
        AppLogin.next(MainTabActivity.class);
    }

    @Test
    public void tappedHuaweiPushWithNestedDataOpensItsLink() throws Exception {
        logIn();
        // the link screen reads msgData up to its own closing brace, past the nested object and a "}" in an earlier parameter
        Robolectric.buildActivity(HmsPushActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("hoochargepush://hms?title=}&category=17"
                + "&msgData={\"link\":\"https://web.evcharge.example/news.html\",\"extra\":{\"id\":1}}"))).setup().destroy();
        String url = url(AppLogin.next(WebViewActivity.class));
        assertTrue(url, url.startsWith("https://web.evcharge.example/news.html"));
    }

    @Test
    public void tappedPushOfAnotherKindOpensTheMessageCenter() throws Exception {
        logIn();
        CustomJPushMessageService service = Robolectric.buildService(CustomJPushMessageService.class).create().get();
        // Category 5 has no page of its own: the home is started first, then the message center.
        service.onNotifyMessageOpened(app, jPush("{\"category\":\"5\"}"));
        AppLogin.next(MainTabActivity.class);
        AppLogin.next(MessageCenterActivity.class);
    }

    @Test
    public void couponPopupTapGoesToScanToCharge() throws Exception {
        logIn();
        // A pass-through message has no notification to tap, so the coupon popup opens as it is
        // received.
        new CustomXiaoMiReceiver().onReceivePassThroughMessage(app, miPush("29", "{\"appPushImage\":\"" + COUPON + "\"}"));
        ReceiveCouponActivity coupon = AppLogin.next(ReceiveCouponActivity.class);
        // the user looks at the coupon a moment before tapping it
        DeviceUtils.isFastDoubleClick(0);
        // Idling the main looper for 2 seconds moves its clock forward and runs any delayed work
        // before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        coupon.findViewById(R.id.img).performClick();
        assertTrue(coupon.isFinishing());
        assertTrue(AppLogin.started(ScanActivity.class));
    }
}
