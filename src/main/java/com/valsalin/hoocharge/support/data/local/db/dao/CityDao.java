/*
 * Declares city listing, lookup by name or ids, bulk insert-or-replace, and a call that loads
 * initial city data.
 */
package com.valsalin.hoocharge.support.data.local.db.dao;

import com.valsalin.hoocharge.entity.City;

import java.util.List;

public interface CityDao {
    List<City> getAllCity();

    void insertOrReplace(List<City> list);

    City findByName(String name);

    List<City> findByIds(List<Long> ids);

    void initCityData();
}
