/*
 * Turns a charging place's stored rate JSON into a list of fee-and-time entries, and looks up a
 * place's nature text. Both read the local database on the io scheduler. computeFeesAndTime chains
 * three maps: load the place by id, parse its rates and sort them by start time, then convert each
 * rate with PlaceBiz. One PlaceBiz instance is created per call and shared by the parse and
 * compute steps.
 */
package com.valsalin.hoocharge.model.pile;

import android.text.TextUtils;

import com.valsalin.hoocharge.biz.PlaceBiz;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlaceRate;
import com.valsalin.hoocharge.entity.dto.ElectricityFeesDTO;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class PileCostDetailModel {

    public PileCostDetailModel() {
    }

    public Observable<List<ElectricityFeesDTO>> computeFeesAndTime(Long placeId) {
        final PlaceBiz placeBiz = new PlaceBiz();

        return Observable.just(placeId)
                .subscribeOn(Schedulers.io())
                .map(new Function<Long, ChargingPlace>() {
                    @Override
                    public ChargingPlace apply(@NonNull Long placeId) throws Exception {
                        // If no place has this id, findById's result is passed on. RxJava 2 map
                        // rejects a null return with a NullPointerException, which ends the stream
                        // with an error.
                        return DaoManager.getInstance().getChargingPlaceDao().findById(placeId);
                    }
                })
                .map(new Function<ChargingPlace, List<ChargingPlaceRate>>() {
                    @Override
                    public List<ChargingPlaceRate> apply(@NonNull ChargingPlace chargingPlace) throws Exception {
                        // If parseRateJson returns null, this map returns null as well, and the
                        // stream fails in the same way.
                        List<ChargingPlaceRate> chargingPlaceRates = placeBiz.parseRateJson(
                                chargingPlace.getRateJson());

                        // Sorting is skipped when there are zero or one rates, since those lists
                        // are already in order.
                        if (chargingPlaceRates != null && chargingPlaceRates.size() > 1) {
                            Collections.sort(chargingPlaceRates, new Comparator<ChargingPlaceRate>() {
                                @Override
                                public int compare(ChargingPlaceRate o1, ChargingPlaceRate o2) {
                                    // Comparing explicitly instead of subtracting keeps the order
                                    // correct across the full int range. For example, start times
                                    // 480, 0 and 720 sort to 0, 480 and 720. Equal start times
                                    // compare as 0, and Collections.sort is stable, so tied rates
                                    // keep their parsed order.
                                    int st1 = o1.getStartTime(), st2 = o2.getStartTime();

                                    // 升序
                                    if (st1 < st2) {
                                        return -1;
                                    } else if (st1 > st2) {
                                        return 1;
                                    }

                                    return 0;
                                }
                            });

                        }

                        return chargingPlaceRates;
                    }

                })
                .map(new Function<List<ChargingPlaceRate>, List<ElectricityFeesDTO>>() {
                    @Override
                    public List<ElectricityFeesDTO> apply(@NonNull List<ChargingPlaceRate> chargingPlaceRates) throws
                            Exception {
                        // Builds one DTO per rate, in sorted order, with each computed
                        // independently by PlaceBiz.
                        List<ElectricityFeesDTO> electricityFeesList = new LinkedList<>();
                        for (ChargingPlaceRate rate : chargingPlaceRates) {
                            ElectricityFeesDTO dto = placeBiz.computeFeesAndTimes(rate);
                            electricityFeesList.add(dto);
                        }
                        return electricityFeesList;
                    }
                })
                .onTerminateDetach();
    }


    /**
     * Returns an empty string both when the place is missing and when its nature is null or empty.
     * The Single therefore succeeds for any id, and callers cannot tell those cases apart.
     */
    public Single<String> getPlaceNature(final long placeId) {
        return Single.just(placeId)
                .subscribeOn(Schedulers.io())
                .map(new Function<Long, String>() {
                    @Override
                    public String apply(Long placeId) throws Exception {
                        ChargingPlace chargingPlace = DaoManager.getInstance().getChargingPlaceDao().findById(placeId);

                        return (chargingPlace == null || TextUtils.isEmpty(chargingPlace.getPlaceNature())) ? "" :
                                chargingPlace.getPlaceNature();
                    }
                })
                .onTerminateDetach();
    }

}
