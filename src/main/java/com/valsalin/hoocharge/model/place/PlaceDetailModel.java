/*
 * Gathers data for a place detail screen. Activity info and tags, pictures, a paged pile list,
 * pile status for given places, and collect or uncollect actions each go through a fresh remote
 * request. isPlaceCollected reads the collection state from the local database instead.
 */
package com.valsalin.hoocharge.model.place;

import com.valsalin.hoocharge.entity.ActivityInfoEntity;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.chargingpile.PileList;
import com.valsalin.hoocharge.entity.chargingplace.ActivityTag;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;
import com.valsalin.hoocharge.entity.pilestats.PileStats;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.remote.request.place.ActivityRequest;
import com.valsalin.hoocharge.support.data.remote.request.place.CollectPlaceRequest;
import com.valsalin.hoocharge.support.data.remote.request.place.PileListRequest;
import com.valsalin.hoocharge.support.data.remote.request.place.PileStatusRequest;
import com.valsalin.hoocharge.support.data.remote.request.place.PlacePicRequest;
import com.valsalin.hoocharge.support.data.remote.request.place.UnCollectPlaceRequest;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.List;

public class PlaceDetailModel {

    public Observable<ActivityInfoEntity> getActivityInfo(long placeId) {
        return new ActivityRequest().getActivityInfo(placeId);
    }

    public Observable<List<ActivityTag>> getActivitys(long placeId) {
        return new PileListRequest().getActivitys(placeId);
    }

    public Observable<String[]> getPlacePic(long placeId) {
        return new PlacePicRequest().getPlacePic(placeId);
    }

    /**
     * pageIndex and pageSize are passed unchanged to PileListRequest; no bounds are checked here.
     */
    public Observable<PileList> getPileList(long placeId, int pageIndex, int pageSize) {
        return new PileListRequest().getPileList(placeId, pageIndex, pageSize);
    }

    public Observable<List<PileStats>> getPileStatus(List<ChargingPlace> placeList) {
        return new PileStatusRequest().getPileStatus(placeList);
    }

    /**
     * unCollectPlace and collectPlace only send the remote request. They do not touch the local
     * collected-place table that isPlaceCollected reads.
     */
    public Observable<BaseResponse> unCollectPlace(long placeId) {
        return new UnCollectPlaceRequest().uncollectPlace(placeId);
    }

    public Observable<BaseResponse> collectPlace(long placeId) {
        return new CollectPlaceRequest().collectPlace(placeId);
    }

    /**
     * No subscribeOn is applied, so the DAO query runs on whichever thread subscribes unless the
     * caller adds a scheduler. onTerminateDetach releases references once the stream ends.
     */
    public Single<Boolean> isPlaceCollected(final Long uid, final Long placeId) {
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> e) throws Exception {
                e.onSuccess(DaoManager.getInstance().getCollectedPlaceDao().isCollected(uid, placeId));
            }
        }).onTerminateDetach();
    }

}
