/*
 * Reads the insurance card bag that has not yet been shown and marks it as shown, both through the
 * one IInsuranceRequest service built in the constructor, lifting each call after the
 * judgeNetworkBeforRequest check.
 */
package com.valsalin.hoocharge.support.data.remote.request.impl;

import com.valsalin.hoocharge.entity.CardBagIdResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;
import com.valsalin.hoocharge.support.data.remote.request.IInsuranceRequest;

import io.reactivex.Observable;

public class InsuranceRequest extends BaseRequest2 {

    IInsuranceRequest insuranceService;
    public InsuranceRequest() {
        this.insuranceService = getRequest(IInsuranceRequest.class);
    }

    /**
     * 获取未展示的保险卡包
     */
    public Observable<CardBagIdResponse> getUnshowInsuranceCadBag() {
        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) return observable;
        return lift(insuranceService.getUnshowInsuranceCadBag());
    }

    /**
     * 设置保险卡包已展示
     */
    public Observable setInsuranceCadBagShown() {
        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) return observable;
        // The returned Observable is a raw type, so callers get no checked item type.
        return lift(insuranceService.setInsuranceCadBagShown());
    }
}
