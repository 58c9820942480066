/*
 * Pages through the charging place table of the inner DAO session, which comes from a different
 * getter than the readable and writeable sessions.
 */
package com.valsalin.hoocharge.support.data.local.db.dao.impl;

import com.valsalin.hoocharge.entity.innertable.InnerChargingPlace;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.local.db.dao.InnerChargingPlaceDao;

import java.util.List;

/**
 * 充电点表DAO接口实现类
 *
 */
public class InnerChargingPlaceDaoImpl implements InnerChargingPlaceDao {


    @Override
    public List<InnerChargingPlace> list(int offset, int limit) {
        // offset skips rows before limit applies, so offset 20 and limit 10 return rows 21 to 30.
        // No ordering is set on the query.
        List<InnerChargingPlace> chargingPlaces = DaoManager.getInstance().getInnerDaoSession()
                .getInnerChargingPlaceDao()
                .queryBuilder()
                .limit(limit)
                .offset(offset)
                .build()
                .list();
        return chargingPlaces;
    }
}
