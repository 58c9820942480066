/*
 * Downloads the city list from the server in one call that takes no parameters, and emits the rows
 * from the response data as a List of City.
 */
package com.valsalin.hoocharge.support.data.remote.request.place;

import com.valsalin.hoocharge.entity.City;
import com.valsalin.hoocharge.entity.CityResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

public class SyncCityRequest extends BaseRequest2 {

    /**
     * 同步所有城市
     */
    public Observable<List<City>> syncCity() {
        // When the base class's network check yields an Observable, it is returned at once and the
        // server is not called.
        Observable exception = judgeNetworkBeforRequest();
        if (exception != null) return exception;

        return lift(getRequest(ISyncCityRequest.class).syncCity())
                .map(new Function<CityResponse, List<City>>() {
                    @Override
                    public List<City> apply(@NonNull CityResponse cityResponse) throws Exception {
                        return cityResponse.getData().getRows();
                    }
                })
                .onTerminateDetach();
    }
}
