/*
 * Receives the bank payment callback, reads the STT and TokenID values from its query-string
 * extra, forwards them as a local broadcast and closes itself.
 */
package com.valsalin.hoocharge.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsalin.hoocharge.common.AppContext;

/**
 * 农行支付回调
 *
 */

public class AbcCallBackActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An empty layout is enough, since the activity finishes in onResume.
        setContentView(new LinearLayout(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            Intent intent = getIntent();
            String param = intent.getStringExtra("from_bankabc_param");
            // Prefixing a scheme and host lets Uri parse the raw query string; a missing extra
            // becomes the text null, and both lookups then return null.
            Uri uri = Uri.parse("app://www.charge.example?" + param);
            // 获取传递的参数
            String paramterSTT = uri.getQueryParameter("STT");
            String paramterTokenID = uri.getQueryParameter("TokenID");
            Intent keepIntent = new Intent("com.valsalin.hoocharge.intent.action.abc_pay_result");
            keepIntent.putExtra("abc_code", paramterSTT);
            keepIntent.putExtra("abc_token", paramterTokenID);
            LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(keepIntent);
        } catch (Exception e) {
            finish();
        }
        finish();
    }
}
