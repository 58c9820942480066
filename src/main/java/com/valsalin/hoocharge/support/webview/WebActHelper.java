/*
 * Builds the URLs that WebViewActivity loads and starts that activity. Helpers append query
 * parameters for statistics, ads, header hiding and full-screen mode. addCommonParams is the
 * shared path: HttpUtils adds common parameters, then appendAddressParams adds location, web
 * version, a timestamp and operator info. handleUrl first expands URI-template placeholders, and
 * the goToWebView overloads pass it through openWebTarget. openWebTarget either dispatches an
 * internal scheme or starts WebViewActivity with the final URL in the "extra_url" extra.
 */
package com.valsalin.hoocharge.support.webview;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.valsalin.hoocharge.common.cache.MyPositionCache;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.common.http.HttpUtils;
import com.valsalin.hoocharge.entity.Role;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.support.scheme.SchemeUtils;
import com.valsalin.hoocharge.ui.WebViewActivity;
import com.valsalin.hoocharge.util.StringUtils;

import java.net.URI;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.springframework.web.util.UriTemplate;

public class WebActHelper {


    /**
     * Looks up the logged-in user's consume operator id and its role name. A missing user, id or
     * matching role leaves the value empty.
     */
    private static String appendOperatorInfo(String url) {
        // 获取当前登录用户
        User user = UserMemoryCache.getInstance().getUser();
        String consumeOperatorId = user == null || user.getConsumeOperatorId() == null ? "" : user.getConsumeOperatorId();
        List<Role> roleList = user == null ? null : user.getRoleList();
        String consumeOperatorName = "";
        // The name is taken from the first role whose roleId equals the operator id. For example,
        // id "12" with roles [(5,"A"),(12,"B")] gives "B".
        if (!StringUtils.isBlank(consumeOperatorId) && roleList != null && !roleList.isEmpty()) {
            for (Role r : roleList) {
                if (r != null && consumeOperatorId.equals(r.getRoleId())) {
                    consumeOperatorName = r.getRoleName();
                    break;
                }
            }
        }
        // The result always begins with '&' on top of the given text. It is meant to extend a
        // parameter string that already has a parameter, as appendAddressParams passes in.
        return new StringBuilder(url)
                .append("&consumeOperatorId=").append(consumeOperatorId)
                .append("&consumeOperatorName=").append(consumeOperatorName)
                .toString();

    }

    /**
     * Appends adevent, adid and the current uid as aduid. An empty url is returned unchanged.
     */
    public static String addAdStatistic(String url, String adevent, String adid) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        StringBuilder result = new StringBuilder();
        result.append(url);
        // Uses '&' if the url already contains '?' and '?' otherwise. So "a.html" becomes
        // "a.html?adevent=...".
        if (result.indexOf("?") >= 0) {
            result.append("&adevent=" + adevent + "&adid=" + adid+"&aduid="+ UserMemoryCache.getInstance().getUid());
        } else {
            result.append("?adevent=" + adevent + "&adid=" + adid+"&aduid="+ UserMemoryCache.getInstance().getUid());
        }
        return result.toString();
    }

    /**
     * 给定一个url地址，添加一些常用的参数并返回。
     *
     * @param url 要连接到WebView的地址
     * @return 添加一些参数的url地址
     */
    public static String addCommonParams(String url) {
        // A blank result from HttpUtils becomes "". In that case the address parameters are not
        // added.
        String fullUrl = HttpUtils.addCommonParameter(url);
        if (StringUtils.isBlank(fullUrl)) {
            return "";
        }

        return appendAddressParams(fullUrl);
    }

    /**
     * 添加统计参数到链接url上
     *
     * @param url            原数据链接
     * @param statisticsName 统计key
     * @return 如果 url 为空或者 key 为空，则直接返回url，否则返回添加了统计参数的url，
     * 格式为 url 后面加上 statisticsName=key
     */
    public static String addStatisticsUrl(String url, String statisticsName) {
        // Either value empty returns url unchanged. Otherwise "p.html?x=1" with key "k" gives
        // "p.html?x=1&statisticsName=k".
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(statisticsName)) {
            return url;
        }
        StringBuilder result = new StringBuilder();
        result.append(url);
        if (result.indexOf("?") >= 0) {
            result.append("&statisticsName=");
        } else {
            result.append("?statisticsName=");
        }
        result.append(statisticsName);
        return result.toString();
    }

    /**
     * 给定一个url地址，添加一些常用的地址参数并返回。
     *
     * @param url 要连接到WebView的地址
     * @return 添加一些常用的地址参数的url地址
     */
    private static String appendAddressParams(String url) {
        if (StringUtils.isBlank(url)) {
            return url;
        }

        // Pages under the /bi/ path on one host are moved to another host before any parameters
        // are added.
        url = url.replace("web2.evcharge.example/bi/", "biweb.evcharge.example/bi/");
        // 添加省市区信息到参数中
        String province = "", city = "", security = "";
        // Missing address fields become empty strings, so every key is still present, for example
        // province=&city=&county=.
        StringBuilder addressParams = new StringBuilder("province=");
        MyPositionCache.Address address = MyPositionCache.address;
        if (address != null) {
            province = address.getProvince() == null ? "" : address.getProvince();
            city = address.getCity() == null ? "" : address.getCity();
            security = address.getDistrict() == null ? "" : address.getDistrict();
        }

        // _t is the current time in milliseconds, so two URLs built for the same page differ.
        addressParams.append(province).append("&city=").append(city).append("&county=").append(security)
                .append("&webVersion=").append(WebHelper.getVersionFromSp())
                .append("&_t=").append(new Date().getTime());
        // Appends the operator id and name after the address parameters.
        addressParams = new StringBuilder(appendOperatorInfo(addressParams.toString()));
        // A url ending in '?' takes the parameters directly. Any other url has them joined with
        // '&'.
        if (url.endsWith("?")) {
            return url + addressParams;
        } else {
            return url + "&" + addressParams;
        }
    }


    /**
     * 处理模板的 URL 并进行模板替换
     *
     * @param url  含有模板替换的url
     * @param args 模板参数
     * @return 完整的可用的URL
     */
    public static String handleUrl(String url, Object[] args) {
        String fullUrl = null;
        if (args != null && args.length > 0 && !StringUtils.isBlank(url)) {
            // Placeholders are filled from args by position. For example, "p.html?id={id}" with
            // args ["7"] expands to "p.html?id=7". With no args or a blank url, the text is used
            // as given.
            UriTemplate template = new UriTemplate(url);
            //URL处理
            final URI expanded = template.expand(args);
            fullUrl = expanded.toString();
        } else {
            fullUrl = url;
        }
        // Every path, expanded or not, then receives the common and address parameters.
        fullUrl = addCommonParams(fullUrl);

        return fullUrl;
    }

    /**
     * 隐藏头部
     *
     * @param url 链接
     * @return 添加隐藏头部字段的链接
     */
    public static String setHeadHide(String url) {
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        // Appends the flag only when the text is not already present, so calling it twice adds it
        // once. WebHelper.hideHeader reads this flag.
        if (builder.indexOf("hooBarHidden=true") < 0) {
            if (builder.indexOf("?") >= 0) {
                builder.append("&hooBarHidden=true");
            } else {
                builder.append("?hooBarHidden=true");
            }
        }
        return builder.toString();
    }

    /**
     * 设置沉浸式的(全屏幕)
     *
     * @param url 链接
     * @return 添加全屏幕字段的链接
     */
    public static String setImmersive(String url) {
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        // Same one-time append as setHeadHide, but for the immersive flag.
        if (builder.indexOf("immersive=true") < 0) {
            if (builder.indexOf("?") >= 0) {
                builder.append("&immersive=true");
            } else {
                builder.append("?immersive=true");
            }
        }
        return builder.toString();
    }

    /**
     * 跳转到webView，或者如果{@code url}格式为URI，执行其对应的action事件
     *
     * @param context 不需要返回结果的Activity
     * @param url     要跳转到的地址
     */
    public static void goToWebView(Context context, String url) {
        goToWebView(context, url, null);
    }

    /**
     * 依次启动给定的intents，并将带有webView的WebViewActivity放在最上面
     *
     * @param context 不需要返回结果的Activity
     * @param url     要跳转到的地址
     * @param intents 放在WebViewActivity之下的intents
     */
    public static void goToWebViewWithIntents(Context context, String url, Intent... intents) {
        // Unlike the goToWebView overloads, this path skips scheme detection and template
        // expansion. It only adds the common parameters.
        url = addCommonParams(url);
        Intent webActIntent = new Intent(context, WebViewActivity.class);
        webActIntent.putExtra("extra_url", url);
        // The array has one more slot than intents. WebViewActivity goes last so it ends up on top
        // of the started stack.
        Intent[] intentArray = new Intent[intents.length + 1];
        for (int i = 0; i < intents.length; i++) {
            intentArray[i] = intents[i];
        }
        intentArray[intents.length] = webActIntent;
        context.startActivities(intentArray);
    }

    /**
     * 按模板动态跳转
     *
     * @param context 不需要返回结果的Activity
     * @param url     URL模板
     * @param args    模板参数
     */
    public static void goToWebView(Context context, String url, Object[] args) {
        // Passes no Activity, so requestCode -1 is never used and a plain startActivity follows.
        openWebTarget(context, null, url, args, -1);
    }

    /**
     * 按模板动态跳转，需要返回结果的
     *
     * @param activity 用来跳转的Activity，需要处理返回结果
     * @param url      URL模板
     * @param args     模板参数
     */
    public static void goToWebView(Activity activity, String url, Object[] args, int requestCode) {
        openWebTarget(activity, activity, url, args, requestCode);
    }

    /**
     * 打开网页或 scheme，统一处理空地址、scheme 和模板参数。
     */
    private static void openWebTarget(Context context, Activity activity, String url, Object[] args,
                                      int requestCode) {
        // An empty or null url starts nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // An internal scheme URI is handed to SchemeUtils.dispatch and does not open
        // WebViewActivity.
        if (SchemeUtils.isScheme(url)) {
            // 内部 scheme 使用 URI 执行统一的 action 分发。
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            SchemeUtils.dispatch(context, intent);
            return;
        }

        // With an Activity, the result comes back to it under requestCode.
        if (activity != null) {
            activity.startActivityForResult(buildWebViewIntent(activity, url, args), requestCode);
            return;
        }
        if (context != null) {
            Intent intent = buildWebViewIntent(context, url, args);
            // Starting an activity from an Application context requires FLAG_ACTIVITY_NEW_TASK.
            if (context instanceof Application) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * 构建 WebViewActivity 意图。
     *
     * <p>该方法由 {@link #openWebTarget} 调用。</p>
     */
    private static Intent buildWebViewIntent(Context context, String template, Object[] args) {
        // Expands the template and adds the common parameters through handleUrl before storing the
        // URL under "extra_url".
        String url = handleUrl(template, args);
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("extra_url", url);
        return intent;
    }

}
