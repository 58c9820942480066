/*
 * Reads from the local database through the DaoManager singleton: a city found by its name, and
 * the charging places stored for a city id, both returned as the DAOs give them.
 */
package com.valsalin.hoocharge.model.place;

import com.valsalin.hoocharge.entity.City;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;

import java.util.List;

public class PlaceMapSearchModel {

    public City getCity(String cityName) {
        return DaoManager.getInstance().getCityDao().findByName(cityName);
    }
    public List<ChargingPlace> getPlaceList(Long cityId){
        return DaoManager.getInstance().getChargingPlaceDao().findByCity(cityId);
    }
}
