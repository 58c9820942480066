/*
 * Fetches the list of car brands and unwraps the response down to its array of rows; a non-null
 * Observable from the base-class network check is returned instead of making the call.
 */
package com.valsalin.hoocharge.support.data.remote.request.car;

import com.valsalin.hoocharge.entity.car.CarBrand;
import com.valsalin.hoocharge.entity.car.CarBrandResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * 获取车辆品牌
 *
 */
public class CarBrandRequest extends BaseRequest2 {

    public Observable<CarBrand[]> getCarBrand() {
        Observable checkNetworkObservable = judgeNetworkBeforRequest();
        if (null != checkNetworkObservable) return checkNetworkObservable;
        return lift(getRequest(ICarBrandRequest.class).getCarBrand())
                .map(new Function<CarBrandResponse, CarBrand[]>() {
                    @Override
                    public CarBrand[] apply(@NonNull CarBrandResponse response) throws Exception {
                        // Unwraps data then rows, so subscribers receive only the brand array
                        // rather than the response envelope.
                        return response.getData().getRows();
                    }
                })
                .onTerminateDetach();

    }


}
