/*
 * Consumes the URL stream from HomeVm.preloadWeb: while the network is connected, each non-blank
 * URL is loaded into a new CacheWebView kept in MainTabActivity.webViews. When the stream
 * completes or fails, the observer unregisters itself and destroys every kept view. The activity
 * field must be set before subscribing.
 */
package com.valsalin.hoocharge.ui;

import com.valsalin.hoocharge.common.Networks;
import com.valsalin.hoocharge.support.webview.WebHelper;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.widget.cachewebview.CacheWebView;

import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

class PreloadWebObserver extends DisposableObserver<String> {
    MainTabActivity activity;

    @Override
    public void onComplete() {
        activity.removeDisposable(this);
        activity.destroyWebViews();

    }

    @Override
    public void onError(@NonNull Throwable e) {
        activity.removeDisposable(this);
        activity.destroyWebViews();
    }

    @Override
    public void onNext(@NonNull String s) {
        if (!StringUtils.isBlank(s) && Networks.getInstance().isNetConnected()) {
            CacheWebView webView = WebHelper.createCacheWebView(activity);
            webView.loadUrl(s);
            activity.webViews.add(webView);
        }
    }
}
