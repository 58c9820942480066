package com.valsalin.hoocharge.support.data.remote.request.place;

import com.valsalin.hoocharge.entity.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 用户报装桩<br>
 */
public interface ICreatePileRequest {

    /***
     * 用户报装桩
     * @param city 城市
     * @param addrDesc 位置
     * @param addr 地址
     * @param lat 纬度
     * @param lng 经度
     */
    @GET("pile/create")
    Observable<BaseResponse> createPile(@Query("city") String city, @Query("addrDesc") String addrDesc, @Query("addr") String addr,
                                 @Query("lat") double lat, @Query("lng") double lng);
}
