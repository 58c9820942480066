/*
 * Entry point for scheme links. It makes sure app and third-party initialisation has run, then
 * finishes itself. When no MainTabActivity exists and isFastDoubleClick is false, it starts one
 * with CLEAR_TOP. Finally it hands its intent to SchemeUtils.
 */
package com.valsalin.hoocharge.ui;

import android.content.Intent;
import android.os.Bundle;

import com.valsalin.hoocharge.support.AppStateManager;
import com.valsalin.hoocharge.support.scheme.SchemeUtils;
import com.valsalin.hoocharge.util.ActivityUtils;
import com.valsalin.hoocharge.util.DeviceUtils;

public class DispatcherActivity extends BaseActivity {
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result of any activity started from here straight back to this activity's
        // caller.
        setResult(resultCode, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AppStateManager.isInitialized()) {
            AppStateManager.getInstance().initApp(getApplicationContext());
        }
        if (!AppStateManager.isInitThirdPart()) {
            AppStateManager.getInstance().initThirdPart(getApplicationContext());
        }
        // finish only marks the activity to close, so the startActivity and dispatch calls below
        // still run.
        finish();
        if (!ActivityUtils.isActivityExist(MainTabActivity.class) && !DeviceUtils.isFastDoubleClick()) {
            Intent mainIntent= new Intent(this, MainTabActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);
        }
        SchemeUtils.dispatch(this, getIntent());
    }
}
