/*
 * Wraps the customer-service SDK (Unicorn) in static calls. config runs first with any context and
 * registers the notification entrance and an unread-count listener; initSdk later starts the SDK
 * and pushes the logged-in user. Every way into a chat builds a ConsultSource and goes through
 * open, which pushes the current user again before showing the SDK's chat screen. A login made
 * after initSdk therefore still reaches the chat. loginOut hands logout to the SDK.
 */
package com.valsalin.hoocharge.support.qiyu;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountListener;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.BroadcastConst;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.support.GlideImageLoader;
import com.valsalin.hoocharge.ui.push.QiyuPushReceiverActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 七鱼在线客服：配置（隐私同意前）、初始化（同意后）、打开客服会话、同步登录用户与未读数。
 */
public class QiyuManager {

    /**
     * 应用启动时配置 SDK，此时不联网；点击客服通知时打开 {@link QiyuPushReceiverActivity}；
     * 未读数变化时发出 {@link BroadcastConst#ACTION_CUSTUMER_SERVICE_NOTICE}
     */
    public static void config(Context context) {
        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        options.statusBarNotificationConfig.notificationEntrance = QiyuPushReceiverActivity.class;
        // The application context keeps the calling activity out of the SDK. The app key comes
        // from resources, and images load through GlideImageLoader.
        Unicorn.config(context.getApplicationContext(), context.getString(R.string.qiyu_app_key), options,
                new GlideImageLoader(context));
        Unicorn.setUnreadCountListener(new UnreadCountListener() {
            @Override
            public void onUnreadCountChanged(int count) {
                // The count is not carried in the broadcast, which has no extras, so receivers
                // read the number back through getUnReadCount.
                LocalBroadcastManager.getInstance(AppContext.getInstance())
                        .sendBroadcast(new Intent(BroadcastConst.ACTION_CUSTUMER_SERVICE_NOTICE));
            }
        });
    }

    /**
     * 用户同意隐私协议后初始化 SDK，并带上已登录的用户
     */
    public static void initSdk() {
        Unicorn.initSdk();
        // With no logged-in user, setUserInfo returns early and the SDK starts with no user set,
        // until open or a later setUserInfo call supplies one.
        setUserInfo();
    }

    public static void startService(Context context) {
        // No source URI and no custom field; the app name is the source title.
        open(context, new ConsultSource(null, context.getString(R.string.app_name), null));
    }

    /**
     * 从某个入口（见 CustomerEntranceConst）进入客服，入口号随会话发给客服
     */
    public static void gotoCustomerCenter(Context context, int entrance) {
        // The entrance travels as the custom field, e.g. entrance 3 gives "entrance=3".
        open(context, new ConsultSource(null, context.getString(R.string.app_name), "entrance=" + entrance));
    }

    /**
     * 带商品信息进入客服（商城页面）
     */
    public static void startServiceWithProduct(Context context, String title, String desc, String picture, String url) {
        // The product URL doubles as the source URI, and the product title as the source title.
        ConsultSource source = new ConsultSource(url, title, null);
        source.productDetail = new ProductDetail.Builder()
                .setTitle(title)
                .setDesc(desc)
                .setPicture(picture)
                .setUrl(url)
                .build();
        open(context, source);
    }

    public static int getUnReadCount() {
        return Unicorn.getUnreadCount();
    }

    /**
     * 把当前登录用户告诉客服；未登录时不做任何事
     */
    public static void setUserInfo() {
        User user = UserMemoryCache.getInstance().getUser();
        // A user object without a uid counts as logged out, the same as no user at all.
        if (user == null || user.getUid() == null) {
            return;
        }
        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = String.valueOf(user.getUid());
        // The extra fields go as a JSON array of {key, value} objects, e.g.
        // [{"key":"real_name","value":"nick"},{"key":"mobile_phone","value":"..."}].
        // JSONObject.put with a null value drops that key, so a missing nickname leaves only
        // "key".
        JSONArray data = new JSONArray();
        // An exception while building keeps what was already added, so the array may hold fewer
        // than two entries.
        try {
            data.put(new JSONObject().put("key", "real_name").put("value", user.getNickname()));
            data.put(new JSONObject().put("key", "mobile_phone").put("value", user.getMobile()));
        } catch (Exception ignored) {
        }
        userInfo.data = data.toString();
        Unicorn.setUserInfo(userInfo);
    }

    public static void loginOut() {
        Unicorn.logout();
    }

    private static void open(Context context, ConsultSource source) {
        // Sending the user again before each open picks up a login made after initSdk.
        setUserInfo();
        Unicorn.openServiceActivity(context, context.getString(R.string.app_name), source);
    }
}
