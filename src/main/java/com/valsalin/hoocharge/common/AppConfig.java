/*
 * Holds third-party keys and settings, read once from Android resources into one shared instance.
 * init must run first. Before that, getInstance logs a warning and returns null, and isInitialized
 * lets callers check. Calling init again builds a new instance, which drops any values changed
 * through the setters. appChannel is not read from resources; it stays "Charge" until
 * setAppChannel changes it.
 */
package com.valsalin.hoocharge.common;

import android.content.Context;
import android.content.res.Resources;

import com.valsalin.hoocharge.R;

/**
 * 项目配置项（各种key）类，来自资源文件
 */
public class AppConfig {
    private static final String TAG = AppConfig.class.getSimpleName();
    private String appChannel = "Charge";

    private String umengAppkey;
    private String miPushAppid;
    private String miPushAppkey;
    private String baiduLbsApikey;
    private String weixinAppid;
    /**
     * 日志级别
     */
    private Integer logLevel;
    private String buglyAppid;
    private boolean buglyDebug;

    /**
     * Null until init runs; replaced on each later init.
     */
    private static AppConfig instance = null;

    private AppConfig() {
    }

    private static AppConfig fromResources(Context context) {
        AppConfig res = new AppConfig();

        Resources resources = context.getResources();

        // Resource values are copied once here, so a change in resources takes effect only after
        // init runs again.
        res.logLevel = resources.getInteger(R.integer.log_level);

        res.buglyAppid = resources.getString(R.string.bugly_appid);
        res.buglyDebug = resources.getBoolean(R.bool.bugly_debug);
        res.weixinAppid = resources.getString(R.string.weixin_appid);
        res.baiduLbsApikey = resources.getString(R.string.baidu_lbs_apikey);
        res.miPushAppid = resources.getString(R.string.mipush_appid);
        res.miPushAppkey = resources.getString(R.string.mipush_appkey);
        res.umengAppkey = resources.getString(R.string.umeng_app_key);

        return res;
    }

    /**
     * 初始化，使用此类之前必须先调用此方法
     */
    public static void init(Context context) {
        // Each call builds a fresh instance from resources rather than updating the current one.
        instance = fromResources(context);
    }

    public static AppConfig getInstance() {
        // No instance is created on demand here; callers get null back and only a warning is
        // logged.
        if(instance == null) {
            Logger.warn(TAG, "AppConfig instance is null");
        }

        return instance;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    /**
     * @return the appChannel
     */
    public String getAppChannel() {
        return appChannel;
    }

    public String getBaiduLbsApikey() {
        return baiduLbsApikey;
    }

    public String getBuglyAppid() {
        return buglyAppid;
    }

    public Integer getLogLevel() {
        return logLevel;
    }

    public String getMiPushAppid() {
        return miPushAppid;
    }

    public String getMiPushAppkey() {
        return miPushAppkey;
    }

    public String getUmengAppkey() {
        return umengAppkey;
    }

    public String getWeixinAppid() {
        return weixinAppid;
    }

    public boolean isBuglyDebug() {
        return buglyDebug;
    }

    /**
     * @param mAppChannel the appChannel to set
     */
    public String setAppChannel(String mAppChannel) {
        this.appChannel = mAppChannel;
        // Returns the value it was given, so a caller can store and use the channel in one
        // expression.
        return mAppChannel;
    }

    /**
     * @param miPushAppid the miPushAppid to set
     */
    public void setMiPushAppid(String miPushAppid) {
        // Overrides the resource value on the current instance only; the next init restores the
        // resource value.
        this.miPushAppid = miPushAppid;
    }

    /**
     * @param miPushAppkey the miPushAppkey to set
     */
    public void setMiPushAppkey(String miPushAppkey) {
        this.miPushAppkey = miPushAppkey;
    }

    /**
     * @param umengAppkey the umengAppkey to set
     */
    public void setUmengAppkey(String umengAppkey) {
        this.umengAppkey = umengAppkey;
    }

}
