/*
 * Builds intents that open WebViewActivity and decorates their URLs on the way. handleUrl expands
 * URI template variables and then calls addCommonParams. That adds the shared HTTP parameters and,
 * for web2 pages only, location, web version, a timestamp and the user's consume operator, read
 * from the caches at call time. buildWebViewIntent packs the URL and header flag into a
 * WebViewParam, and the public entry points differ only in how they start that intent.
 */
package com.valsalin.hoocharge.support.webview;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.location.Address;
import com.valsalin.hoocharge.common.cache.MyPositionCache;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.common.http.HttpUtils;
import com.valsalin.hoocharge.entity.Role;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.ui.WebViewActivity;
import com.valsalin.hoocharge.ui.common.WebViewParam;
import com.valsalin.hoocharge.util.StringUtils;

import java.net.URI;
import java.util.Date;
import java.util.List;

import org.springframework.web.util.UriTemplate;

public class GotoWebViewActivityHelper {

    /**
     * Finds the operator's display name as the roleName of the first role whose roleId equals
     * consumeOperatorId. With no user, a blank id or no matching role, both parameters are still
     * appended, with empty values.
     */
    private static String appendOperatorInfo(String url){
        User user = UserMemoryCache.getInstance().getUser();
        String consumeOperatorId = null == user || null == user.getConsumeOperatorId() ? "" : user.getConsumeOperatorId();
        List<Role> roles = null == user ? null : user.getRoleList();
        String operatorName = "";
        if (!StringUtils.isBlank(consumeOperatorId) &&  null != roles && !roles.isEmpty()) {
            for (Role role : roles) {
                if (null != role && consumeOperatorId.equals(role.getRoleId())) {
                    operatorName = role.getRoleName();
                    break;
                }
            }
        }
        StringBuilder builder = new StringBuilder(url);
        builder.append("&consumeOperatorId=").append(consumeOperatorId).append("&consumeOperatorName=").append(operatorName);
        return builder.toString();
    }

    /**
     * A blank result from HttpUtils.addCommonParameter collapses to an empty string, and no
     * location data is added to it.
     */
    public static String addCommonParams(String url) {
        String commonUrl = HttpUtils.addCommonParameter(url);
        return StringUtils.isBlank(commonUrl) ? "" : appendLocationAndVersion(commonUrl);
    }

    private static String appendLocationAndVersion(String url) {
        if (StringUtils.isBlank(url))
            return url;
        // shouldAppend is true for any URL outside the web2 host, in either scheme, and such a URL
        // is returned untouched; only web2 pages receive the parameters below.
        boolean shouldAppend = !(url.startsWith("https://web2.evstation.example") || url.startsWith("http://web2.evstation.example"));
        if (shouldAppend) {
            return url;
        }
        StringBuilder builder = new StringBuilder().append("province=");
        // Falls back to the default address when no current position is cached. Each part is
        // normalised so a missing address or field appends an empty value rather than the text
        // "null".
        Address address = MyPositionCache.getAddress() == null ? MyPositionCache.getDefaultAddress() : MyPositionCache.getAddress();
        String province = address == null ? "" : address.province;
        province = province == null ? "" : province;
        builder.append(province).append("&city=");
        String city = address == null ? "" : address.city;
        city = city == null ? "" : city;
        builder.append(city).append("&county=");
        String county = address == null ? "" : address.district;
        county = county == null ? "" : county;
        builder.append(county).append("&webVersion=")
                .append(WebHelper.getVersionFromSp())
                .append("&_t=").append(new Date().getTime());
        String extra = appendOperatorInfo(builder.toString());
        // A URL ending in "?" has an empty query, so the block is joined directly: "…a.html?"
        // becomes "…a.html?province=…", while "…a.html?x=1" becomes "…x=1&province=…".
        if (url.endsWith("?")) {
            return url + extra;
        }
        return url + "&" + extra;
    }

    public static void gotoMoveCarAppeal(Activity context, long rid) {
    }

    public static void gotoHooChargeMall(Activity context) {
    }

    public static void gotoPrepaid(Context context) {
    }

    public static void goToWebView(Context context, String rawUrl, boolean showHeader) {
        goToWebView(context, rawUrl, showHeader, null);
    }

    /**
     * The extra intents are started beneath the web view, which goes last in the array so it ends
     * up on top. Unlike buildWebViewIntent, the header flag comes from WebHelper.hideHeader on the
     * raw URL, and no template expansion takes place.
     */
    public static void goToWebViewWithIntents(Context context, String rawUrl, Intent... intents) {
        String url = addCommonParams(rawUrl);
        WebViewParam param = new WebViewParam();
        param.setUrl(url);
        param.setShowHeader(!WebHelper.hideHeader(rawUrl));
        Intent webViewIntent = new Intent(context, WebViewActivity.class);
        param.putToIntent(webViewIntent);
        Intent[] ints = new Intent[intents.length + 1];
        for (int i = 0; i < intents.length; i++) {
            ints[i] = intents[i];
        }
        ints[ints.length - 1] = webViewIntent;
        context.startActivities(ints);
    }

    public static void goToWebViewWithStatistics(Context context, String url, boolean showHeader, String page) {
        Intent intent = buildWebViewIntent(context, url, showHeader, null);
        intent.putExtra("extra_page", page);
        context.startActivity(intent);
    }

    public static String handleUrl(String url, Object[] params) {
        String realUrl;
        if (params != null && params.length > 0 && !StringUtils.isBlank(url)) {
            UriTemplate uriTemplate = new UriTemplate(url);
            URI uri = uriTemplate.expand(params);
            realUrl = uri.toString();
        } else {
            realUrl = url;
        }
        return addCommonParams(realUrl);
    }

    public static void openCarInsurance(Fragment fg, int requestCode){
        String url = HttpUtils.addCommonParameter("https://api2.evstation.example/insurance/activity/zhongan/expose");
        fg.startActivityForResult(buildWebViewIntent(fg.getActivity(), url, false, null), requestCode);
    }

    public static void goToWebView(Context context, String rawUrl, boolean showHeader, Object[] params) {
        context.startActivity(buildWebViewIntent(context, rawUrl, showHeader, params));
    }

    public static void goToWebView(Fragment fragment, String rawUrl, boolean showHeader, Object[] params, int requestCode) {
        Intent intent = buildWebViewIntent(fragment.getActivity(), rawUrl, showHeader, params);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void goToWebViewWithStatistics(Fragment fragment, String url, boolean showHeader, Object[] params, int requestCode,
            String page) {
        Intent intent = buildWebViewIntent(fragment.getActivity(), url, showHeader, params);
        intent.putExtra("extra_page", page);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The balance-page flag compares the raw, undecorated URL with the top-up page address
     * exactly, so any added query text leaves it unset.
     */
    private static Intent buildWebViewIntent(Context context, String rawUrl, boolean showHeader, Object[] params) {
        String url = handleUrl(rawUrl, params);
        WebViewParam param = new WebViewParam();
        param.setUrl(url);
        param.setShowHeader(showHeader);
        if (TextUtils.equals(rawUrl, "https://web2.evstation.example/views/webview/v2/topup.html")) {
            param.setBalancePage(true);
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        param.putToIntent(intent);
        return intent;
    }
}
