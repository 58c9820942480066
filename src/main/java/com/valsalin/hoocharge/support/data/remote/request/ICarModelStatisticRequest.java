/*
 * Retrofit service that reads whether the car-model prompt should show and sends the chosen model
 * type.
 */
package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.CarModelStatisticShowResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ICarModelStatisticRequest {
    @GET("getUserVehicleModelIsShow")
    Observable<CarModelStatisticShowResponse> getUserVehicleModelIsShow();

    /**
     * The int modelType goes out as the modelType query parameter.
     */
    @GET("updateUserVehicleModel")
    Observable<BaseResponse> updateUserVehicleModel(@Query("modelType") int modelType);
}
