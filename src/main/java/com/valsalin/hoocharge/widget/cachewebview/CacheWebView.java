/*
 * Sends each resource request a WebView makes to the app's own client first, then to a disk cache
 * for the URLs the strategy and interceptor allow. setCacheStrategy switches the cache on and
 * creates the WebViewCache. setCacheInterceptor narrows which URLs qualify. setWebViewClient
 * installs a wrapper that passes every callback on to the given client. Only the two
 * shouldInterceptRequest callbacks add behaviour: when the client returns null they ask fromCache,
 * and a null from there lets the WebView load the resource itself. The cache is reached only
 * through that wrapper, so it has no effect until setWebViewClient is called.
 */
package com.valsalin.hoocharge.widget.cachewebview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * X5 WebView that, once given a cache strategy, answers the static files of the URLs its
 * CacheInterceptor accepts from a WebViewCache. The client set with setWebViewClient still gets
 * every call first; the cache only answers requests that the client leaves to the WebView.
 */
public class CacheWebView extends WebView {
    private WebViewCache.CacheStrategy cacheStrategy;
    private CacheInterceptor cacheInterceptor;
    private WebViewCache webViewCache;

    public CacheWebView(Context context) {
        super(context);
    }

    public CacheWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CacheWebView cacheWebView(Context context) {
        return new CacheWebView(context);
    }

    public void setCacheStrategy(WebViewCache.CacheStrategy cacheStrategy) {
        this.cacheStrategy = cacheStrategy;
        if (webViewCache == null) {
            webViewCache = new WebViewCache(getContext());
        }
    }

    public void setCacheInterceptor(CacheInterceptor cacheInterceptor) {
        this.cacheInterceptor = cacheInterceptor;
    }

    private WebResourceResponse fromCache(String url) {
        // A null interceptor lets every URL through. A null strategy, either never set or set by
        // setCacheStrategy(null), turns the cache off even when webViewCache already exists.
        if (cacheStrategy == null || url == null
                || (cacheInterceptor != null && !cacheInterceptor.canCache(url))) {
            return null;
        }
        // webViewCache is non-null here because a non-null strategy is only stored by
        // setCacheStrategy, which creates it. getResponse may download the file before returning,
        // so this call can wait for the fetch.
        return webViewCache.getResponse(url);
    }

    @Override
    public void setWebViewClient(final WebViewClient client) {
        super.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return client.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return client.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                client.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                client.onPageFinished(view, url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                client.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                client.onReceivedSslError(view, handler, error);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse response = client.shouldInterceptRequest(view, url);
                return response != null ? response : fromCache(url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                WebResourceResponse response = client.shouldInterceptRequest(view, request);
                // A non-GET request, such as a form POST, returns the client's null so the WebView
                // sends it itself. The string-URL overload above has no method to check and goes
                // to the cache whenever the client returns null.
                if (response != null || !"GET".equalsIgnoreCase(request.getMethod())) {
                    return response;
                }
                return fromCache(request.getUrl().toString());
            }
        });
    }
}
