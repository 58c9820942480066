/*
 * Builds the sectioned list for the city picker. Header entries are plain City objects carrying
 * only a localized title. They are followed by the located city, when one is known, and then by
 * the cities that have stored charging places. The located city is matched by name against those
 * cities so it takes the stored id and is not listed twice.
 */
package com.valsalin.hoocharge.model.place;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.cache.MyPositionCache;
import com.valsalin.hoocharge.entity.City;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.util.StringUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市
 */

public class PlaceSelectCityModel {
    public Single<List<City>> loadDataFromDB() {
        return Single.create(new SingleOnSubscribe<List<City>>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<List<City>> e) throws Exception {
                List<City> data = new ArrayList<City>();
                City myPositionCity = null;
                City openedCity = null;
                // A missing cache entry or a blank name drops the whole located-city section,
                // including its header.
                String myPositionCityName = MyPositionCache.getMyPositionCity(false) == null ? null : MyPositionCache.getMyPositionCity(false).getCityName();
                //我的位置
                if (!StringUtils.isBlank(myPositionCityName)) {
                    City head = new City();
                    head.setCityName(AppContext.getInstance().getString(R.string.place_position_city));
                    data.add(head);

                    myPositionCity = new City();
                    myPositionCity.setCityName(myPositionCityName);
                    data.add(myPositionCity);
                }

                // The opened-city header is always added, even when no city ids are found, so the
                // emitted list is never empty.
                City head = new City();
                head.setCityName(AppContext.getInstance().getString(R.string.place_opened_city));
                data.add(head);
                // City ids come from the stored charging places and are then resolved to City rows
                // through the city DAO.
                List<Long> openedCityIds = DaoManager.getInstance().getChargingPlaceDao().listCityId();
                List<City> openedCities = null;
                if (openedCityIds != null && !openedCityIds.isEmpty()) {
                    openedCities = DaoManager.getInstance().getCityDao().findByIds(openedCityIds);
                }

                //如果数据库中有 我的位置 的城市，则把cityId改为数据库的值
                if (openedCities != null && !openedCities.isEmpty() && myPositionCity != null) {
                    for (City c : openedCities) {
                        // Matching is by exact name. If the located city "X" matches a stored city
                        // with id 5, it takes id 5 and that row is removed below. With no match,
                        // no id is set on the located entry here and every opened city stays
                        // listed.
                        if (myPositionCityName.equals(c.getCityName())) {
                            myPositionCity.setCityId(c.getCityId());
                            openedCity = c;
                            break;
                        }
                    }
                    if (openedCity != null) openedCities.remove(openedCity);

                }

                //可用城市
                if (openedCities != null && !openedCities.isEmpty()) {
                    data.addAll(openedCities);
                }
                e.onSuccess(data);
            }
        }).subscribeOn(Schedulers.io()).onTerminateDetach();
    }
}
