/*
 * Supplies the favourites list. unCollectPlace removes a collection remotely, and loadDataFromDB
 * reads the current user's collected place ids and the matching places from the local database on
 * the io scheduler.
 */
package com.valsalin.hoocharge.model.place;

import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.remote.request.place.UnCollectPlaceRequest;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏列表Model。
 *
 */
public class PlaceCollectionModel {
    public Observable<BaseResponse> unCollectPlace(long placeId) {
        return new UnCollectPlaceRequest().uncollectPlace(placeId);
    }

    public Single<List<ChargingPlace>> loadDataFromDB() {
        return Single.create(new SingleOnSubscribe<List<ChargingPlace>>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<List<ChargingPlace>> e) throws Exception {
                // The uid is read from the in-memory user cache at subscription time, so the list
                // belongs to whoever is logged in then.
                Long uid = UserMemoryCache.getInstance().getUid();
                List<Long> collectPlaceIds = DaoManager.getInstance().getCollectedPlaceDao().findPlaceIdByUid(uid);
                List<ChargingPlace> collectPlaces = null;
                if (collectPlaceIds != null && !collectPlaceIds.isEmpty()) {
                    collectPlaces = DaoManager.getInstance().getChargingPlaceDao().findById(collectPlaceIds);
                }
                // Never emits null. When no ids are stored, or the place lookup returns null, an
                // empty list is delivered instead, so the caller can render it without a null
                // check.
                if (collectPlaces == null) {
                    collectPlaces = new ArrayList<>(1);
                }
                e.onSuccess(collectPlaces);
            }
        }).subscribeOn(Schedulers.io()).onTerminateDetach();
    }
}
