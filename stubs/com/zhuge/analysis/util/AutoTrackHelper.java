// Stand-in for the Zhuge analytics SDK's AutoTrackHelper: the automatic-tracking hooks record nothing.
package com.zhuge.analysis.util;

import android.view.View;

public class AutoTrackHelper {
    public static void trackViewOnClick(View view) {
    }

    public static void loadUrl2(View webView, String url) {
    }
}
