/*
 * Finishes at once as a notification-click target: when the launch intent carries the
 * NOTIFY_CONTENT extra it starts the service through QiyuManager and replaces the intent with an
 * empty one, so getIntent no longer reports that extra.
 */
package com.valsalin.hoocharge.ui.push;

import android.content.Intent;
import android.os.Bundle;

import com.valsalin.hoocharge.support.qiyu.QiyuManager;
import com.valsalin.hoocharge.ui.BaseActivity;

public class QiyuPushReceiverActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("com.qiyukf.nim.EXTRA.NOTIFY_CONTENT")) {
            QiyuManager.startService(this);
            setIntent(new Intent());
        }
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finish();
    }
}
