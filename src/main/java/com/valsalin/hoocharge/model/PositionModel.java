package com.valsalin.hoocharge.model;

import com.valsalin.hoocharge.entity.PositionEntity;
import com.valsalin.hoocharge.support.data.remote.request.user.PositionRequest;

import io.reactivex.Observable;

/**
 * Looks up city information for a latitude and longitude. Each call creates a new PositionRequest
 * and returns its Observable unchanged.
 */
public class PositionModel {
    /**
     * 根据经纬度获得城市信息.
     */
    public Observable<PositionEntity> getCity(final double latitude,final double longitude){
        PositionRequest positionRequest = new PositionRequest();
        return positionRequest.getData(latitude,longitude);
    }
}
