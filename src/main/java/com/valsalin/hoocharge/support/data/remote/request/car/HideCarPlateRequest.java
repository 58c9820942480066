/*
 * Sends a hide flag for the full plate number, passing the int unchanged as the query value; a
 * non-null network-check Observable is returned instead of the request.
 */
package com.valsalin.hoocharge.support.data.remote.request.car;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;

/**
 * 是否隐藏完整车牌号码
 *
 */
public class HideCarPlateRequest extends BaseRequest2 {
    /**
     * 隐藏车牌
     *
     * @param hide 是否隐藏
     */
    public Observable<BaseResponse> hidePlate(int hide) {
        Observable checkNetworkObservable = judgeNetworkBeforRequest();
        if (null != checkNetworkObservable) return checkNetworkObservable;
        return lift(getRequest(IHideCarPlateRequest.class).hidePlate(hide));
    }
}
