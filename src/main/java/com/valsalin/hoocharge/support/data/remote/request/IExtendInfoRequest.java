package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * ExtendInfoRequest
 */

public interface IExtendInfoRequest {

    /**
     * 设置用户性别
     * @param sex 1男  2女
     * @return Observable
     */
    @GET("user/extend/sex")
    Observable<BaseResponse> setSex(@Query("sex") String sex);

    /**
     * 设置生日
     * @param birthday 时间戳
     * @return Observable
     */
    @GET("user/extend/birthday")
    Observable<BaseResponse> setBirthday(@Query("birthday") String birthday);

}
