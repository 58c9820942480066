package com.valsalin.hoocharge.util;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.valsalin.hoocharge.common.AppConfig;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.UserCenterShowMessage;
import com.valsalin.hoocharge.entity.UserInfoEntity;
import com.valsalin.hoocharge.entity.VersionUpdateEntity;
import com.valsalin.hoocharge.model.user.UserCenterModel;
import com.valsalin.hoocharge.support.MyApp;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.data.remote.request.impl.VersionRequest;
import com.valsalin.hoocharge.support.data.remote.request.user.UserInfoRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 角标工具类
 */
public class BadgeUtils {

    // 角标通知渠道ID
    private static final String BADGE_CHANNEL_ID = "badge_channel_id";
    /**
     * Every badge path posts under this single ID, so each update replaces the previous
     * notification instead of adding another.
     */
    private static final int BADGE_NOTIFICATION_ID = 10001;
    
    /**
     * 角标统计结果
     */
    public static class BadgeCount {
        private int unReadMessageCount; // 未读消息数
        private int receiveCouponCount; // 领券中心
        private int balanceChangeCount; // 余额变更
        private int updateNeedCount; // 更新需求
        private UserCenterShowMessage message;

        public int getBalanceChangeCount() {
            return balanceChangeCount;
        }

        public UserCenterShowMessage getMessage() {
            return message;
        }

        public int getReceiveCouponCount() {
            return receiveCouponCount;
        }

        public int getUnReadMessageCount() {
            return unReadMessageCount;
        }

        public int getUpdateNeedCount() {
            return updateNeedCount;
        }

        public void setBalanceChangeCount(int balanceChangeCount) {
            this.balanceChangeCount = balanceChangeCount;
        }

        public void setMessage(UserCenterShowMessage message) {
            this.message = message;
        }

        public void setReceiveCouponCount(int receiveCouponCount) {
            this.receiveCouponCount = receiveCouponCount;
        }

        public void setUnReadMessageCount(int unReadMessageCount) {
            this.unReadMessageCount = unReadMessageCount;
        }

        public void setUpdateNeedCount(int updateNeedCount) {
            this.updateNeedCount = updateNeedCount;
        }
    }

    /**
     * Flags 0 apply no filtering. A null or empty list counts as no receiver.
     */
    private static boolean hasBroadcastReceiver(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> receivers = pm.queryBroadcastReceivers(intent, 0);
        return receivers != null && receivers.size() > 0;
    }

    /**
     * 确保角标渠道存在
     */
    private static void ensureBadgeChannel(Context context) {
        // Channels exist only from API 26. Older versions post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // 如果渠道已存在，不再重复创建
            if (manager.getNotificationChannel(BADGE_CHANNEL_ID) != null) {
                return;
            }
            NotificationChannel channel = new NotificationChannel(BADGE_CHANNEL_ID, "角标通知渠道",
                    NotificationManager.IMPORTANCE_LOW);
            // Low importance with no sound and no vibration keeps the badge notification silent.
            channel.setSound(null, null); // 静音
            channel.enableVibration(false); // 不震动
            manager.createNotificationChannel(channel);
        }
    }

    public static void clearBadge(Context context) {
        // Zero goes through the same paths. On the default path this still posts a notification
        // reading "暂无新消息" rather than cancelling it.
        setBadgeCount(context, 0);
    }

    /**
     * 获取应用图标资源ID
     */
    private static int getAppIcon(Context context) {
        return context.getApplicationInfo().icon;
    }

    /**
     * 获取通知管理器
     */
    private static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 通过反射获取系统属性
     */
    private static String getSystemProperty(String propName) {
        // Returns an empty string, never null, when the property is missing or the reflective call
        // fails.
        String line = "";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method m = c.getMethod("get", String.class);
            Object o = m.invoke(null, propName);
            if (o != null) {
                line = o.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return line;
    }

    /**
     * 显示角标通知
     */
    private static void showBadgeNotification(Context context, int badgeCount) {
        Notification notification = createBadgeBuilder(context, badgeCount).build();
        getNotificationManager(context).notify(BADGE_NOTIFICATION_ID, notification);
    }

    /**
     * 创建角标通知构建器
     */
    private static androidx.core.app.NotificationCompat.Builder createBadgeBuilder(Context context, int badgeCount) {
        // For example, 3 gives "您有3条新消息", while 0 or a negative count gives "暂无新消息".
        String message = badgeCount > 0 ? "您有" + badgeCount + "条新消息" : "暂无新消息";
        
        // setNumber carries the count for launchers that read it. setAutoCancel(false) keeps the
        // notification after it is tapped.
        androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, BADGE_CHANNEL_ID)
                .setSmallIcon(getAppIcon(context))
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString())
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setNumber(badgeCount)  // 使用 setNumber 设置角标数字
                .setAutoCancel(false);

        return builder;
    }

    /**
     * 获取角标统计信息
     * @return 角标统计结果Observable
     */
    public static Observable<BadgeCount> getBadgeCount() {
        // One result object is filled in step by step across the chain and returned by the final
        // map. Subscribing again to the same Observable reuses and overwrites it.
        BadgeCount badgeCount = new BadgeCount();

        // The four requests run strictly one after another. An error from any of them ends the
        // stream without a BadgeCount, so the later counts are never filled in. onTerminateDetach
        // drops the references the chain holds once it terminates.
        return new UserInfoRequest().getUserInfoByApi3()
                // 1. 检查余额变更
                .flatMap(new Function<UserInfoEntity, ObservableSource<VersionUpdateEntity>>() {
                    @Override
                    public ObservableSource<VersionUpdateEntity> apply(UserInfoEntity userInfo) throws Exception {

                        final Long uid = UserMemoryCache.getInstance().getUid();
                        if (userInfo != null
                                && !TextUtils.isEmpty(userInfo.getBalanceLabel())
                                && UserMemoryCache.getInstance().isSimpleAccount()) {
                            long timestamp = new SPData().getLastSeeBalanceLabelTimestamp(uid);
                            long balanceLabelTimespan = System.currentTimeMillis() - timestamp; // 显示时长
                            // The product starts from a long literal so it cannot overflow: 30 ×
                            // 24 × 60 × 60 × 1000 = 2,592,000,000 ms, which is above the int
                            // maximum of 2,147,483,647.
                            long balanceLabelDays = 30L * 24 * 60 * 60 * 1000;
                            // The balance badge is 1 only when the last recorded view is more than
                            // 30 days old. Accounts failing the checks above always get 0.
                            if (balanceLabelTimespan > balanceLabelDays) {
                                badgeCount.setBalanceChangeCount(1);
                            } else {
                                badgeCount.setBalanceChangeCount(0);
                            }
                        } else {
                            badgeCount.setBalanceChangeCount(0);
                        }
                        return new VersionRequest().getLatestVersionV2();
                    }
                })
                // 2. 获取版本更新数据
                .flatMap(new Function<VersionUpdateEntity, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(VersionUpdateEntity versionUpdateEntity) throws Exception {
                        if (versionUpdateEntity != null) {
                            Integer serverVer = versionUpdateEntity.getVer();
                            if (serverVer != null) {
                                Integer localVersionCode = MyApp.getVersionCode();
                                // An update badge needs a market list and a server version
                                // strictly greater than the installed one. Otherwise
                                // updateNeedCount keeps its default of 0.
                                if (versionUpdateEntity.getMarket() != null && serverVer.intValue() > localVersionCode.intValue()) {

                                    String expectedMarket = AppConfig.getInstance().getAppChannel();

                                    try {

                                        boolean versionMatched = false;
                                        // The loop does not stop at the first match. It only
                                        // records whether any market entry equals the app channel.
                                        for (int i = 0, len = versionUpdateEntity.getMarket().size(); i < len; i++) {
                                            if (TextUtils.equals(versionUpdateEntity.getMarket().get(i), expectedMarket)) {
                                                versionMatched = true;
                                            }
                                        }

                                        final Long uid = UserMemoryCache.getInstance().getUid();
                                        int lastSeeVersion = new SPData().getLastSeeVersion(uid);
                                        // Versions already seen suppress the badge. With
                                        // lastSeeVersion 120 and server version 121 the count is 1
                                        // if the channel matched; with lastSeeVersion 121 it is 0.
                                        if (lastSeeVersion < versionUpdateEntity.getVer()) {
                                            badgeCount.setUpdateNeedCount(versionMatched ? 1 : 0);
                                        } else {
                                            badgeCount.setUpdateNeedCount(0);
                                        }
                                    } catch (Exception e) {
                                        // A failure while reading the channel or the stored
                                        // version clears the update badge instead of ending the
                                        // stream.
                                        badgeCount.setUpdateNeedCount(0);
                                    }
                                }
                            }
                        }
                        return new UserInfoRequest().getUserUnReadPackageCount();
                    }
                })
                // 3. 记录领券未读数并获取消息数据
                .flatMap(new Function<Integer, ObservableSource<UserCenterShowMessage>>() {
                    @Override
                    public ObservableSource<UserCenterShowMessage> apply(Integer unReadCount) throws Exception {
                        // A null unread count is stored as 0.
                        if (unReadCount != null) {
                            badgeCount.setReceiveCouponCount(unReadCount);
                        } else {
                            badgeCount.setReceiveCouponCount(0);
                        }

                        final Long uid = UserMemoryCache.getInstance().getUid();
                        return new UserCenterModel().getMsgData(uid);
                    }
                })
                // 4. 最终处理 UserCenterShowMessage
                .map(new Function<UserCenterShowMessage, BadgeCount>() {
                    @Override
                    public BadgeCount apply(UserCenterShowMessage userCenterShowMessage) throws Exception {
                        // 返回最终结果
                        badgeCount.setUnReadMessageCount(userCenterShowMessage.getUnReadMessageCount());
                        // The whole message object is kept so callers can read more than the
                        // count.
                        badgeCount.setMessage(userCenterShowMessage);
                        return badgeCount;
                    }
                })
                .onTerminateDetach();
    }

    /**
     * 获取MIUI版本名称
     */
    public static String getMIUIVersionName() {
        String miuiVersionName = "";
        try {
            miuiVersionName = getSystemProperty("ro.miui.ui.version.name");
            if (TextUtils.isEmpty(miuiVersionName)) {
                // The second property is read only when the first is empty.
                miuiVersionName = getSystemProperty("ro.miui.version.name");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return TextUtils.isEmpty(miuiVersionName) ? "" : miuiVersionName;
    }

    /**
     * 设置小米角标
     */
    private static void setXiaomiBadge(Context context, int badgeCount) throws Exception {
        Notification notification = createBadgeBuilder(context, badgeCount).build();

        String miuiVersionName = getMIUIVersionName();
        // A value of two characters or fewer returns without posting anything and without an
        // exception, so no fallback runs.
        if (TextUtils.isEmpty(miuiVersionName) || miuiVersionName.length() <= 2) {
            return;
        }

        // The first character is dropped and the rest is parsed, so "V10" gives 10. A non-numeric
        // remainder throws NumberFormatException, which setBadgeCount catches before posting the
        // plain notification.
        int miuiVersion = Integer.valueOf(miuiVersionName.substring(1));

        // Versions 6 to 11 carry the count through the extraNotification object. Version 12 and
        // above rely on setNumber alone. Below 6 nothing is posted.
        if (miuiVersion >= 6 && miuiVersion <= 11) {
            // Any reflection failure here propagates to setBadgeCount, which then posts the plain
            // notification.
            Field extraNotificationField = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = extraNotificationField.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, badgeCount);
            getNotificationManager(context).notify(BADGE_NOTIFICATION_ID, notification);
        } else if (miuiVersion >= 12) {
            // MIUI 12+ 使用 NotificationManager
            getNotificationManager(context).notify(BADGE_NOTIFICATION_ID, notification);
        }
    }

    /**
     * 设置三星角标
     */
    private static void setSamsungBadge(Context context, int badgeCount) throws Exception {
        Notification notification = createBadgeBuilder(context, badgeCount).build();

        Field badgeCountField = notification.getClass().getDeclaredField("badgeCount");
        // setAccessible lets set() write the field even when it is not public. A missing field
        // throws and leads to the fallback in setBadgeCount.
        badgeCountField.setAccessible(true);
        badgeCountField.set(notification, badgeCount);

        getNotificationManager(context).notify(BADGE_NOTIFICATION_ID, notification);
    }

    /**
     * 调用整型常量工具方法
     */
    public static int invokeIntconstants(String className, String fieldName, int defaultValue) {
        // Any failure, including a missing class or field, returns defaultValue.
        try {
            try {
                Class<?> targetClass = Class.forName(className);
                Field field = targetClass.getField(fieldName);
                // The field is static, so the object passed to get is ignored. A non-int field
                // fails the cast and also returns defaultValue.
                return (Integer) field.get(targetClass);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable th) {
        }
        return defaultValue;
    }

    /**
     * 请求通知权限
     */
    public static void requestNotificationPermission(Activity activity) {
        // 33 is the first API level where POST_NOTIFICATIONS is a runtime permission. Below it
        // nothing is requested.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // The result arrives in the activity's onRequestPermissionsResult under request
                // code 10002.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 10002);
            }
        }
    }

    /**
     * 设置应用图标角标
     */
    public static void setBadgeCount(Context context, int badgeCount) {
        // A null context makes this a no-op.
        if (context == null) {
            return;
        }

        // 确保通知渠道存在
        try {
            // A failure creating the channel is ignored so the badge is still attempted.
            ensureBadgeChannel(context);
        } catch (Exception ignored) {
        }

        // Matching is by substring on the lowercased manufacturer, and the first matching branch
        // wins.
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        
        try {
            if (manufacturer.contains("xiaomi")) {
                setXiaomiBadge(context, badgeCount);
            } else if (manufacturer.contains("huawei")) {
                ShortcutBadger.applyCount(context, badgeCount);
            } else if (manufacturer.contains("honor")) {
                showBadgeNotification(context, badgeCount);
            } else if (manufacturer.contains("oppo")) {
                showBadgeNotification(context, badgeCount);
            } else if (manufacturer.contains("vivo")) {
                showBadgeNotification(context, badgeCount);
            } else if (manufacturer.contains("samsung")) {
                setSamsungBadge(context, badgeCount);
            } else {
                showBadgeNotification(context, badgeCount);
            }
        } catch (Exception e) {
            // Only exceptions from the chosen branch land here. The fallback call itself is
            // unguarded, so an exception from it reaches the caller.
            e.printStackTrace();
            // 出错时使用默认方式显示角标
            showBadgeNotification(context, badgeCount);
        }
    }

    /**
     * 设置OPPO手机角标
     */
    public static void setOppoBadge(Context context, int count) {
        try {
            // Zero is sent as -1, so the receiver never sees 0.
            if (count == 0) {
                count = -1;
            }
            // Extras are looked up by exact key string, so the keys must stay as written.
            Intent intent = new Intent("com.oppo.unsettledevent");
            intent.putExtra("pakeageName", context.getPackageName());
            intent.putExtra("number", count);
            intent.putExtra("upgradeNumber", count);
            // The broadcast is sent only when some receiver resolves. Otherwise the content
            // provider call is used; the two paths never both run.
            if (hasBroadcastReceiver(context, intent)) {
                context.sendBroadcast(intent);
            } else {
                try {
                    Bundle extras = new Bundle();
                    extras.putInt("app_badge_count", count);
                    context.getContentResolver().call(
                            Uri.parse("content://com.android.badge/badge"),
                            "setAppBadgeCount",
                            null, extras);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
