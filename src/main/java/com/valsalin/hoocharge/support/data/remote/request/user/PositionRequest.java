/*
 * Looks up the city for a longitude and latitude through IPositonRequest against an explicit base
 * address, then unwraps the PositionResponse into its PositionEntity. It never calls
 * judgeNetworkBeforRequest, so no network pre-check can stop the request.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.PositionEntity;
import com.valsalin.hoocharge.entity.PositionResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;
import com.valsalin.hoocharge.support.data.remote.request.IPositonRequest;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class PositionRequest extends BaseRequest2 {

    public Observable<PositionEntity> getData(double longitude, double latitude) {
        return lift(getRequest(IPositonRequest.class, "https://api3.charging.example/")
                .getCity(longitude, latitude))
                .map(new Function<PositionResponse, PositionEntity>() {
                    @Override
                    public PositionEntity apply(PositionResponse response) throws Exception {
                        // A null getData() makes RxJava 2 map fail the stream instead of emitting
                        // a PositionEntity.
                        return response.getData();
                    }
                })
                .onTerminateDetach();
    }
}
