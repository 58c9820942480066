// Stand-in for the MLKit camera library's LogUtils.
package com.king.mlkit.vision.camera.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "CameraScan";

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
