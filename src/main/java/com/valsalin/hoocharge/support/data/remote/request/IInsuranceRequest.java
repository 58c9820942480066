package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.CardBagIdResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * InsuranceRequest
 */

public interface IInsuranceRequest {

    /**
     * 获取未显示的保险弹窗
     * @return Observable
     */
    @GET("insurance/activity/bounced/unfinished")
    Observable<CardBagIdResponse> getUnshowInsuranceCadBag();

    /**
     * 告知服务器已展示过保险弹窗
     * @return Observable
     */
    @GET("insurance/activity/bounced/complete")
    Observable<BaseResponse> setInsuranceCadBagShown();
}
