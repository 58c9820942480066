/*
 * Forwards a new pile's place name, address, model and coordinates to a fresh CreatePileRequest on
 * each call and returns its response observable unchanged.
 */
package com.valsalin.hoocharge.model.place;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.support.data.remote.request.place.CreatePileRequest;

import io.reactivex.Observable;

public class PlaceCreatePileModel {
    public Observable<BaseResponse> createPile(String placeName, String address, String model, double lng, double lat){
        CreatePileRequest request = new CreatePileRequest();
        return request.createPile(placeName, address, model, lng, lat);
    }
}
