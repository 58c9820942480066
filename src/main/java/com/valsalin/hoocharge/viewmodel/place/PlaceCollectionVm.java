/*
 * Acts as a thin layer over PlaceCollectionModel for saved places: it loads them from the local
 * database, sorted by distance, and passes un-save requests straight to the model.
 */
package com.valsalin.hoocharge.viewmodel.place;

import com.valsalin.hoocharge.biz.PlaceBiz;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;
import com.valsalin.hoocharge.model.place.PlaceCollectionModel;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.List;

public class PlaceCollectionVm extends BaseVm {

    PlaceCollectionModel collectionModel;

    public PlaceCollectionVm() {
        collectionModel = new PlaceCollectionModel();
    }

    /**
     * Sorting happens in doOnSuccess, in place on the loaded list, so subscribers receive the list
     * already ordered by distance. onTerminateDetach releases references once the Single finishes
     * or is disposed.
     */
    public Single<List<ChargingPlace>> loadDataFromDB(){
        return collectionModel.loadDataFromDB()
                .doOnSuccess(new Consumer<List<ChargingPlace>>() {
                    @Override
                    public void accept(List<ChargingPlace> chargingPlaces) throws Exception {
                        PlaceBiz placeBiz = new PlaceBiz();
                        placeBiz.sortPlaceByDistance(chargingPlaces);
                    }
                })
                .onTerminateDetach();
    }

    public Observable<BaseResponse> unCollectPlace(final long placeId) {
        return collectionModel.unCollectPlace(placeId);
    }
}
