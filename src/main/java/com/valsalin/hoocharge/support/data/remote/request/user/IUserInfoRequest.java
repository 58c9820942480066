/*
 * Retrofit declarations for reading the user profile, the monthly charge count and the unread
 * package count, for marking packages as seen, and for reporting user info with coordinates and
 * place ids. UserInfoRequest calls these, passing an explicit base address for all of them except
 * getUserInfo.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.MonthCountResponse;
import com.valsalin.hoocharge.entity.UnReadPackageResponse;
import com.valsalin.hoocharge.entity.UserInfoResponse;
import com.valsalin.hoocharge.entity.UserResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IUserInfoRequest {


    @GET("user/get")
    Observable<UserResponse> getUserInfo();

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL.
     */
    @GET("/getUserInfo")
    Observable<UserInfoResponse> getUserInfoByApi3();

    @GET("user/info/collect")
    Observable<BaseResponse> collectUserInfo(@Query("event") String event,
                                             @Query("lng") double lng, @Query("lat") double lat,
                                             @Query("placeIds") String placeId);

    @GET("user/getUserMonthChargeCount")
    Observable<MonthCountResponse> getUserMonthChargeCount();

    @GET("user/newPackageCount")
    Observable<UnReadPackageResponse> getUserUnReadPackageCount();

    @GET("user/update/queryPackageCountTime")
    Observable<BaseResponse> updatePackageSee();

}
