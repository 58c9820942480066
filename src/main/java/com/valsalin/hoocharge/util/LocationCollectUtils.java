/*
 * Keeps one location as "lat,lng" text in SPData, and sends either that or the cached current
 * position through the server request classes. Each call is fired and forgotten: responses and
 * errors are dropped.
 */
package com.valsalin.hoocharge.util;

import android.app.Activity;
import android.text.TextUtils;

import com.valsalin.hoocharge.common.cache.MyPositionCache;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.data.remote.request.user.UploadLocationRequest;
import com.valsalin.hoocharge.support.data.remote.request.user.UserInfoRequest;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

/**
 * 位置收集：保存最近一次定位（BD-09），在注册、扫码和登录时上传。
 */
public class LocationCollectUtils {

    /**
     * 保存定位，登录后由 {@link #uploadFirstOpenAppLocation()} 上传
     */
    public static void saveFirstOpenAppLocation(double latitude, double longitude) {
        // Plain concatenation, so 31.2 and 121.5 are stored as "31.2,121.5".
        new SPData().saveFirstOpenAppLocation(latitude + "," + longitude);
    }

    /**
     * 上传保存的定位；没有定位或未登录时不上传
     */
    public static void uploadFirstOpenAppLocation() {
        String saved = new SPData().getFirstOpenAppLocation();
        if (TextUtils.isEmpty(saved)) {
            return;
        }
        try {
            // A missing part or a bad number throws here and is caught, so nothing is sent. The
            // saved text stays in SPData after the upload.
            String[] latLng = saved.split(",");
            // Parsed in the saved order, latitude then longitude.
            MyPositionCache.LatLng position = new MyPositionCache.LatLng(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]));
            subscribe(new UploadLocationRequest().uploadLocation(position));
        } catch (Exception ignored) {
        }
    }

    /**
     * 带事件名（如 "register"、"scan"）上传当前位置；还没有定位时不上传
     *
     * @param placeId 场站id，可为空
     */
    public static void uploadLocation(Activity activity, String event, String placeId) {
        MyPositionCache.LatLng position = MyPositionCache.getMyPosition();
        if (position == null) {
            return;
        }
        // uploadUserInfo takes longitude before latitude.
        subscribe(new UserInfoRequest().uploadUserInfo(event, position.getLng(), position.getLat(), placeId));
    }

    private static void subscribe(Observable<BaseResponse> observable) {
        // A null observable from a request means there is nothing to send.
        if (observable == null) {
            return;
        }
        // The response is ignored; the observer disposes itself on completion or error, and errors
        // are not reported.
        observable.subscribe(new DisposableObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
            }

            @Override
            public void onError(Throwable e) {
                dispose();
            }

            @Override
            public void onComplete() {
                dispose();
            }
        });
    }
}
