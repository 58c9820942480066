/*
 * Serves place search from the local database. loadCityPlaces returns every stored place of one
 * city or of all cities. loadSearchRecordPlaces turns the comma-separated id history kept in
 * SPData into places in history order, capped at a given count and with distances from the cached
 * user position. saveSearchPlaceRecord writes the same string that loadSearchRecordPlaces parses,
 * so both must keep the comma-separated id format.
 */
package com.valsalin.hoocharge.model.place;

import com.valsalin.hoocharge.common.cache.MyPositionCache;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.map.LocationUtils;
import com.valsalin.hoocharge.util.StringUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PlaceSearchModel {

    /**
     * Whatever the chosen DAO query returns is passed straight to onSuccess, with the query run on
     * the io scheduler.
     */
    public Single<List<ChargingPlace>> loadCityPlaces(final long cityId) {
        return Single.create(new SingleOnSubscribe<List<ChargingPlace>>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<List<ChargingPlace>> e) throws Exception {
                List<ChargingPlace> cityPlaces = null;
                // -123456789L selects places of all cities
                if (cityId == -123456789L) {
                    cityPlaces = DaoManager.getInstance().getChargingPlaceDao().findAll();
                } else {
                    cityPlaces = DaoManager.getInstance().getChargingPlaceDao().findByCity(cityId);
                }
                e.onSuccess(cityPlaces);
            }
        }).subscribeOn(Schedulers.io()).onTerminateDetach();
    }

    /**
     * Reads the id history first and then maps it to places. Because subscribeOn sits upstream of
     * map, both steps run on the io scheduler.
     */
    public Single<List<ChargingPlace>> loadSearchRecordPlaces(final long cityId, final int searchRecordMaxCount) {
        return Single.create(new SingleOnSubscribe<List<Long>>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<List<Long>> e) throws Exception {
                List<Long> searchPlaceRecordIds = new ArrayList<>();
                String searchPlaceRecordStr = new SPData().getSearchPlaceRecord();
                if (!StringUtils.isBlank(searchPlaceRecordStr)) {
                    // Blank and non-numeric pieces are skipped, so a record of "12,,7,x,3" yields
                    // ids [12, 7, 3].
                    String[] ids = searchPlaceRecordStr.split(",");
                    if (ids != null && ids.length > 0) {
                        searchPlaceRecordIds = new ArrayList<>(ids.length);
                        for (String id : ids) {
                            if (StringUtils.isBlank(id)) {
                                continue;
                            }

                            try {
                                searchPlaceRecordIds.add(Long.parseLong(id));
                            } catch (NumberFormatException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }
                e.onSuccess(searchPlaceRecordIds);
            }
        }).subscribeOn(Schedulers.io()).map(new Function<List<Long>, List<ChargingPlace>>() {
            @Override
            public List<ChargingPlace> apply(@NonNull List<Long> searchPlaceRecordIds) throws Exception {
                if (searchPlaceRecordIds.isEmpty()) {
                    return new ArrayList<>();
                } else {
                    List<ChargingPlace> data = null;
                    // The same all-cities marker as in loadCityPlaces drops the city filter and
                    // looks places up by id alone.
                    if (cityId == -123456789L) {
                        data = DaoManager.getInstance().getChargingPlaceDao().findById(searchPlaceRecordIds);
                    } else {
                        data = DaoManager.getInstance().getChargingPlaceDao().findByCityIdAndIds(cityId, searchPlaceRecordIds);
                    }
                    if (data == null || data.isEmpty()) {
                        return new ArrayList<>();
                    } else {
                        // The output follows history order, not DAO order. Take ids [12, 7, 3],
                        // data holding places 3 and 12, and a maximum of 1: id 12 matches and
                        // fills the result, so the loop stops with [12]. Ids with no matching
                        // place are passed over.
                        List<ChargingPlace> result = new ArrayList<>(searchRecordMaxCount);
                        MyPositionCache.LatLng myPos = MyPositionCache.getMyPosition();
                        for (Long id : searchPlaceRecordIds) {
                            if (result.size() >= searchRecordMaxCount) {
                                //已找出最大数量的记录
                                break;
                            }
                            for (ChargingPlace place : data) {
                                if (id == null || place == null || place.getPlaceId() == null) {
                                    continue;
                                }

                                // A repeated id in the history adds the same place object again,
                                // and each copy counts toward the cap.
                                if (id.longValue() == place.getPlaceId().longValue()) {
                                    // The distance is written onto the place objects returned by
                                    // the DAO, and only when a cached position exists; otherwise
                                    // it stays as loaded.
                                    if (myPos != null) {
                                        place.setDistance(LocationUtils.getDistance(new MyPositionCache.LatLng(place.getLat(), place.getLng()), myPos));
                                    }
                                    result.add(place);
                                    break;
                                }
                            }
                        }

                        return result;
                    }
                }
            }
        }).onTerminateDetach();
    }

    public void saveSearchPlaceRecord(String searchPlaceRecordStr) {
        new SPData().saveSearchPlaceRecord(searchPlaceRecordStr);
    }

}
