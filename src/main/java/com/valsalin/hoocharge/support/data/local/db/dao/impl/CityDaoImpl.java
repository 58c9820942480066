/*
 * Manages the city table: lookups by an id list or by name, a full listing, and seeding from a
 * bundled JSON resource. initCityData parses the raw city file with Gson and hands its rows to
 * insertOrReplace. That method upserts them in one transaction through the writeable session.
 */
package com.valsalin.hoocharge.support.data.local.db.dao.impl;

import com.google.gson.Gson;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.entity.City;
import com.valsalin.hoocharge.entity.CityResponse;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.local.db.dao.CityDao;
import com.valsalin.hoocharge.util.FileUtils;
import com.valsalin.hoocharge.util.StringUtils;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 城市表DAO层实现类
 *
 */
public class CityDaoImpl implements CityDao {


    @Override
    public List<City> findByIds(List<Long> cityIds) {
        // Null or empty input returns null instead of an empty list.
        if (cityIds == null || cityIds.isEmpty()) {
            return null;
        }

        List<City> cities = DaoManager.getInstance().getReadableDaoSession().getCityDao()
                .queryBuilder()
                .where(com.valsalin.hoocharge.support.data.local.db.dao.gen.CityDao.Properties.CityId.in(cityIds)).build().list();

        return cities;
    }

    @Override
	public City findByName(String cityName) {
		if (StringUtils.isBlank(cityName)) {
			return null;
        }

        City city = null;
        final com.valsalin.hoocharge.support.data.local.db.dao.gen.CityDao cityDao = DaoManager.getInstance().getReadableDaoSession().getCityDao();
        QueryBuilder<City> queryBuilder = cityDao.queryBuilder();

        // A row matches when either its search name or its city name equals the input exactly.
        // limit(1) keeps unique() from failing when several cities match, so the first returned
        // row wins.
        queryBuilder.where(queryBuilder.or(com.valsalin.hoocharge.support.data.local.db.dao.gen.CityDao.Properties.SearchName.eq(cityName), com.valsalin.hoocharge.support.data.local.db.dao.gen.CityDao.Properties.CityName
                .eq(cityName))).limit(1);
        city = queryBuilder.build().unique();

		return city;
	}

    @Override
    public List<City> getAllCity() {
        List<City> cityList = DaoManager.getInstance().getReadableDaoSession().getCityDao()
                .queryBuilder()
                .build().list();
        return cityList;
    }

    @Override
    public void initCityData() {
        // 从raw资源中获取城市数据
        String jsonStr = FileUtils.read(AppContext.getInstance().getResources().openRawResource(R.raw.city), false, "utf-8");
        // A blank file ends seeding without touching the table.
        if (StringUtils.isBlank(jsonStr)) {
            return;
        }
        jsonStr = jsonStr.trim();
        // Parse failures are printed and swallowed, so a malformed file leaves existing rows
        // unchanged. A response without data is skipped, and null or empty rows are ignored by
        // insertOrReplace.
        try {
            Gson gson = new Gson();
            CityResponse response = gson.fromJson(jsonStr, CityResponse.class);
            if (response != null && response.getData() != null) {
                insertOrReplace(response.getData().getRows());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void insertOrReplace(List<City> cities) {

        if (cities == null || cities.isEmpty()) {
            return;
        }

        DaoManager.getInstance().getWriteableDaoSession().getCityDao()
                .insertOrReplaceInTx(cities);
    }
}
