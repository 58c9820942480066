// Stand-in for the ChuangLan one-key login SDK's OneKeyLoginManager, under the name the app uses: with no carrier to ask, init and the phone look-up fail (the app falls back to SMS login) unless a test supplies a token.
package d.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.CheckBox;

import d.b.a.e.b_2;
import d.b.a.e.c_2;
import d.b.a.e.d_2;
import d.b.a.e.g;
import d.b.a.e.h;

import org.json.JSONObject;

public class a {
    private static final int INIT_OK = 1022;
    private static final int PHONE_OK = 1022;
    private static final int TOKEN_OK = 2000;
    private static final int AUTH_PAGE_OK = 1000;
    private static final int LOGIN_OK = 1000;
    private static final int FAILED = 1023;
    private static final a INSTANCE = new a();

    private static volatile String testToken;
    private static volatile String testNumber;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CheckBox privacyCheckBox;
    private d.b.a.f.c_2 config;

    /** For tests only: the carrier answers with this token for the masked number (null: no answer). */
    public static void setTestToken(String token, String maskedNumber) {
        testToken = token;
        testNumber = maskedNumber;
    }

    public static a b() {
        return INSTANCE;
    }

    /** init: succeeds only when a test supplied a token. */
    public void e(Context context, String appId, final d_2 listener) {
        if (privacyCheckBox == null && context != null) {
            privacyCheckBox = new CheckBox(context.getApplicationContext());
        }
        final boolean ok = testToken != null;
        post(new Runnable() {
            @Override
            public void run() {
                listener.getInitStatus(ok ? INIT_OK : FAILED, ok ? "{}" : error("no carrier network"));
            }
        });
    }

    /** getPhoneInfo */
    public void c(final c_2 listener) {
        final String number = testToken != null ? testNumber : null;
        post(new Runnable() {
            @Override
            public void run() {
                if (number != null) {
                    listener.getPhoneInfoStatus(PHONE_OK, json("number", number));
                } else {
                    listener.getPhoneInfoStatus(FAILED, error("no phone number"));
                }
            }
        });
    }

    /** startAuthentication */
    public void i(final b_2 listener) {
        final String token = testToken;
        post(new Runnable() {
            @Override
            public void run() {
                if (token != null) {
                    listener.authenticationRespond(TOKEN_OK, json("token", token));
                } else {
                    listener.authenticationRespond(FAILED, error("no token"));
                }
            }
        });
    }

    /** openLoginAuth: with a test token the auth page opens and the user's tap on its login button follows. */
    public void f(boolean finishOnBack, final h openListener, final g loginListener) {
        final String token = testToken;
        post(new Runnable() {
            @Override
            public void run() {
                if (token == null) {
                    openListener.getOpenLoginAuthStatus(FAILED, error("auth page unavailable"));
                    return;
                }
                openListener.getOpenLoginAuthStatus(AUTH_PAGE_OK, "{}");
                loginListener.getOneKeyLoginStatus(LOGIN_OK, json("token", token));
            }
        });
    }

    /** setAuthThemeConfig */
    public void g(d.b.a.f.c_2 config) {
        this.config = config;
    }

    /** finishAuthActivity */
    public void a() {
    }

    /** getPrivacyCheckBox */
    public CheckBox d() {
        return privacyCheckBox;
    }

    /** setLoadingVisibility */
    public void h(boolean visible) {
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    private static String json(String key, String value) {
        try {
            return new JSONObject().put(key, value).toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    private static String error(String desc) {
        try {
            JSONObject inner = new JSONObject().put("desc", desc);
            return new JSONObject().put("innerDesc", inner.toString()).toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
