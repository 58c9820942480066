package com.valsalin.hoocharge.ui.push;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opened by a push without a target while the app runs: it only brings the app to the front, and
 * closes at once so the screen the user left shows.
 */
public class AwakeTransparentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
