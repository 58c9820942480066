package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.NavelOrangeActivityResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * NavelOrangeRequest
 */

public interface INavelOrangeRequest {


    /**
     * 获取脐橙入口信息
     * @return
     */
    @GET("orangeActivity")
    Observable<NavelOrangeActivityResponse> getNavelOrangeAD();
}
