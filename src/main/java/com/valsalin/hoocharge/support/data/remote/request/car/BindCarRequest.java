/*
 * Binds a car by plate and model id through the endpoint interface, returning the network check's
 * Observable in its place when that check yields one.
 */
package com.valsalin.hoocharge.support.data.remote.request.car;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;

/**
 * 绑定车辆
 *
 */
public class BindCarRequest extends BaseRequest2 {

    /**
     * 绑定车辆
     *
     * @param plate         车牌号码
     * @param autoModelId 汽车系列id
     * @return BaseResponse
     */
    public Observable<BaseResponse> bindCar(
            String plate,
            Long autoModelId) {
        Observable checkNetworkObservable = judgeNetworkBeforRequest();
        // A non-null check result replaces the call, so no request is sent.
        if (null != checkNetworkObservable) return checkNetworkObservable;
        return lift(getRequest(IBindCarRequest.class).bindCar(plate, autoModelId));
    }


}
