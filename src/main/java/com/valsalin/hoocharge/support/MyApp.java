/*
 * Supplies the app's package name, version name and version code, plus an exit routine that shuts
 * the process down. Each value is read from PackageManager through AppContext on first request and
 * kept in a static field. A failed lookup yields null, which is not cached, so the next getter
 * call tries again.
 */
package com.valsalin.hoocharge.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.Logger;
import com.valsalin.hoocharge.common.MyScreenManager;
import com.valsalin.hoocharge.common.MyVolley;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.remote.base.RetrofitManager;

public class MyApp {

    private static final String TAG = MyApp.class.getSimpleName();

    /**
     * Each field stays null until it is first loaded successfully; nothing here clears them.
     */
    private static String packageName;
    private static String versionName;
    private static Integer versionCode;

    /**
     * The three loaders repeat the same lookup for the app's own package. Each one logs and
     * returns null on NameNotFoundException.
     */
    private static String loadPackageName() {
        Context ctx = AppContext.getInstance();
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return pi != null ? pi.packageName : null;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, e.getMessage());
            return null;
        }
    }

    private static String loadVersionName() {
        Context ctx = AppContext.getInstance();
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return pi != null ? pi.versionName : null;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, e.getMessage());
            return null;
        }
    }

    private static Integer loadVersionCode() {
        Context ctx = AppContext.getInstance();
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            // versionCode is an int, autoboxed to Integer here.
            return pi != null ? pi.versionCode : null;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Finishes every tracked activity, stops Volley, cancels Retrofit requests and closes the
     * database, then System.exit(0) ends the process. DaoManager must already exist, as
     * AppStateManager.initApp ensures, because getInstance is dereferenced without a check.
     */
    public static void exit() {
        MyScreenManager.getInstance().finishAllActivities();
        MyVolley.stop();
        RetrofitManager.cancelAllRequtest();
        DaoManager.getInstance().close();
        System.exit(0);
    }

    public static String getPackageName() {
        if (packageName == null) {
            packageName = loadPackageName();
        }
        return packageName;
    }

    public static Integer getVersionCode() {
        if (versionCode == null) {
            versionCode = loadVersionCode();
        }
        return versionCode;
    }

    public static String getVersionName() {
        if (versionName == null) {
            versionName = loadVersionName();
        }
        return versionName;
    }

}
