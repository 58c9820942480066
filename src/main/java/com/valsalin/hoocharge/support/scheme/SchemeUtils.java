/*
 * Routes in-app links. openScheme sends hoocharge links to dispatch and any other non-empty text
 * to the web screen. dispatch checks the intent's data and switches on its lowercased host to
 * build the target screen's intent. Links that need login go through loggedInOrAsk, which posts a
 * sticky login event carrying the link when nobody is logged in. start adds NEW_TASK when the
 * context is not an activity.
 */
package com.valsalin.hoocharge.support.scheme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.common.rxbus.RxBus;
import com.valsalin.hoocharge.entity.OpenLoginAuthEvent;
import com.valsalin.hoocharge.support.qiyu.QiyuManager;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.ui.MainTabActivity;
import com.valsalin.hoocharge.ui.ScanActivity;
import com.valsalin.hoocharge.ui.pile.ChargeConfirmActivity;

import java.util.Locale;

/**
 * 应用内链接 hoocharge://host?参数，来自外部（DispatcherActivity）、网页、推送与消息：
 * <ul>
 * <li>main?app=home|service|topChoice|message&amp;tab=0..3：首页的某个标签或消息中心</li>
 * <li>web?url=网页地址（已编码）：网页</li>
 * <li>scan：扫码充电（需登录）</li>
 * <li>charge?pid=桩编号：充电确认（需登录）</li>
 * <li>customer：在线客服</li>
 * </ul>
 * 未知的 host 不做处理。需登录的链接在未登录时先打开登录，登录后再打开该链接。
 */
public class SchemeUtils {

    public static final String SCHEME = "hoocharge";

    private static final String PREFIX = SCHEME + "://";

    public static boolean isScheme(String url) {
        return url != null && url.regionMatches(true, 0, PREFIX, 0, PREFIX.length());
    }

    /**
     * 打开应用内链接；网页地址在网页中打开
     */
    public static void openScheme(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (isScheme(url)) {
            dispatch(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            // Any non-scheme text, not only http links, is handed to the web view.
            WebActHelper.goToWebView(context, url);
        }
    }

    /**
     * 按 intent 中的链接打开对应页面；context 为空时用应用的 context
     */
    public static void dispatch(Context context, Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        // An intent without data, a link without the scheme, or a link without a host is dropped
        // silently.
        if (uri == null || !isScheme(uri.toString()) || uri.getHost() == null) {
            return;
        }
        if (context == null) {
            // The application context cannot start an activity in an existing task; start adds
            // NEW_TASK for it.
            context = AppContext.getInstance();
        }
        // Locale.ROOT keeps the host match stable under locales with different case rules, such as
        // the Turkish dotted i.
        switch (uri.getHost().toLowerCase(Locale.ROOT)) {
            case "main": {
                Intent main = new Intent(context, MainTabActivity.class);
                main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                String app = uri.getQueryParameter("app");
                if (!TextUtils.isEmpty(app)) {
                    main.putExtra("app", app);
                }
                String tab = uri.getQueryParameter("tab");
                // Only a single digit from 0 to 3 passes, so parseInt cannot throw. "4" or "01" is
                // ignored and the tab extra is left out.
                if (tab != null && tab.matches("[0-3]")) {
                    main.putExtra(MainTabActivity.EXTRA_TAB, Integer.parseInt(tab));
                }
                start(context, main);
                break;
            }
            case "web": {
                String url = uri.getQueryParameter("url");
                // getQueryParameter has already decoded the value. A url that is itself a
                // hoocharge link is ignored, so a web link cannot wrap another scheme link.
                if (!TextUtils.isEmpty(url) && !isScheme(url)) {
                    WebActHelper.goToWebView(context, url);
                }
                break;
            }
            case "scan":
                if (loggedInOrAsk(uri)) {
                    ScanActivity.openForCharge(context);
                }
                break;
            case "charge": {
                String pid = uri.getQueryParameter("pid");
                // The pid check comes first, so a charge link without a pid never asks for login.
                if (!TextUtils.isEmpty(pid) && loggedInOrAsk(uri)) {
                    Intent charge = new Intent(context, ChargeConfirmActivity.class);
                    charge.putExtra("extra_pid", pid);
                    start(context, charge);
                }
                break;
            }
            case "customer":
                QiyuManager.startService(context);
                break;
            default:
                break;
        }
    }

    /**
     * 未登录时请首页打开登录，登录成功后首页再打开 uri
     */
    private static boolean loggedInOrAsk(Uri uri) {
        if (UserMemoryCache.getInstance().isLogin()) {
            return true;
        }
        OpenLoginAuthEvent event = new OpenLoginAuthEvent();
        // The full link, query included, rides in the event, so the home screen can dispatch it
        // unchanged after login.
        event.setSchemeUrl(uri.toString());
        RxBus.getDefault().postSticky(event);
        return false;
    }

    private static void start(Context context, Intent intent) {
        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; an activity
        // context keeps the target in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
