/*
 * Runs the account screens against the Store server through real clicks: resetting a forgotten
 * password, setting one from the settings, changing the bound phone, opening the agreement and
 * delete-account pages, logging out and switching the role. Most tests enter through settings,
 * which logs in by SMS with a fresh number and keeps home and mobile in fields for the later
 * steps. setPassword has to follow the tap that opens the code screen. Some checks call the server
 * directly with OkHttp or read Store's events, so they see what reached the server and not only
 * what the screens show.
 */
package com.valsalin.hoocharge.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.valsalin.hoocharge.AppLogin;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.databinding.AccountSettingActivityBinding;
import com.valsalin.hoocharge.databinding.SetPassWordActivityBinding;
import com.valsalin.hoocharge.databinding.UserNormalLoginActivityBinding;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.local.db.dao.UserDao;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.ui.MainTabActivity;
import com.valsalin.hoocharge.ui.UserAgreementWebViewActivity;
import com.valsalin.hoocharge.ui.WebViewActivity;
import com.valsalin.hoocharge.ui.WelcomeActivity;
import com.valsalin.hoocharge.util.LocationCollectUtils;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.Store;

/**
 * The account jobs against the server stand-in: passwords, the bound phone, the agreement and delete-account
 * pages, log out and switching the role.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainTabActivity home;
    private String mobile;

    /**
     * Running reset both before and after makes every test start and end with no user and no
     * screens.
     */
    @Before
    @After
    public void reset() throws Exception {
        AppLogin.reset();
    }

    /** Logged in by SMS, then the settings from the Me tab. */
    private UserSettingActivity settings() throws Exception {
        // This sets the home and mobile fields that setPassword and the logout test use later.
        home = AppLogin.home();
        mobile = AppLogin.newMobile();
        AppLogin.logIn(home, mobile);
        AppLogin.tab(home, 3);
        home.findViewById(R.id.fl_setting_1).performClick();
        return AppLogin.next(UserSettingActivity.class);
    }

    private AccountSettingActivity accountSettings() throws Exception {
        settings().findViewById(R.id.user_account_setting).performClick();
        return AppLogin.next(AccountSettingActivity.class);
    }

    /** On the code screen: the code that was sent, then the new password twice. */
    private void setPassword(String password) throws Exception {
        // The code is typed for the number in the mobile field, so settings or the forgot-password
        // test must set that field first.
        AppLogin.typeCode(AppLogin.next(VerifyCodeActivity.class), mobile);
        SetPassWordActivity set = AppLogin.next(SetPassWordActivity.class);
        SetPassWordActivityBinding binding = AppLogin.binding(set);
        binding.etSetPassword.setText(password);
        binding.etConfrimPassword.setText(password);
        AppLogin.tap(set, R.string.set_pass_word_activity_text3);
        // The set-password screen finishes only after its request succeeds, so the wait checks
        // that the password was accepted.
        assertTrue(AppLogin.waitFor(set::isFinishing));
    }

    /** Password mode of the login screen: the number and password, agreed, "next". */
    private static void passwordLogin(UserNormalLoginActivity login, String mobile, String password) {
        AppLogin.tap(login, R.string.user_normal_login_activity_text2);
        UserNormalLoginActivityBinding binding = AppLogin.binding(login);
        binding.etPhone.setText(mobile);
        binding.etPassword.setText(password);
        // Clicking the agreement row toggles the agree flag, so it is clicked only when the flag
        // is unset; clicking it while set would clear it.
        if (!binding.getViewModel().obAgreePrivacy.get()) {
            binding.llAgreement.performClick();
        }
        login.findViewById(R.id.tv_next).performClick();
    }

    /** The answer code of the stand-in for a call with the given token. */
    private static int serverCode(String pathAndQuery) throws Exception {
        // The request bypasses the app's own client, and try-with-resources closes the response
        // once its JSON body has been read for the "code" field.
        Request request = new Request.Builder().url("https://api2.evcharge.example/" + pathAndQuery).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("code").getAsInt();
        }
    }

    @Test
    public void forgotPasswordSetsANewOneThatLogsIn() throws Exception {
        // The account is created by one SMS login, then reset logs out, so the forgot-password
        // path runs with no user.
        mobile = AppLogin.newMobile();
        AppLogin.logIn(AppLogin.home(), mobile);
        AppLogin.reset();
        AppLogin.tab(AppLogin.home(), 3);
        UserNormalLoginActivity login = AppLogin.next(UserNormalLoginActivity.class);
        // The first tap switches the login screen to password mode, where the forgot-password link
        // is shown.
        AppLogin.tap(login, R.string.user_normal_login_activity_text2);
        AppLogin.tap(login, R.string.user_login_fragment_tv_forget_pwd);
        PhoneInputActivity phone = AppLogin.next(PhoneInputActivity.class);
        ((EditText) phone.findViewById(R.id.et_phone)).setText(mobile);
        phone.findViewById(R.id.tv_next).performClick();
        setPassword("newpass1");

        // The login screen stays under the screens that were opened and is used again once the new
        // password is set.
        passwordLogin(login, mobile, "newpass1");
        assertTrue(AppLogin.waitFor(login::isFinishing));
        assertEquals(mobile, UserMemoryCache.getInstance().getUser().getMobile());
    }

    @Test
    public void passwordSetFromTheSettingsLogsInThenAgainOnALaterStart() throws Exception {
        LocationCollectUtils.saveFirstOpenAppLocation(30.27, 120.15);
        AccountSettingActivity account = accountSettings();
        AppLogin.tap(account, R.string.user_modify_password_title);
        setPassword("abc123");

        AppLogin.reset();
        AppLogin.tab(AppLogin.home(), 3);
        UserNormalLoginActivity login = AppLogin.next(UserNormalLoginActivity.class);
        passwordLogin(login, mobile, "abc123");
        assertTrue(AppLogin.waitFor(login::isFinishing));
        assertEquals(mobile, UserMemoryCache.getInstance().getUser().getMobile());

        // a later start from the launcher: the new process reads the user that the password login saved
        long uid = UserMemoryCache.getInstance().getUid();
        UserDao users = DaoManager.getInstance().getUserDao();
        // The test waits until the database holds an active user whose login way is 0, the value
        // this password login stores.
        assertTrue(AppLogin.waitFor(() -> users.getActivedUser(false) != null && users.getActivedUser(false).getLoginWay() == 0));
        User saved = users.getActivedUser(false);
        AppLogin.reset();
        // After reset, the saved user is put back into memory as a new process would read it at
        // start.
        UserMemoryCache.getInstance().setUser(saved);
        // The report counts are taken before the start, so the wait only passes on new reports.
        long pushes = sent("push", uid), located = sent("location", uid);
        // The agreement is recorded as accepted so that the welcome screen does not stop to ask
        // for it.
        new SPData().setAgreeAgreement();
        ActivityController<WelcomeActivity> start = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // user/get's answer replaces the saved user, then the push token and the location go up again
        assertTrue(AppLogin.waitFor(() -> UserMemoryCache.getInstance().getUser() != saved
                && sent("push", uid) > pushes && sent("location", uid) > located));
        // The welcome screen was not tracked, so it is closed by hand.
        start.pause().stop().destroy();
    }

    /** How many reports of this kind the stand-in has from the user. */
    private static long sent(String kind, long uid) {
        // Counts Store's events of this kind whose "uid" entry equals the uid as a string.
        return Store.events(kind).stream().filter(e -> String.valueOf(uid).equals(e.get("uid"))).count();
    }

    @Test
    public void boundPhoneChangesWithTheOldCodeThenTheNewOne() throws Exception {
        AccountSettingActivity account = accountSettings();
        long uid = UserMemoryCache.getInstance().getUid();
        AppLogin.tap(account, R.string.user_modify_mobile_title);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppLogin.typeCode(AppLogin.next(VerifyCodeActivity.class), mobile);
        ModifyPhoneActivity modify = AppLogin.next(ModifyPhoneActivity.class);
        String newMobile = AppLogin.newMobile();
        ((EditText) modify.findViewById(R.id.et_phone)).setText(newMobile);
        AppLogin.tap(modify, R.string.user_get_verification_code);
        VerifyCodeActivity verify = AppLogin.next(VerifyCodeActivity.class);
        // The second code is typed for the new number, and the verify screen finishes once the
        // change is accepted.
        AppLogin.typeCode(verify, newMobile);
        assertTrue(AppLogin.waitFor(verify::isFinishing));
        assertEquals(newMobile, UserMemoryCache.getInstance().getUser().getMobile());
        AccountSettingActivityBinding binding = AppLogin.binding(account);
        // The account screen's view model already shows the new number after the code screen
        // closes.
        assertEquals(newMobile, binding.getViewModel().ofPhone.get());

        // the new number logs in to the same account
        AppLogin.reset();
        User again = AppLogin.logIn(AppLogin.home(), newMobile);
        // The same uid shows that the new number logs in to the existing account rather than a new
        // one.
        assertEquals(uid, (long) again.getUid());
    }

    @Test
    public void agreementOpensFromTheLoginScreen() throws Exception {
        AppLogin.tab(AppLogin.home(), 3);
        UserNormalLoginActivity login = AppLogin.next(UserNormalLoginActivity.class);
        TextView agreement = login.findViewById(R.id.tv_agreement);
        // The agreement text holds clickable spans, and the first one opens the agreement page.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        links[0].onClick(agreement);
        UserAgreementWebViewActivity page = AppLogin.next(UserAgreementWebViewActivity.class);
        WebView web = page.findViewById(R.id.wv);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("/deal.html"));

        // the user follows a link of the page, opens another screen and comes back: the page stays where it was
        web.loadUrl("https://web2.evcharge.example/v3/privacy.html");
        // Pausing and resuming through the instrumentation must not make the page load its first
        // URL again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(page);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(page);
        assertEquals("https://web2.evcharge.example/v3/privacy.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void deleteAccountOpensItsPage() throws Exception {
        AccountSettingActivity account = accountSettings();
        AppLogin.tap(account, R.string.account_setting_activity_text3);
        WebViewActivity page = AppLogin.next(WebViewActivity.class);
        // Only the URL extra of the starting intent is checked, not what the page loads.
        assertTrue(page.getIntent().getStringExtra(WebViewActivity.EXTRA_URL).contains("/v3/cancellation.html"));
    }

    @Test
    public void logOutClearsTheUserAndEndsTheToken() throws Exception {
        UserSettingActivity settings = settings();
        User user = UserMemoryCache.getInstance().getUser();
        // The query is built before logging out, because the logout clears the cached user and its
        // token.
        String query = "user/get?uid=" + user.getUid() + "&token=" + user.getToken();
        // The server answers 0 while the token is valid and 401 once the logout has ended it.
        assertEquals(0, serverCode(query));
        // The home is moved to tab 1 first, so finding it on tab 0 afterwards shows that the
        // logout switched it back.
        AppLogin.tab(home, 1);
        settings.findViewById(R.id.user_ll_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppLogin.waitFor(settings::isFinishing));
        assertFalse(UserMemoryCache.getInstance().isLogin());
        assertEquals(0, home.getCurrentTab());
        assertFalse(home.isFinishing());
        assertEquals(401, serverCode(query));
    }

    @Test
    public void switchedRoleShowsOnTheMePage() throws Exception {
        UserSettingActivity settings = settings();
        settings.findViewById(R.id.user_ll_role).performClick();
        AlertDialog roles = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter items = roles.getListView().getAdapter();
        String operator = "运营商用户";
        // The role is found by its text instead of by its position, and each item that matches is
        // clicked.
        for (int i = 0; i < items.getCount(); i++) {
            if (operator.equals(String.valueOf(items.getItem(i)))) {
                shadowOf(roles).clickOnItem(i);
            }
        }
        // The chosen role sets the user's consume operator id to "OPR", and the Me page then shows
        // the role's name.
        assertTrue(AppLogin.waitFor(() -> "OPR".equals(UserMemoryCache.getInstance().getUser().getConsumeOperatorId())));
        assertTrue(AppLogin.waitFor(() -> AppLogin.texts(home.getWindow().getDecorView()).contains(operator)));
    }
}
