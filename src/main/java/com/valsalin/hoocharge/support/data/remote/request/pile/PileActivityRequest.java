/*
 * Exposes three activity lookups from IPileActivityRequest as observables of plain entities: a
 * pile's activity sign by activity code, and activity rate lists by place or by pile serial plus
 * place. Each method runs the same sequence. judgeNetworkBeforRequest may supply a replacement
 * observable; otherwise the service is built against the explicit base address, passed through
 * lift, unwrapped with getData and detached on termination.
 */
package com.valsalin.hoocharge.support.data.remote.request.pile;

import com.valsalin.hoocharge.entity.PileActivitySignEntity;
import com.valsalin.hoocharge.entity.PileActivitySignResponse;
import com.valsalin.hoocharge.entity.PlaceRateInfoResponse;
import com.valsalin.hoocharge.entity.PlaceRateItemEntity;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

public class PileActivityRequest extends BaseRequest2 {

    /**
     * 获取桩的活动标识
     */
    public Observable<PileActivitySignEntity> getPileActivitySign(String activityCode) {
        // A non-null value here is returned in place of the request, so no service call is made.
        Observable<PileActivitySignEntity> preRequest = judgeNetworkBeforRequest();
        if (preRequest != null) {
            return preRequest;
        }
        return lift(getRequest(IPileActivityRequest.class, "https://api3.charging.example/").getPileActivitySign(activityCode))
                .map(new Function<PileActivitySignResponse, PileActivitySignEntity>() {
                    @Override
                    public PileActivitySignEntity apply(PileActivitySignResponse response) throws Exception {
                        // RxJava 2 does not allow a mapper to return null, so a response without
                        // data reaches the subscriber as onError rather than as an empty item.
                        return response.getData();
                    }
                }).onTerminateDetach();
    }

    public Observable<List<PlaceRateItemEntity>> getPlaceActivityRate(String placeId) {
        Observable<List<PlaceRateItemEntity>> preRequest = judgeNetworkBeforRequest();
        if (preRequest != null) {
            return preRequest;
        }
        return lift(getRequest(IPileActivityRequest.class, "https://api3.charging.example/").getPlaceActivityRate(placeId))
                .map(new Function<PlaceRateInfoResponse, List<PlaceRateItemEntity>>() {
                    @Override
                    public List<PlaceRateItemEntity> apply(PlaceRateInfoResponse response) throws Exception {
                        return response.getData();
                    }
                }).onTerminateDetach();
    }

    /**
     * Both pileSn and placeId are sent, and the result has the same PlaceRateItemEntity list shape
     * as getPlaceActivityRate.
     */
    public Observable<List<PlaceRateItemEntity>> getPlaceActivityRateByPid(String pileSn, String placeId) {
        Observable<List<PlaceRateItemEntity>> preRequest = judgeNetworkBeforRequest();
        if (preRequest != null) {
            return preRequest;
        }
        return lift(getRequest(IPileActivityRequest.class, "https://api3.charging.example/").getPlaceActivityRateByPid(pileSn, placeId))
                .map(new Function<PlaceRateInfoResponse, List<PlaceRateItemEntity>>() {
                    @Override
                    public List<PlaceRateItemEntity> apply(PlaceRateInfoResponse response) throws Exception {
                        return response.getData();
                    }
                }).onTerminateDetach();
    }
}
