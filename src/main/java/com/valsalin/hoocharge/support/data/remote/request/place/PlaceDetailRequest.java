/*
 * Fetches the details of one charging place by id through IPlaceDetailRequest and emits the data
 * part of the response. When the base class's network check returns an Observable, that is
 * returned instead of calling the server.
 */
package com.valsalin.hoocharge.support.data.remote.request.place;

import com.valsalin.hoocharge.entity.PlaceDetailEntity;
import com.valsalin.hoocharge.entity.PlaceDetailResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class PlaceDetailRequest extends BaseRequest2 {

    /**
     * 获取充电场站信息详情
     */
    public Observable<PlaceDetailEntity> getPlaceDetail(long placeId) {
        Observable exception = judgeNetworkBeforRequest();
        if (exception != null) {
            return exception;
        }

        // Uses the two-argument getRequest, with its own server address string.
        return lift(getRequest(IPlaceDetailRequest.class, "https://api3.charge.example/").getPlaceDetail(placeId))
                .map(new Function<PlaceDetailResponse, PlaceDetailEntity>() {
                    @Override
                    public PlaceDetailEntity apply(PlaceDetailResponse placeDetailResponse) throws Exception {
                        return placeDetailResponse.getData();
                    }
                })
                .onTerminateDetach();
    }
}
