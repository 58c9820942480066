/*
 * Queries and stores charging places in the local greenDAO table. Most list queries keep only rows
 * whose status column equals 1 and whose latitude and longitude are set, while the id lookups skip
 * those filters. Reads go through the readable session, and the bulk upsert uses the writeable
 * session under the instance lock. Several methods return null rather than an empty list when
 * their input is null or empty, or when nothing matches.
 */
package com.valsalin.hoocharge.support.data.local.db.dao.impl;

import android.database.Cursor;

import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.local.db.DaoUtils;
import com.valsalin.hoocharge.support.data.local.db.dao.ChargingPlaceDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * 充电点表DAO层实现类
 *
 */
public class ChargingPlaceDaoImpl implements ChargingPlaceDao {


    @Override
    public List<ChargingPlace> findAll() {
        // Conditions passed to where are joined with AND, so a row needs status 1 and both
        // coordinates to appear.
        List<ChargingPlace> chargingPlaces = DaoManager.getInstance().getReadableDaoSession().getChargingPlaceDao()
                .queryBuilder()
                .where(com.valsalin.hoocharge.support.data.local.db.dao.gen.ChargingPlaceDao.Properties.Status.eq(1),
                        com.valsalin.hoocharge.support.data.local.db.dao.gen.ChargingPlaceDao.Properties.Lat.isNotNull(),
                        com.valsalin.hoocharge.support.data.local.db.dao.gen.ChargingPlaceDao.Properties.Lng.isNotNull()).build().list();
        return chargingPlaces;
    }

    @Override
    public List<ChargingPlace> findByCity(Long cityId) {
        // A null city id returns null before any query is built, so callers must handle null as
        // well as an empty list.
        if (cityId == null) {
            return null;
        }

        List<ChargingPlace> chargingPlaces = DaoManager.getInstance().getReadableDaoSession().getChargingPlaceDao()
                .queryBuilder()
                .where(com.valsalin.hoocharge.support.data.local.db.dao.gen.ChargingPlaceDao.Properties.CityId.eq(cityId),
                        com.valsalin.hoocharge.support.data.local.db.dao.gen.ChargingPlaceDao.Properties.Status.eq(1),
                        com.valsalin.hoocharge.support.data.local.db.dao.gen.ChargingPlaceDao.Properties.Lat.isNotNull(),
                        com.valsalin.hoocharge.support.data.local.db.dao.gen.ChargingPlaceDao.Properties.Lng.isNotNull())
                .build().list();
        return chargingPlaces;
    }

    @Override
    public List<ChargingPlace> findByCityIdAndIds(Long cityId, List<Long> chargingPlaceIds) {
        // An empty id list also returns null, since the IN clause would have nothing to match.
        // Unlike findByCity, no status or coordinate filter is applied, so places with any status
        // are returned.
        if (cityId == null || chargingPlaceIds == null || chargingPlaceIds.isEmpty()) {
            return null;
        }

        List<ChargingPlace> chargingPlaces = DaoManager.getInstance().getReadableDaoSession().getChargingPlaceDao()
                .queryBuilder()
                .where(com.valsalin.hoocharge.support.data.local.db.dao.gen.ChargingPlaceDao.Properties.CityId.eq(cityId),
                        com.valsalin.hoocharge.support.data.local.db.dao.gen.ChargingPlaceDao.Properties.PlaceId.in(chargingPlaceIds))
                .build().list();
        return chargingPlaces;
    }

    @Override
    public ChargingPlace findById(Long placeId) {
        ChargingPlace chargingPlace = null;

        if (placeId == null) {
            return chargingPlace;
        }

        // A DaoException from the load is printed and null is returned, which matches the null-id
        // and not-found cases.
        try {
            // loads entity by given primary key.
            chargingPlace = DaoManager.getInstance().getReadableDaoSession().getChargingPlaceDao()
                    .load(placeId);
        } catch (DaoException e) {
            e.printStackTrace();
        }

        return chargingPlace;
    }

    @Override
    public synchronized void insertOrReplace(List<ChargingPlace> chargingPlaces) {
        if (chargingPlaces == null || chargingPlaces.isEmpty()) {
            return;
        }

        // insertOrReplaceInTx writes the whole list in one transaction and replaces rows with the
        // same key. synchronized only serializes writers that use this same instance.
        DaoManager.getInstance().getWriteableDaoSession().getChargingPlaceDao()
                .insertOrReplaceInTx(chargingPlaces);
    }

    @Override
    public List<ChargingPlace> listByRange(double topLeftLatitude, double topLeftLogitude,
                                           double bottomRightLatitude, double bottomRightLogitude) {
        // All bounds are strict. Latitude must lie between bottomRightLatitude and
        // topLeftLatitude, and longitude must be below topLeftLogitude and above
        // bottomRightLogitude. For example, with latitudes 31.3 and 31.1, a place at exactly 31.1
        // is excluded.
        List<ChargingPlace> chargingPlaces = DaoManager.getInstance().getReadableDaoSession().getChargingPlaceDao()
                .queryBuilder()
                .where(com.valsalin.hoocharge.support.data.local.db.dao.gen.ChargingPlaceDao.Properties.Lat.lt(topLeftLatitude),
                        com.valsalin.hoocharge.support.data.local.db.dao.gen.ChargingPlaceDao.Properties.Lat.gt(bottomRightLatitude),
                        com.valsalin.hoocharge.support.data.local.db.dao.gen.ChargingPlaceDao.Properties.Lng.lt(topLeftLogitude),
                        com.valsalin.hoocharge.support.data.local.db.dao.gen.ChargingPlaceDao.Properties.Lng.gt(bottomRightLogitude),
                        com.valsalin.hoocharge.support.data.local.db.dao.gen.ChargingPlaceDao.Properties.Status.eq(1)
                ).build().list();
        return chargingPlaces;
    }

    @Override
    public List<Long> listCityId() {
        List<Long> result = null;
        Cursor cursor = null;

        // The SQL is built only from the generated column and table names, so no arguments are
        // bound. DISTINCT collapses places that share a city into one id.
        String sql = " SELECT DISTINCT " + com.valsalin.hoocharge.support.data.local.db.dao.gen.ChargingPlaceDao.Properties.CityId.columnName + " FROM " +
                DaoManager.getInstance().getReadableDaoSession().getChargingPlaceDao().getTablename() +
                " WHERE " + com.valsalin.hoocharge.support.data.local.db.dao.gen.ChargingPlaceDao.Properties.CityId.columnName + " IS NOT NULL" +
                " AND " + com.valsalin.hoocharge.support.data.local.db.dao.gen.ChargingPlaceDao.Properties.Status.columnName + "=1";

        try {
            cursor = DaoManager.getInstance().getReadableDaoSession().getDatabase().rawQuery(sql, null);
            // The list stays null when no row matches. getLong(0) never meets a null value,
            // because the WHERE clause excludes null city ids.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                result = new ArrayList<Long>(cursor.getCount());
                do {
                    result.add(cursor.getLong(0));
                } while (cursor.moveToNext());
            }
        } finally {
            // The cursor is closed in finally, so it is released even if the query or a read
            // throws.
            DaoUtils.closeCursor(cursor);
        }

        return result;
    }

    @Override
    public List<ChargingPlace> findById(List<Long> chargingPlaceIds) {
        // Returns null for a null or empty id list. Rows are matched by place id alone, without
        // the status or coordinate filters.
        if (chargingPlaceIds == null || chargingPlaceIds.isEmpty()) {
            return null;
        }

        List<ChargingPlace> chargingPlaces = DaoManager.getInstance().getReadableDaoSession().getChargingPlaceDao()
                .queryBuilder()
                .where(com.valsalin.hoocharge.support.data.local.db.dao.gen.ChargingPlaceDao.Properties.PlaceId.in(chargingPlaceIds))
                .build().list();
        return chargingPlaces;
    }


}
