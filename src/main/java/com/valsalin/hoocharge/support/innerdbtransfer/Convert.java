/*
 * Maps rows from the inner tables onto the app's City and ChargingPlace entities, either one
 * object at a time or as whole lists. The list methods call the single-item method for each
 * element and keep the input order. All four methods are package-private, so only classes in this
 * package, such as Transfer, can use them. None of them touches a database; they only copy values
 * between objects.
 */
package com.valsalin.hoocharge.support.innerdbtransfer;

import com.valsalin.hoocharge.entity.City;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;
import com.valsalin.hoocharge.entity.innertable.InnerChargingPlace;
import com.valsalin.hoocharge.entity.innertable.InnerCity;

import java.util.ArrayList;
import java.util.List;

public class Convert {

    /**
     * Copies id, name and province id. The first two come from fields with different names on the
     * inner row: getId feeds setCityId and getName feeds setCityName.
     */
    City convertCity(InnerCity innerCity){
        if(innerCity == null){
            return null;
        }
        City city = new City();
        city.setCityId(innerCity.getId());
        city.setCityName(innerCity.getName());
        city.setProvId(innerCity.getProvId());
        return city;
    }

    /**
     * Null and empty input both give null rather than an empty list, and Transfer reads that as
     * nothing to write. A null element maps to a null entry, so a non-empty input yields a list of
     * exactly the same size. For example, three rows with the middle one null give three entries
     * with a null in the middle.
     */
    List<City> convertCityList(List<InnerCity> cityList){
        if(cityList == null || cityList.isEmpty()){
            return null;
        }
        List<City> list = new ArrayList<>(cityList.size());
        for (InnerCity city :
                cityList) {
            City model = convertCity(city);
            list.add(model);
        }
        return list;
    }

    /**
     * Several fields are renamed on the way. Address becomes fullAddress, bdLat and bdLng become
     * lat and lng, and pileCount, slowCount and quickCount feed the matching Amount setters.
     * provinceId becomes provId. Both the bd and amap coordinate pairs are carried over, so each
     * place keeps two coordinate sets.
     */
    ChargingPlace convertChargingPlace(InnerChargingPlace innerChargingPlace){
        if(innerChargingPlace == null){
            return null;
        }
        ChargingPlace chargingPlace = new ChargingPlace();
        chargingPlace.setPlaceId(innerChargingPlace.getPlaceId());
        chargingPlace.setName(innerChargingPlace.getName());
        chargingPlace.setFullAddress(innerChargingPlace.getAddress());
        chargingPlace.setLat(innerChargingPlace.getBdLat());
        chargingPlace.setLng(innerChargingPlace.getBdLng());
        chargingPlace.setOpened(innerChargingPlace.getOpened());
        chargingPlace.setStatus(innerChargingPlace.getStatus());
        chargingPlace.setPileAmount(innerChargingPlace.getPileCount());
        chargingPlace.setRateJson(innerChargingPlace.getRateJson());
        chargingPlace.setCityId(innerChargingPlace.getCityId());
        chargingPlace.setProvId(innerChargingPlace.getProvinceId());
        chargingPlace.setAmapLat(innerChargingPlace.getAmapLat());
        chargingPlace.setAmapLng(innerChargingPlace.getAmapLng());
        chargingPlace.setSlowAmount(innerChargingPlace.getSlowCount());
        chargingPlace.setQuickAmount(innerChargingPlace.getQuickCount());
        chargingPlace.setPlaceNature(innerChargingPlace.getPlaceNature());
        return chargingPlace;
    }

    /**
     * This follows the same null-or-empty-to-null rule as convertCityList.
     */
    List<ChargingPlace>  convertChargingPlaceList(List<InnerChargingPlace> chargingPlaceList){
        if(chargingPlaceList == null || chargingPlaceList.isEmpty()){
            return null;
        }
        List<ChargingPlace> list = new ArrayList<>(chargingPlaceList.size());
        for (InnerChargingPlace chargingPlace :
                chargingPlaceList) {
            ChargingPlace model = convertChargingPlace(chargingPlace);
            list.add(model);
        }
        return list;
    }
}
