/*
 * Pages through the city table of the inner DAO session.
 */
package com.valsalin.hoocharge.support.data.local.db.dao.impl;

import com.valsalin.hoocharge.entity.innertable.InnerCity;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.local.db.dao.InnerCityDao;

import java.util.List;

/**
 * 城市表DAO接口实现类
 *
 */
public class InnerCityDaoImpl implements InnerCityDao {


    @Override
    public List<InnerCity> list(int offset, int limit) {
        // No sort order is given, so pages follow the database's row order. For example, offset 0
        // and limit 50 reads the first 50 rows.
        List<InnerCity> innerCities = DaoManager.getInstance().getInnerDaoSession().getInnerCityDao()
                .queryBuilder()
                .limit(limit)
                .offset(offset)
                .build()
                .list();
        return innerCities;
    }

}
