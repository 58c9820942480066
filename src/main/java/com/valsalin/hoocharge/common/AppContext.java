/*
 * Application subclass that tracks the top activity and whether any activity is visible. When the
 * app returns to the foreground with a logged-in user, it reports changes in location and
 * notification permission. onCreate runs initialize unless AppStateManager is already initialized.
 * initialize stores the static instance, starts AppStateManager, and registers lifecycle
 * callbacks. Those callbacks count started minus stopped activities, which isAppInBackground
 * reads, and they set mResume on each return to the foreground.
 */
package com.valsalin.hoocharge.common;

import android.app.Activity;
import android.app.NotificationManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.support.AppStateManager;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.data.remote.request.UserEventRequest;

import io.reactivex.observers.DisposableObserver;

public class AppContext extends MultiDexApplication {

    private static AppContext instance = null;
    private static final String TAG = AppContext.class.getSimpleName();

    /**
     * Set whenever an activity starts and cleared only when that same activity is destroyed; it
     * can be null.
     */
    public static Activity mTopActivity; //程序的最上层activity

    //已启动的Activity个数
    private int activityCount;

    /**
     * Whether a red-package activity is running, as last fetched.
     */
    public boolean mHasRedPackageActivity;
    /**
     * Set each time the app comes to the foreground, so the red-package state is fetched again.
     */
    public boolean mResume;

    private void initialize() {
        // The static instance is set before anything else, so code run from AppStateManager below
        // can already reach getInstance().
        instance = this;

        AppStateManager.getInstance().initApp(getApplicationContext());

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                mTopActivity = activity;
                // A count of zero means no activity was visible, so this start brings the app to
                // the foreground. Moving between activities starts the new one before stopping the
                // old one, so the count stays above zero then.
                if (activityCount == 0) {//第一个界面启动
                    mResume = true;
                    //保存权限状态
                    if (UserMemoryCache.isInitialized() && UserMemoryCache.getInstance().isLogin()) {
                        // Permission status is reported only when the user cache exists and a user
                        // is logged in.
                        reportPermissionStatus();
                    }
                }
                activityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Paired with the increment on start. Two started activities with one stopped
                // leave a count of 1, so the app still counts as foreground.
                activityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only the recorded activity is cleared, so destroying an older activity does not
                // wipe a newer top one.
                if (mTopActivity == activity) {
                    mTopActivity = null;
                }
            }
        });
    }

    /**
     * 主要是记录定位和通知的权限是否开启，用于统计
     */
    private void reportPermissionStatus() {
        // Compares the live GPS provider state with the value stored last time.
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // 判断GPS是否正常启动
        boolean isProvide = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        //app获取到的定位状态
        boolean spProvide = new SPData().isProvideGps();

        // A report goes out only on a change. If GPS is now off but stored as on, "0" is sent and
        // false is stored; the next foreground with GPS still off sends nothing.
        if (isProvide != spProvide) {
            //跟原来的状态不一样
            DisposableObserver<BaseResponse> openLocationInformationObservable = new DisposableObserver<BaseResponse>() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(BaseResponse result) {
                }
            };

            // The observer ignores the outcome and the new state is saved immediately, so a failed
            // report is not sent again unless the state changes once more.
            new UserEventRequest().reportUserEvent("openLocationInformation", isProvide ? "1" : "0")
                .subscribe(openLocationInformationObservable);
            //保存状态
            new SPData().saveProvideGps(isProvide);
        }

        // areNotificationsEnabled needs API 24, so below that the notification state is neither
        // read nor reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            boolean isEnabled = notificationManager.areNotificationsEnabled();
            boolean spNotice = new SPData().isOpenNotice();
            if (isEnabled != spNotice) {
                //跟原来的状态不一样
                DisposableObserver<BaseResponse> openNotificationPermissions = new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseResponse result) {
                    }
                };

                // Same change-only rule as GPS: "1" or "0" is sent, then the state is stored
                // whatever the reply.
                new UserEventRequest().reportUserEvent("openNotificationPermissions", isEnabled ? "1" : "0")
                    .subscribe(openNotificationPermissions);
                //保存状态
                new SPData().saveOpenNotice(isEnabled);
            }
        }
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static Activity getTopActivity() {
        return mTopActivity;
    }

    public boolean isAppInBackground() {
        // True whenever no started activity remains, including before any activity has started.
        return activityCount <= 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // If AppStateManager already reports initialized, initialize is skipped and only this
        // message is logged.
        if (AppStateManager.isInitialized()) {
            Logger.debug(TAG, "应用已在运行，跳过系统初始化");
            return;
        }

        Logger.debug(TAG, "AppContext onCreate call.");

        long start = System.currentTimeMillis();

        // The time spent in initialize is measured and logged in milliseconds.
        initialize();

        long cost = System.currentTimeMillis() - start;
        Logger.debug(TAG, "初始化耗时：" + cost + "毫秒");

    }

    @Override
    public void onTerminate() {
        Logger.debug(TAG, "AppContext Terminate call.");

        super.onTerminate();
    }
}
