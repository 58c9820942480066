/*
 * Hosts the login, registration and password-reset fragments in a single container. On a fresh
 * start onCreate installs UserLoginFragment, copying any scheme URL from the launching intent into
 * its arguments. The header back button and the system back key both try backToPreFragment()
 * first. Only when it returns false does the activity finish or fall back to the default back
 * handling.
 */
package com.valsalin.hoocharge.ui.user;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.ui.CommonActivity;

/**
 * 登录/注册页面.
 *
 */
public class UserLoginRegActivity extends CommonActivity {
    private static final String TAG = UserLoginRegActivity.class.getSimpleName();

    /**
     * Extra：scheme地址.<br>
     * 若该地址不为空，则存入{@link Fragment#getArguments()}，并在登录完成后调用SchemeUtils.openScheme打开该地址.
     */
    public static final String EXTRA_SCHEME_URL = "extra_scheme_url";

    /**
     * 登录/注册/重置密码的fragment容器id.
     */
    public static final int fragmentContainerId = R.id.user_fragment_container;

    /**
     * Passes the tag and a null title to CommonActivity; the fragments set the header title
     * themselves, as UserLoginFragment does.
     */
    public UserLoginRegActivity() {
        super(TAG, null);
    }

    private void setupBackButton() {
        // 返回按钮
        findViewById(R.id.common_header_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!backToPreFragment()) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (backToPreFragment()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_reg_activity);
        // The login fragment is added only on a fresh start; after recreation the restored
        // fragment stays in place.
        if (savedInstanceState == null) {
            Fragment fragment = new UserLoginFragment();
            // 传递scheme地址
            try {
                // A failure while reading the extra is swallowed, and the fragment is then added
                // without arguments.
                String schemeUrl = getIntent().getStringExtra(EXTRA_SCHEME_URL);
                if (!TextUtils.isEmpty(schemeUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString(EXTRA_SCHEME_URL, schemeUrl);
                    fragment.setArguments(bundle);
                }
            } catch (Exception e) {
            }

            // commitAllowingStateLoss lets the replace go through even if the activity state has
            // already been saved.
            getFragmentManager().beginTransaction().replace(fragmentContainerId, fragment).commitAllowingStateLoss();
        }
        setupBackButton();
    }
}
