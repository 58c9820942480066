/*
 * Forwards a push click to the activity named in the pushToGoActivity extra, then finishes. The
 * data, url, pushCategory and index extras are copied onto a new NEW_TASK intent. The actual
 * target depends on whether MyScreenManager reports any live activity: with none, the app starts
 * at MainTabActivity, which receives the original target as an extra.
 */
package com.valsalin.hoocharge.ui.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.MyScreenManager;
import com.valsalin.hoocharge.entity.im.ImPushInvitationGroup;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.ui.MainTabActivity;
import com.valsalin.hoocharge.ui.WebViewActivity;
import com.valsalin.hoocharge.util.StringUtils;

public class XGTransparentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xg_transparent_activity);
        // A restored instance finishes without forwarding, so a recreation does not start the
        // target a second time.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        Intent currentIntent = getIntent();
        Class<?> pushToGoActivity = (Class<?>) currentIntent.getSerializableExtra("pushToGoActivity");
        ImPushInvitationGroup data = (ImPushInvitationGroup) currentIntent.getSerializableExtra("data");
        String url = currentIntent.getStringExtra("url");
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean hasAnyActivity = MyScreenManager.getInstance().hasAnyActivity();
        // No target with activities alive gives AwakeTransparentActivity; no target with none
        // alive gives MainTabActivity; a target with none alive also gives MainTabActivity,
        // carrying the target as an extra; otherwise the target is kept.
        if (pushToGoActivity == null && hasAnyActivity) {
            pushToGoActivity = AwakeTransparentActivity.class;
        } else if (pushToGoActivity == null && !hasAnyActivity) {
            pushToGoActivity = MainTabActivity.class;
        } else if (!hasAnyActivity) {
            intent.putExtra("pushToGoActivity", pushToGoActivity);
            pushToGoActivity = MainTabActivity.class;
        }
        // WebViewActivity is started without SINGLE_TOP, so an instance already on top is not
        // reused through this flag.
        if (pushToGoActivity != WebViewActivity.class) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        intent.setClass(this, pushToGoActivity);
        if (data != null) {
            intent.putExtra("data", data);
        }
        if (!StringUtils.isBlank(url)) {
            intent.putExtra("url", url);
        }
        // extra_url is set only when the app was already running; on a cold start the target has
        // been swapped for MainTabActivity, so this branch is skipped.
        if (hasAnyActivity
                && pushToGoActivity != null
                && pushToGoActivity == WebViewActivity.class) {
            intent.putExtra("extra_url", WebActHelper.addCommonParams(url));
        }
        // -1 marks an absent extra; only values of 0 or more are forwarded, and the same holds for
        // index below.
        int pushCategory = currentIntent.getIntExtra("pushCategory", -1);
        if (pushCategory >= 0) {
            intent.putExtra("pushCategory", pushCategory);
        }
        int rid = currentIntent.getIntExtra("index", -1);
        if (rid >= 0) {
            intent.putExtra("index", rid);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finish();
    }
}
