/*
 * Creates and configures the app's CacheWebView and reads or writes the stored web version through
 * SPData. It also classifies and inspects URLs. Query parsing is a plain string split:
 * extractQuery takes the text after the last '?', and parseQueryParams splits it into name/value
 * pairs. needLogin and hideHeader both read their flags from those pairs. isOwnPage widens
 * isValsalinUrl's fixed host list to also accept the host the page was opened with.
 */
package com.valsalin.hoocharge.support.webview;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.Logger;
import com.valsalin.hoocharge.entity.WebVersion;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.widget.cachewebview.CacheWebView;
import com.valsalin.hoocharge.widget.cachewebview.WebViewCache;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView处理
 */
public class WebHelper {

    private static final String TAG = "WebHelper";

    /**
     * Nine page addresses, all on the same host.
     */
    public static final String[] PRE_LOAD_URLS = {
            "https://web2.evcharge.example/v3/saveMoneyPlus.html",
            "https://web2.evcharge.example/views/webview/v2/activity.html",
            "https://web2.evcharge.example/v3/recharge.html",
            "https://web2.evcharge.example/v3/store/index.html",
            "https://web2.evcharge.example/views/webview/v2/notice.html",
            "https://web2.evcharge.example/views/webview/v2.1/myCar.html",
            "https://web2.evcharge.example/views/webview/v2/integral.html",
            "https://web2.evcharge.example/views/webview/v2/package.html",
            "https://web2.evcharge.example/views/webview/v2/feedback.html"
    };

    /**
     * 提取？右边的 query
     */
    private static String extractQuery(String url) {
        // Splits on '?' and keeps the last piece. "a.html?x=1&y" gives "x=1&y". A url with no '?'
        // gives null.
        if (url == null) return url;
        String[] split = url.split("[?]");
        String query = null;
        if (split != null && split.length > 1) {
            query = split[split.length - 1];
        }
        return query;
    }

    /**
     * 解析url中的query参数
     */
    private static Map<String, String> parseQueryParams(String url) {
        Map<String, String> map = new HashMap<>();
        String query = extractQuery(url);
        // A null query leaves the map empty.
        String[] params = query == null ? null : query.split("[&]");
        if (params == null) return map; // no query params
        for (String param : params) {
            // Each pair is split on '='. "y" maps to null, and "a=b=c" maps a to "b". A repeated
            // name keeps its last value.
            String[] nameArr = param.split("[=]");
            if (nameArr != null && nameArr.length > 0) {
                String value = nameArr.length > 1 ? nameArr[1] : null;
                map.put(nameArr[0], value);
            }
        }
        return map;
    }


    /**
     * 创建带缓存的webView，有利于加快webview的加载速度
     *
     * @param activity activity
     * @return 带有缓存的webView
     */
    public static CacheWebView createCacheWebView(Activity activity) {
        // Turns on JavaScript and DOM storage, blocks script-opened windows and zoom, and allows
        // file access.
        CacheWebView webView = CacheWebView.cacheWebView(activity);
        WebSettings settings = webView.getSettings();
        // 支持JS
        settings.setJavaScriptEnabled(true);

        // 不允许js弹出新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        // 不支持缩放
        settings.setSupportZoom(false);
        // 不使用内置的缩放控件
        settings.setBuiltInZoomControls(false);

        // 不允许混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content is never allowed, so an HTTPS page will not load HTTP subresources.
            // This setting exists from API 21.
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);

        settings.setDomStorageEnabled(true);
        // 默认缓存模式
        settings.setCacheMode(-1);

        // 允许对文件进行访问操作
        settings.setAllowFileAccess(true);


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书有误时不继续加载
                handler.cancel();
            }
        });
        // This client returns null from both intercept methods, so the WebView loads every
        // resource itself. Returning false from shouldOverrideUrlLoading keeps navigation inside
        // the WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
                return null;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                return null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.debug(TAG, "提前预加载web完成，url=" + url);
            }
        });
        webView.setCacheStrategy(WebViewCache.CacheStrategy.FORCE);
        return webView;
    }


    /**
     * A new SPData is created on each call. The result is what appendAddressParams sends as
     * webVersion.
     */
    public static String getVersionFromSp() {
        return new SPData().getWebVersion();
    }

    public static void saveVersionToSp(WebVersion version) {
        new SPData().saveWebVersion(version);
    }

    /**
     * 判断url是否是我们的url，主要是比较域名
     *
     * @param url 要验证的url
     * @return 是我们的url，则返回true；否则返回false
     */
    public static boolean isValsalinUrl(String url) {

        // A blank url is never ours.
        if (StringUtils.isBlank(url)) {
            return false;
        }

        boolean result = false;
        try {
            // A malformed url throws here. The exception is logged and the method returns false.
            URL urlObj = new URL(url);
            String host = urlObj.getHost();
            // Host matching is exact, so a subdomain of a listed host does not match.
            result = "web2.evcharge.example".equals(host) || "images.evcharge.example".equals(host)
                    || "api2.evcharge.example".equals(host);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 判断网页当前的页面是否是我们的：isValsalinUrl，或与打开时的url同域名（isValsalinUrl没有列出全部域名）
     *
     * @param pageUrl  网页当前的url
     * @param startUrl 打开网页时的url
     * @return 是我们的页面，则返回true；否则返回false
     */
    public static boolean isOwnPage(String pageUrl, String startUrl) {
        // A page is also ours if its host equals the start url's host. Two strings with no host
        // both parse to null, and TextUtils.equals treats them as equal.
        return isValsalinUrl(pageUrl) || (pageUrl != null && startUrl != null
                && TextUtils.equals(Uri.parse(pageUrl).getHost(), Uri.parse(startUrl).getHost()));
    }

    /**
     * 判断url是否需要登录
     *
     * @param url 原始url
     * @return 需要登录返回true，其他返回false
     */
    public static boolean needLogin(String url) {
        Map<String, String> params = parseQueryParams(url);
        // Only the exact value "1" counts. "true" or a bare needLogin gives false.
        return "1".equals(params.get("needLogin"));
    }

    /**
     * 根据url是否有参数hooBarHidden判断是否隐藏头部
     *
     * @param url 原始url
     * @return 需要隐藏返回true，其他返回false
     */
    public static boolean hideHeader(String url) {
        try {
            Map<String, String> params = parseQueryParams(url);
            // Only hooBarHidden=true hides the header, matching what WebActHelper.setHeadHide
            // appends.
            return "true".equals(params.get("hooBarHidden"));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取WebView的头部高度大小
     *
     * @return WebView的头部高度大小
     */
    public static int getWebViewHeaderHeight() {
        // Converts 44 dp to pixels, rounded to nearest. For example, density 2.75 gives 44 × 2.75
        // + 0.5 = 121.5, which truncates to 121.
        return (int) (44 * AppContext.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }
}
