/*
 * Brings the app's shared services up in two stages. initApp sets up configuration, networking,
 * logging, the local database, the cached signed-in user, Volley and image loading, and the RxJava
 * hooks. initThirdPart starts ChuanLanManager, QiyuManager, PushManager, MyWXApi, the data sync
 * service and the X5 web core. Most steps in initApp first check their service's isInitialized
 * flag or null instance, so a repeat call leaves those services alone. The time zone, density,
 * ImageHelper, RxJava handler, bus scheduler and QiyuManager.config steps rerun on every call.
 */
package com.valsalin.hoocharge.support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.valsalin.hoocharge.common.AppConfig;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.ImageHelper;
import com.valsalin.hoocharge.common.Logger;
import com.valsalin.hoocharge.common.MyScreenManager;
import com.valsalin.hoocharge.common.MyVolley;
import com.valsalin.hoocharge.common.Networks;
import com.valsalin.hoocharge.common.SyncDataService;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.common.constvalue.TimeZoneConst;
import com.valsalin.hoocharge.common.rxbus.BaseBus;
import com.valsalin.hoocharge.common.util.StringUtils;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.push.PushManager;
import com.valsalin.hoocharge.support.qiyu.QiyuManager;
import com.valsalin.hoocharge.wxapi.MyWXApi;
import com.tencent.smtt.sdk.QbSdk;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.HashMap;
import java.util.TimeZone;

public class AppStateManager {
    private static final String TAG = AppStateManager.class.getSimpleName();

    /**
     * Created lazily by getInstance. isInitialized reports only whether getInstance has run, not
     * whether initApp has.
     */
    private static AppStateManager instance;
    private static boolean thirdPartInitialized;

    private AppStateManager() {

    }

    /**
     * Reads one manifest meta-data entry as a string. It returns null when the entry is absent or
     * the package lookup fails, and initApp treats that the same as a blank channel.
     */
    private String readMetaData(Context context, String name) {
        try {
            Object value = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA
            ).metaData.get(name);

            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, e.getMessage());
            return null;
        }
    }

    public static AppStateManager getInstance() {
        if (instance == null) {
            instance = new AppStateManager();
            Logger.debug(TAG, "instance is null,new AppStateManager");
        }
        return instance;
    }

    public static boolean isInitThirdPart() {
        return thirdPartInitialized;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public void initApp(Context context) {
        if (!AppConfig.isInitialized()) {
            AppConfig.init(context);

            // The channel override is read only when AppConfig is first set up, so a blank or
            // missing value keeps AppConfig's own channel.
            String channel = readMetaData(context, "app_channel");
            Logger.debug(TAG, "app channel = " + channel);
            if (!StringUtils.isBlank(channel)) {
                AppConfig.getInstance().setAppChannel(channel);
            }
        }
        if (!Networks.isInitialized()) {
            Networks.init(context);
        }
        // This must follow AppConfig.init, because the log level comes from that configuration.
        Logger.setLogLevel(AppConfig.getInstance().getLogLevel());
        TimeZone.setDefault(TimeZoneConst.TIME_ZONE_CHINA);
        // The database file is deleted only when DaoManager is first created in this process,
        // right after its init.
        if (DaoManager.getInstance() == null) {
            DaoManager.init(context);
            DaoManager.getInstance().deleteDb(context, "hoo_charge.db");
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        MyScreenManager.getInstance().setDensity(dm.density);

        // Needs DaoManager ready first, because the user returned by its user DAO becomes the
        // cached user.
        if (!UserMemoryCache.isInitialized()) {
            UserMemoryCache.init(context);
            User user = DaoManager.getInstance().getUserDao().getActivedUser(false);
            UserMemoryCache.getInstance().setUser(user);
        }
        if (!MyVolley.isInitialized()) {
            MyVolley.init(context);
        }
        ImageHelper.init(context);

        // Installs a global handler that logs the message, or an empty string for a null
        // throwable. Errors RxJava cannot deliver are then logged instead of reaching the thread's
        // uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.error("RxJava2", "RxJavaPlugins接收异常：" + (throwable != null ? throwable.getMessage() : ""));
            }
        });
        BaseBus.setMainScheduler(AndroidSchedulers.mainThread());
        QiyuManager.config(context);

    }

    public void initThirdPart(Context context) {
        // The flag is set before any SDK starts, so isInitThirdPart is true even if a later step
        // throws.
        thirdPartInitialized = true;

        ChuanLanManager.init(context);
        QiyuManager.initSdk();
        PushManager.init(context);
        if (!MyWXApi.isInitialized()) {
            MyWXApi.init(context);
        }
        SyncDataService.startSyncData(AppContext.getInstance());

        //x5内核初始化接口
        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {

            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean isX5) {

            }
        });
        //x5内核设置
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

    }
}
