/*
 * Two car-model calls on the api3 host. When there is no network, each returns the error
 * observable before building any request. Otherwise it passes the service call through lift.
 */
package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.CarModelStatisticShowResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * 车型收集请求
 */
public class CarModelStatisticRequest extends BaseRequest2 {

    public Observable<Boolean> getUserVehicleModelIsShow() {
        // The raw Observable lets the no-network observable be returned as any type; it emits only
        // an error, so no item of the wrong type reaches subscribers.
        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) {
            return observable;
        }
        // Unwraps the Boolean data of a response that passed lift's code check.
        return lift(getRequest(ICarModelStatisticRequest.class,"https://api3.appservice.example/").getUserVehicleModelIsShow()).map(new Function<CarModelStatisticShowResponse, Boolean>() {
            @Override
            public Boolean apply(CarModelStatisticShowResponse carModelStatisticShowResponse) throws Exception {
                return carModelStatisticShowResponse.getData();
            }
        }).onTerminateDetach();
    }

    public Observable<BaseResponse> updateUserVehicleModel(int modelType) {

        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) {
            return observable;
        }
        // Gives the BaseResponse itself, so reaching onNext means the server code passed lift's
        // check.
        return lift(getRequest(ICarModelStatisticRequest.class,"https://api3.appservice.example/").updateUserVehicleModel(modelType)).onTerminateDetach();
    }
    
}
