/*
 * Submits a pile installation request with city, address description, address and
 * latitude/longitude, and emits the server's BaseResponse unchanged. The base-class pre-check runs
 * first.
 */
package com.valsalin.hoocharge.support.data.remote.request.place;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;

/**
 * 用户报装桩
 */
public class CreatePileRequest extends BaseRequest2 {


    public Observable<BaseResponse> createPile(String city, String addrDesc, String addr, double lat, double lng) {

        Observable<BaseResponse> checkBeforeObservable = judgeNetworkBeforRequest();
        if (checkBeforeObservable != null) {
            return checkBeforeObservable;
        }
        return lift(getRequest(ICreatePileRequest.class)
                .createPile(city, addrDesc, addr, lat, lng));
    }
}
