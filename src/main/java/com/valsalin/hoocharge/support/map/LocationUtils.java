/*
 * Finds the device's current coordinates and measures great-circle distance between two points.
 * getPosition first checks location permission, showing a consent dialog through CommonDialog and
 * requesting permission when allowed, or reporting onFail. With permission, it picks an enabled
 * provider and then runs two paths at once: a Handler poll of the last known fix every second, and
 * a live update listener. Whichever path first has a fix calls onLocation, stamps the shared
 * lastLocationTime and cancels the other path. isShortTimeGetLocation reads that timestamp so
 * callers can avoid locating again within one second.
 */
package com.valsalin.hoocharge.support.map;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valsalin.hoocharge.common.cache.MyPositionCache;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.util.SystemConfigUtils;

import java.util.List;

/**
 * location utils
 */
public class LocationUtils {

    /**
     * Request code passed to ActivityCompat.requestPermissions, so the activity's
     * permission-result callback can recognise the location request.
     */
    public static final int REQUEST_LOCATION_PERMISSION = 991;

    /**
     * 求解球面两点间距离，单位为米
     */
    public static double getDistance(MyPositionCache.LatLng a, MyPositionCache.LatLng b) {

        // Degrees become radians for the haversine formula below, which gives the central angle
        // between the points.
        double radLat1 = a.getLat() * Math.PI / 180.0;
        double radLng1 = a.getLng() * Math.PI / 180.0;
        double radLat2 = b.getLat() * Math.PI / 180.0;
        double radLng2 = b.getLng() * Math.PI / 180.0;
        double dLat = radLat1 - radLat2;
        double dLng = radLng1 - radLng2;

        double d = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(dLat / 2), 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(dLng / 2), 2)));
        // Central angle times an Earth radius of 6378.137 km gives kilometres; scaling by 10000,
        // rounding and dividing keeps four decimals of a kilometre, that is 0.1 m. Example: one
        // degree of latitude apart gives 0.0174533 rad, about 111.3195 km, returned as 111319.5.
        d = d * 6378.137 * 10000;
        d = (double) Math.round(d) / 10000;
        return d * 1000;
    }

    /**
     * Only onLocation must be implemented; a listener that leaves out the others ignores them.
     */
    public interface OnLocationListener {
        //需要申请权限
        default void onRequest() {
        }

        //拒绝权限
        default void onRefuse() {
        }

        //申请成功
        void onLocation(double latitude, double longitude);

        //失败，一般是服务没有开启
        default void onFail() {
        }
    }

    /**
     * Epoch milliseconds of the last onLocation delivery; it stays 0 until a fix reaches a
     * non-null callback.
     */
    private static long lastLocationTime;

    public static void getPosition(Activity activity, boolean request, OnLocationListener onLocationListener) {
        getPosition(activity, request, null, null, onLocationListener);
    }

    /**
     * 1s内快速调用会不准。这里返回 1s 内是否获取过定位。
     * 原生的api，短时间内调用定位确实很容易不准
     *
     * @return <code>true</code> : 一秒内获取过定位
     */
    public static boolean isShortTimeGetLocation() {
        // Example: a fix delivered at t=5000 and a check at t=5800 give 800 < 1000, so true.
        return System.currentTimeMillis() - lastLocationTime < 1000L;
    }

    /**
     * Must run on a thread with a Looper, because both new Handler() and requestLocationUpdates
     * bind to the calling thread's Looper. onLocation comes once, from the poll or from the update
     * listener. The listener is removed when either one gets a fix or when the poll reports onFail.
     */
    public static void getPosition(Activity activity, boolean request, String title, String subtitle, final OnLocationListener callback) {
        if (null == activity) return;

        // Below Android M, location permissions are granted at install, so the runtime check is
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Locating goes ahead when either fine or coarse permission is granted; only when both
            // are missing is this branch entered.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // With request false, no dialog is shown and the caller only gets onFail.
                if (request) {
                    // 审核期间不申请定位权限
                    if (SystemConfigUtils.isExamine()) {
                        if (null != callback) callback.onFail();
                        return;
                    }

                    // A refusal stored by onRefuse below suppresses the dialog on every later
                    // call.
                    if (new SPData().isRefuseLocation()) {
                        if (callback != null) {
                            callback.onFail();
                        }

                        return;
                    }

                    // Empty or null title and subtitle fall back to the built-in texts.
                    CommonDialog.showUserPermissionDialog(activity, TextUtils.isEmpty(title) ? "开启位置权限" : title, TextUtils.isEmpty(subtitle) ? "允许示例应用获取您当前的定位信息，否则城市天气等信息将无法展示" : subtitle, new CommonDialog.PermissionUserRequestCallBack() {
                        @Override
                        public void onAgree() {
                            // The grant result arrives later through the activity; this method
                            // does not retry locating, so the caller must call getPosition again
                            // after a grant.
                            ActivityCompat.requestPermissions(activity,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                                    REQUEST_LOCATION_PERMISSION);
                            if (callback != null) {
                                callback.onRequest();
                            }
                        }

                        @Override
                        public void onRefuse() {
                            new SPData().saveRefuseLocation(true);
                            if (callback != null) {
                                callback.onRefuse();
                            }
                        }
                    });
                }
                // Reached whether or not the dialog was shown, so the callback gets onFail now and
                // may later get onRequest or onRefuse.
                if (null != callback) callback.onFail();
                return;
            }
        }

        String locationProvider;
        //获取地理位置管理器
        final LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        //获取所有可用的位置提供器
        List<String> providers = locationManager.getProviders(true);
        // Network is preferred over GPS when both are enabled. With neither enabled, onFail is
        // reported and the method returns.
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是Network
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS
            locationProvider = LocationManager.GPS_PROVIDER;
        } else {
            //没有可用的位置提供器时直接返回
            if (null != callback) callback.onFail();
            return;
        }

        // Single-element arrays let the anonymous classes below change the retry counter and set
        // the listener reference.
        final int[] num = {10};
        final LocationListener[] listener = new LocationListener[1];
        // The Handler is tied to the calling thread's Looper, which is where the poll runs.
        final Handler handler = new Handler();
        final String finalLocationProvider = locationProvider;
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // If permission was revoked since the first check, the poll stops with no callback
                // and is not posted again.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // Returns the provider's cached fix, which may be null until the provider has one.
                Location location = locationManager.getLastKnownLocation(finalLocationProvider);

                if (location != null) {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();

                    if (null != callback) {
                        lastLocationTime = System.currentTimeMillis();
                        callback.onLocation(latitude, longitude);
                    }

                    if (handler != null) {
                        handler.removeCallbacks(this);
                    }
                    // listener[0] is already set, because the update listener is registered right
                    // after the first post and before this runs.
                    locationManager.removeUpdates(listener[0]);
                } else {
                    // With num starting at 10, runs that see 10 down to 0 post again; the run that
                    // sees -1 gives up, so onFail comes about 12 seconds after the start with no
                    // fix.
                    if (num[0] < 0) {
                        if (handler != null) {
                            handler.removeCallbacks(this);
                        }

                        locationManager.removeUpdates(listener[0]);
                        if (null != callback) callback.onFail();
                    } else {
                        handler.postDelayed(this, 1000L);
                    }
                }
                // Decremented after the check, so the counter value seen by a run decides whether
                // that run retries.
                num[0]--;
            }
        };
        // The first poll runs after one second; right after this, live updates are requested from
        // the same provider every 500 ms with no minimum distance.
        handler.postDelayed(runnable, 1000L);

        //监视地理位置变化
        locationManager.requestLocationUpdates(locationProvider, 500, 0, listener[0] = new LocationListener() {

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            //当某个位置提供器被关闭
            @Override
            public void onProviderDisabled(String provider) {

            }

            @Override
            public void onLocationChanged(Location location) {
                // The first fix here wins: it is delivered, the listener unregisters itself and
                // the pending poll is cancelled so it cannot deliver again.
                if (location != null) {
                    double longitude = location.getLongitude();
                    double latitude = location.getLatitude();

                    if (null != callback) {
                        lastLocationTime = System.currentTimeMillis();
                        callback.onLocation(latitude, longitude);
                    }

                    // remove listener
                    locationManager.removeUpdates(this);

                    if (handler != null && runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                }
            }
        });
    }
}
