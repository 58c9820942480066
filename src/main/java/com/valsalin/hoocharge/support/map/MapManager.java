/*
 * Opens turn-by-turn driving navigation in an installed AMap or Baidu Maps app and wraps the Baidu
 * SDK for locating and map display. Each navigation method checks its coordinates and that the
 * target app is installed, showing a toast on failure, then starts that app with its URI scheme.
 * startPositionMyLocation returns a started LocationClient that the caller keeps and later passes
 * to stopPositionMyLocation. Two helpers draw the user's marker and compute a metre-sized bounding
 * box for a map.
 */
package com.valsalin.hoocharge.support.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.util.SystemUtils;
import com.valsalin.hoocharge.widget.toastcompat.ToastCompat;

/**
 * maps manager
 */

public class MapManager {

    /**
     * Installation is checked by package name through SystemUtils.
     */
    public static boolean isAMapInstalled(Activity activity) {
        return SystemUtils.isAppInstalled(activity, "com.autonavi.minimap");
    }

    public static boolean isBaiduMapInstalled(Activity activity) {
        return SystemUtils.isAppInstalled(activity, "com.baidu.BaiduMap");
    }

    public static void openAmapNavi(Activity activity, Double lat, Double lng) {
        // Only positive latitude and longitude pass, so null, zero and southern or western
        // coordinates are all refused with a toast.
        if (lat == null || lng == null || lat <= 0 || lng <= 0) {
            ToastCompat.makeText(activity, AppContext.getInstance()
                    .getString(R.string.home_map_navi_params_error), Toast.LENGTH_SHORT).show();
            return;
        }

        // check if install amap
        if (!isAMapInstalled(activity)) {
            ToastCompat.makeText(activity, AppContext.getInstance()
                    .getString(R.string.home_map_navi_uninstall_amap), Toast.LENGTH_SHORT).show();
            return;
        }

        // Coordinates are written with Double's string form into the AMap navigation URI.
        Uri url = Uri.parse("androidamap://navi?sourceApplication=sampleapp&lat=" + lat + "&lon=" + lng + "&dev=0&style=2");
        Intent intent = new Intent(Intent.ACTION_VIEW, url);
        // Pinning the package makes the intent go only to AMap, never to another handler of the
        // scheme.
        intent.setPackage("com.autonavi.minimap");
        // If AMap cannot start the activity, the exception is logged and the user sees a failure
        // toast.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastCompat.makeText(activity, AppContext.getInstance()
                    .getString(R.string.home_map_amap_navi_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 唤起百度地图进行导航
     */
    public static void openBaiduRoutePlanNavi(Activity activity, Double lat, Double lng) {
        if (lat == null || lng == null || lat <= 0 || lng <= 0) {
            ToastCompat.makeText(activity, AppContext.getInstance().getString(
                    R.string.home_map_navi_params_error), Toast.LENGTH_SHORT).show();
            return;
        }

        // check if install baidu map
        if (!isBaiduMapInstalled(activity)) {
            ToastCompat.makeText(activity, AppContext.getInstance()
                    .getString(R.string.home_map_navi_uninstall_baidu_map), Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent();
        // The destination is written as "lat,lng" and declared as gcj02 coordinates, with driving
        // mode.
        intent.setData(Uri.parse("baidumap://map/direction?destination=" + lat + "," + lng + "&coord_type=gcj02&mode=driving&src=sampleapp#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end"));
        activity.startActivity(intent);
    }

    public static LocationClient startPositionMyLocation(Context context, BaiduMap baiduMap, BDLocationListener listener) {
        // Shows the position on the map by default.
        return startPositionMyLocation(context, baiduMap, listener, true);
    }

    /**
     * Starts locating; listener gets every fix until stopPositionMyLocation. With showOnMap and a
     * map, the map's my-location layer is switched on.
     */
    public static LocationClient startPositionMyLocation(Context context, BaiduMap baiduMap, BDLocationListener listener, boolean showOnMap) {
        if (showOnMap && baiduMap != null) {
            baiduMap.setMyLocationEnabled(true);
        }
        // Each call builds a new client, so every client returned must be stopped separately.
        LocationClient client = new LocationClient(context);
        client.registerLocationListener(listener);
        client.start();
        return client;
    }

    public static void stopPositionMyLocation(LocationClient client) {
        if (client != null) {
            client.stop();
        }
    }

    /**
     * Shows icon at latLng as the user's position.
     */
    public static void setMyLocationStyle(BaiduMap baiduMap, LatLng latLng, BitmapDescriptor icon) {
        // NORMAL mode with direction enabled and the given icon; the same icon is also added as a
        // marker overlay at latLng.
        baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, icon));
        baiduMap.addOverlay(new MarkerOptions().position(latLng).icon(icon));
    }

    /**
     * The area latDistance metres high and lngDistance metres wide centred on center.
     */
    public static LatLngBounds boundsWithCenterAndLatLngDistance(LatLng center, int latDistance, int lngDistance) {
        // One degree of latitude is taken as 111320 m; longitude degrees shrink by cos(latitude).
        // Example: 2000 m at latitude 60° gives halfLat ≈ 0.008983° and halfLng = 1000 / 55660 ≈
        // 0.017966°.
        double halfLat = latDistance / 2.0 / 111320.0;
        double halfLng = lngDistance / 2.0 / (111320.0 * Math.cos(Math.toRadians(center.latitude)));
        // The south-west and north-east corners are enough for the builder to span the whole box.
        return new LatLngBounds.Builder()
                .include(new LatLng(center.latitude - halfLat, center.longitude - halfLng))
                .include(new LatLng(center.latitude + halfLat, center.longitude + halfLng))
                .build();
    }
}
