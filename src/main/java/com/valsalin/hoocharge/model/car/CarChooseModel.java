/*
 * Fetches the car brand list by building a new CarBrandRequest on each call and returning its
 * Observable unchanged.
 */
package com.valsalin.hoocharge.model.car;

import com.valsalin.hoocharge.entity.car.CarBrand;
import com.valsalin.hoocharge.support.data.remote.request.car.CarBrandRequest;

import io.reactivex.Observable;

public class CarChooseModel {

    public Observable<CarBrand[]> getCarBrand() {
        return new CarBrandRequest().getCarBrand();
    }

}
