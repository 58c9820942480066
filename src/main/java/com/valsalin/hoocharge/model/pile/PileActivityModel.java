/*
 * Fetches pile activity data by building a fresh PileActivityRequest on each call and returning
 * its Observable untouched. It covers the activity sign for a pid, and place activity rates looked
 * up either by pid or by serial number plus place id.
 */
package com.valsalin.hoocharge.model.pile;

import com.valsalin.hoocharge.entity.PileActivitySignEntity;
import com.valsalin.hoocharge.entity.PlaceRateItemEntity;
import com.valsalin.hoocharge.support.data.remote.request.pile.PileActivityRequest;

import io.reactivex.Observable;

import java.util.List;

public class PileActivityModel {

    public Observable<PileActivitySignEntity> getPileActivitySign(String pid) {
        return new PileActivityRequest().getPileActivitySign(pid);
    }

    public Observable<List<PlaceRateItemEntity>> getPlaceActivityRate(String pid) {
        return new PileActivityRequest().getPlaceActivityRate(pid);
    }

    public Observable<List<PlaceRateItemEntity>> getPlaceActivityRateByPid(String serialNumber,String placeId) {
        return new PileActivityRequest().getPlaceActivityRateByPid(serialNumber,placeId);
    }
}
