/*
 * Copies a window of rows from the inner tables into the app's tables. Each method passes
 * startIndex and length to the inner DAO's list, converts the result with Convert, and writes it
 * with insertOrReplace. Each returns false when the window yields nothing to write, so a caller
 * that advances startIndex can stop at the first false.
 */
package com.valsalin.hoocharge.support.innerdbtransfer;

import com.valsalin.hoocharge.entity.City;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;
import com.valsalin.hoocharge.entity.innertable.InnerChargingPlace;
import com.valsalin.hoocharge.entity.innertable.InnerCity;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;

import java.util.List;

public class Transfer {
    /**
     * Convert has no fields, so this one instance serves every call.
     */
    Convert converter = new Convert();

    public boolean transferChargingPlace(int startIndex, int length){
        List<InnerChargingPlace> innerChargingPlaces = DaoManager.getInstance().getInnerChargingPlaceDao().list(startIndex, length);
        List<ChargingPlace> chargingPlaces = converter.convertChargingPlaceList(innerChargingPlaces);
        // A null list covers both a null and an empty read, because Convert returns null for
        // either.
        if(chargingPlaces == null || chargingPlaces.isEmpty()){
            return false;
        }
        // insertOrReplace replaces rows whose key already exists, so running the same window again
        // does not add duplicates.
        DaoManager.getInstance().getChargingPlaceDao().insertOrReplace(chargingPlaces);
        return true;
    }

    public boolean transferCity(int startIndex, int length){
        List<InnerCity> innerCityList = DaoManager.getInstance().getInnerCityDao().list(startIndex, length);
        List<City> cities = converter.convertCityList(innerCityList);
        if(cities == null || cities.isEmpty()){
            return false;
        }
        DaoManager.getInstance().getCityDao().insertOrReplace(cities);
        return true;
    }
}
