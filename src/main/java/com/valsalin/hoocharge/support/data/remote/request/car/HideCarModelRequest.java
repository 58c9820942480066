/*
 * Sends a hide flag for car model info, passing the int unchanged as the query value; a non-null
 * network-check Observable is returned instead of the request.
 */
package com.valsalin.hoocharge.support.data.remote.request.car;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;

/**
 * 隐藏车系信息
 *
 */
public class HideCarModelRequest extends BaseRequest2 {
    /**
     * 隐藏车系信息
     *
     * @param hide 是否隐藏
     */
    public Observable<BaseResponse> hideCarModel(int hide) {
        Observable checkNetworkObservable = judgeNetworkBeforRequest();
        if (null != checkNetworkObservable) return checkNetworkObservable;
        return lift(getRequest(IHideCarModelRequest.class).hideCarModel(hide));
    }
}
