/*
 * Drives the login routes the home screen offers (carrier one-key, SMS code, password and WeChat)
 * through real Robolectric activities, then checks the cached user, toasts, dialogs and the codes
 * the server holds. Every test starts from AppLogin.reset(), and the after-hook resets again and
 * re-initialises ChuanLanManager, so one test's login state does not carry into the next.
 * oneKeyLogin and weChatAnswers set up the outside party of a route before the app reacts: the
 * carrier's token, or the WeChat app's auth answer. The SMS and password tests type into the real
 * screens and poll with AppLogin.waitFor, because the server's answers arrive asynchronously.
 */
package com.valsalin.hoocharge.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.valsalin.hoocharge.AppLogin;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.common.rxbus.RxBus;
import com.valsalin.hoocharge.databinding.UserNormalLoginActivityBinding;
import com.valsalin.hoocharge.entity.OpenLoginAuthEvent;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.support.AppStateManager;
import com.valsalin.hoocharge.support.ChuanLanManager;
import com.valsalin.hoocharge.ui.MainTabActivity;
import com.valsalin.hoocharge.wxapi.MyWXApi;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AccountEndpoints;

/**
 * The login jobs from the home's login gate, against the server stand-in: one-key, SMS code, password, WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Robolectric's application, used to resolve string resources and to address WeChat's message
     * to this package.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppLogin.reset();
    }

    @After
    public void noCarrier() throws Exception {
        AppLogin.reset();
        d.b.a.a.setTestToken(null, null);
        // Runs the carrier SDK setup again once the test token has been cleared, so the next test
        // sees a fresh state.
        ChuanLanManager.init(app);
        // Drains the main looper so work posted by the init finishes inside this test and not at
        // the start of the next one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The carrier knows the phone's number; from the Me tab or any OpenLoginAuthEvent the one-key page's token logs in. */
    private User oneKeyLogin(String mobile, boolean fromMeTab) throws InterruptedException {
        // The token is derived from the number, so each fresh number gets its own token; for
        // example "13912345678" gives "carrier-13912345678".
        String token = "carrier-" + mobile;
        // The same token and number pair is handed to AccountEndpoints, so the server side can
        // match the token the app sends to this number.
        AccountEndpoints.carrierToken(token, mobile);
        // Masks the middle digits for display: the first three digits, four stars, then everything
        // from index 7. For example "13912345678" becomes "139****5678". A number shorter than
        // seven characters would throw here.
        d.b.a.a.setTestToken(token, mobile.substring(0, 3) + "****" + mobile.substring(7));
        // The third-party init runs after the token is set, and the looper is drained, so the
        // carrier setup has finished before the home opens.
        AppStateManager.getInstance().initThirdPart(app);
        shadowOf(Looper.getMainLooper()).idle();
        MainTabActivity home = AppLogin.home();
        // The two entry points reach the same one-key page. The register test uses the Me tab and
        // the freeze test posts the event.
        if (fromMeTab) {
            AppLogin.tab(home, 3);
        } else {
            RxBus.getDefault().post(new OpenLoginAuthEvent());
        }
        String frozen = app.getString(R.string.dialog_user_freeze);
        String registered = app.getString(R.string.user_register_success);
        // Waits for whichever dialog ends the flow. The result of waitFor is not checked here;
        // callers assert on the returned user and the dialog text instead. For a frozen account
        // the cache stays empty, so null is returned.
        AppLogin.waitFor(() -> AppLogin.dialogText().contains(registered) || AppLogin.dialogText().contains(frozen));
        return UserMemoryCache.getInstance().getUser();
    }

    @Test
    public void oneKeyLoginRegistersANewUser() throws Exception {
        String mobile = AppLogin.newMobile();
        User user = oneKeyLogin(mobile, true);
        // The failure message carries the dialog text and the latest toast, so a failed login
        // shows what the app displayed.
        assertNotNull(AppLogin.dialogText() + ShadowToast.getTextOfLatestToast(), user);
        assertEquals(mobile, user.getMobile());
        assertTrue(AppLogin.dialogText().contains(app.getString(R.string.user_register_success)));
    }

    @Test
    public void oneKeyLoginOfAFrozenAccountShowsTheFreezeDialog() throws Exception {
        String mobile = AppLogin.newMobile();
        // Freezing happens before the login, so the server refuses the account at its first
        // one-key login.
        AccountEndpoints.freeze(mobile);
        assertNull(oneKeyLogin(mobile, false));
        assertTrue(AppLogin.dialogText().contains(app.getString(R.string.dialog_user_freeze)));
    }

    @Test
    public void smsCodeLoginWithoutOneKeyLogsIn() throws Exception {
        String mobile = AppLogin.newMobile();
        // no carrier token: the gate falls back to the SMS login
        User user = AppLogin.logIn(AppLogin.home(), mobile);
        assertNotNull(user);
        assertEquals(mobile, user.getMobile());
        assertNotNull(user.getToken());
        // the code is spent
        assertNull(AppLogin.smsCode(mobile));
    }

    @Test
    public void wrongSmsCodeShowsTheServersMessage() throws Exception {
        String mobile = AppLogin.newMobile();
        AppLogin.tab(AppLogin.home(), 3);
        UserNormalLoginActivity login = AppLogin.next(UserNormalLoginActivity.class);
        AppLogin.askCode(login, mobile);
        VerifyCodeActivity verify = AppLogin.next(VerifyCodeActivity.class);
        AppLogin.aMomentLater();
        // Picks a code guaranteed to differ from the one sent. If the real code is "000000" it
        // types "111111", otherwise "000000".
        String wrong = AppLogin.smsCode(mobile).equals("000000") ? "111111" : "000000";
        ((com.valsalin.hoocharge.widget.CodeView) verify.findViewById(R.id.vcv_code)).setCode(wrong);
        assertTrue(AppLogin.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A refused code leaves the user logged out and keeps the code screen open for another
        // try.
        assertFalse(UserMemoryCache.getInstance().isLogin());
        assertFalse(verify.isFinishing());
    }

    @Test
    public void emptyOrMalformedPhoneIsRefusedBeforeAnyRequest() throws Exception {
        AppLogin.tab(AppLogin.home(), 3);
        UserNormalLoginActivity login = AppLogin.next(UserNormalLoginActivity.class);
        AppLogin.aMomentLater();
        AppLogin.askCode(login, "");
        // The toast is checked at once, with no waiting, which shows the empty number is refused
        // on the device before any request.
        assertEquals(app.getString(R.string.user_mobile_is_empty_tip), ShadowToast.getTextOfLatestToast());
        AppLogin.aMomentLater();
        ((EditText) login.findViewById(R.id.et_phone)).setText("1390000");
        login.findViewById(R.id.tv_next).performClick();
        assertEquals(app.getString(R.string.user_not_valild_mobile), ShadowToast.getTextOfLatestToast());
        assertNull(AppLogin.smsCode("1390000"));
        assertFalse(AppLogin.started(VerifyCodeActivity.class));
    }

    @Test
    public void passwordLoginOfUnknownNumberOrWrongPasswordIsRefused() throws Exception {
        String known = AppLogin.newMobile();
        // Registers the known number through the SMS route, then resets, so the server has the
        // account while the app is logged out. "abc12345" was never set as its password.
        AppLogin.logIn(AppLogin.home(), known);
        AppLogin.reset();
        AppLogin.tab(AppLogin.home(), 3);
        UserNormalLoginActivity login = AppLogin.next(UserNormalLoginActivity.class);
        login.findViewById(R.id.ll_agreement).performClick();
        UserNormalLoginActivityBinding binding = AppLogin.binding(login);
        // Switches the page to password mode through its view model; the handler is passed null as
        // its view.
        binding.getViewModel().onClickSwitchPassWordLogin(null);
        EditText password = binding.etPassword;
        ((EditText) login.findViewById(R.id.et_phone)).setText(AppLogin.newMobile());
        password.setText("abc12345");
        AppLogin.aMomentLater();
        login.findViewById(R.id.tv_next).performClick();
        assertTrue(AppLogin.waitFor(() -> "当前账号未注册，请使用其他方式注册/登录".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) login.findViewById(R.id.et_phone)).setText(known);
        AppLogin.aMomentLater();
        login.findViewById(R.id.tv_next).performClick();
        assertTrue(AppLogin.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(UserMemoryCache.getInstance().isLogin());
    }

    /** WeChat hands the app's WXEntryActivity its answer to the app's auth request, as the WeChat app does. */
    private void weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 marks the answer as a success, and the state is the app's own
        // MyWXApi.REQ_STATE, the value its auth request carries.
        resp.errCode = 0;
        resp.code = code;
        resp.state = MyWXApi.REQ_STATE;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        // MMessageActV2 sends the bundle to the target package, which is how WXEntryActivity gets
        // started; the tests then pick it up with AppLogin.next.
        MMessageActV2.send(app, args);
    }

    @Test
    public void weChatLoginBindsAPhoneFirstThenLogsIn() throws Exception {
        // Sets up the app's WeChat side before any answer arrives.
        AppStateManager.getInstance().initThirdPart(app);
        // The WeChat code is made unique per run from a fresh number. It is reused in the second
        // half, so the server sees the same WeChat user twice.
        String code = "wx" + AppLogin.newMobile();
        String mobile = AppLogin.newMobile();
        AppLogin.home();
        weChatAnswers(code);
        AppLogin.next(com.valsalin.hoocharge.wxapi.WXEntryActivity.class);
        // not bound yet (6012): the app asks for a phone, then its code
        PhoneInputActivity phone = AppLogin.next(PhoneInputActivity.class);
        ((EditText) phone.findViewById(R.id.et_phone)).setText(mobile);
        phone.findViewById(R.id.tv_next).performClick();
        VerifyCodeActivity verify = AppLogin.next(VerifyCodeActivity.class);
        AppLogin.aMomentLater();
        AppLogin.typeCode(verify, mobile);
        // The code screen finishes once the binding is done, and only then are the toast and the
        // cached number checked.
        assertTrue(AppLogin.waitFor(verify::isFinishing));
        assertEquals(app.getString(R.string.user_bind_success), ShadowToast.getTextOfLatestToast());
        assertEquals(mobile, UserMemoryCache.getInstance().getUser().getMobile());

        // the next WeChat login of the same WeChat user logs in at once
        AppLogin.reset();
        AppLogin.home();
        weChatAnswers(code);
        AppLogin.next(com.valsalin.hoocharge.wxapi.WXEntryActivity.class);
        assertTrue(AppLogin.waitFor(() -> UserMemoryCache.getInstance().isLogin()));
        assertEquals(mobile, UserMemoryCache.getInstance().getUser().getMobile());
    }
}
