/*
 * Runnable that calls the page's appLoginCallback(uid, token) JavaScript function in fragment's
 * webView, each value inside single quotes; all three fields must be set before run.
 */
package com.valsalin.hoocharge.ui;

import com.valsalin.hoocharge.widget.cachewebview.CacheWebView;
import com.zhuge.analysis.util.AutoTrackHelper;

class AppLoginCallback implements Runnable {
    WebViewFragment fragment;
    String uid;
    String token;

    @Override
    public void run() {
        fragment.webView.loadUrl("javascript:appLoginCallback('" + uid + "','" + token + "')");
        AutoTrackHelper.loadUrl2(fragment.webView, "javascript:appLoginCallback('" + uid + "','" + token + "')");
    }
}
