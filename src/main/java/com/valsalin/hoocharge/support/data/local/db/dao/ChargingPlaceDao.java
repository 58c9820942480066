/*
 * Declares charging-place lookups by id, id list, city, or city plus ids, or inside a
 * longitude/latitude box given by its bounds. It also declares bulk insert-or-replace, all rows,
 * and the list of city ids.
 */
package com.valsalin.hoocharge.support.data.local.db.dao;

import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;

import java.util.List;

public interface ChargingPlaceDao {
    ChargingPlace findById(Long id);

    void insertOrReplace(List<ChargingPlace> list);

    List<ChargingPlace> listByRange(double minLongitude, double maxLongitude, double minLatitude, double maxLatitude);

    List<ChargingPlace> findByCity(Long cityId);

    List<Long> listCityId();

    List<ChargingPlace> findAll();

    List<ChargingPlace> findById(List<Long> ids);

    List<ChargingPlace> findByCityIdAndIds(Long cityId, List<Long> ids);
}
