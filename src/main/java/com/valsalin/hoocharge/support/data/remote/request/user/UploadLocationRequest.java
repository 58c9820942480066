/*
 * Uploads the current position for a logged-in user. It reads uid and token from UserMemoryCache,
 * converts the given coordinates with GPSUtils.bd09_To_gps84, and sends them labelled wgs84 to an
 * explicit base address.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.common.Networks;
import com.valsalin.hoocharge.common.cache.MyPositionCache;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;
import com.valsalin.hoocharge.support.map.GPSUtils;
import com.valsalin.hoocharge.util.StringUtils;

import io.reactivex.Observable;

public class UploadLocationRequest extends BaseRequest2 {

    public Observable<BaseResponse> uploadLocation(MyPositionCache.LatLng latLng) {
        Long uid = UserMemoryCache.getInstance().getUid();
        String token = UserMemoryCache.getInstance().getToken();
        // Returns null instead of an Observable when offline, when no uid is cached, when the
        // token is blank or when latLng is null, so callers must check for null before
        // subscribing.
        if (!Networks.getInstance().isNetConnected() || uid == null || StringUtils.isBlank(token) || latLng == null) {
            return null;
        }
        // The conversion is called with latitude first; element 0 of its result is sent as
        // longitude and element 1 as latitude.
        double longitude = GPSUtils.bd09_To_gps84(latLng.getLat(), latLng.getLng())[0];
        double latitude = GPSUtils.bd09_To_gps84(latLng.getLat(), latLng.getLng())[1];


        return lift(getRequest(IUploadLocationRequest.class, "https://api3.charging.example/").uploadLocation(longitude, latitude, "wgs84"));
    }
}
