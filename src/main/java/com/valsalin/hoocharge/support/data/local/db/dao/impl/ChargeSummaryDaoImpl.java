/*
 * Reads and writes charge summary rows keyed by a user id through greenDAO. Lookups use the
 * readable session and upserts use the writeable one.
 */
package com.valsalin.hoocharge.support.data.local.db.dao.impl;

import com.valsalin.hoocharge.entity.ChargeSummary;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.local.db.dao.ChargeSummaryDao;

import org.greenrobot.greendao.DaoException;

/**
 * 充电摘要表DAO层实现类
 *
 */
public class ChargeSummaryDaoImpl implements ChargeSummaryDao {


    @Override
    public ChargeSummary findByUid(Long uid) {
        ChargeSummary chargeSummary = null;
        if (uid == null) {
            return chargeSummary;
        }

        // load treats uid as the primary key. A DaoException is printed and swallowed, so the
        // caller gets null, the same as for a null uid or a missing row.
        try {
            chargeSummary = DaoManager.getInstance().getReadableDaoSession().getChargeSummaryDao().load(uid);
        } catch (DaoException e) {
            e.printStackTrace();
        }

        return chargeSummary;
    }

    @Override
    public synchronized long insertOrReplace(ChargeSummary chargeSummary) {
        // -1 marks a skipped null entity; otherwise the greenDAO row id from the upsert is
        // returned.
        long result = -1;
        if (chargeSummary == null) {
            return result;
        }

        // insert or replace
        result = DaoManager.getInstance().getWriteableDaoSession().getChargeSummaryDao().insertOrReplace(chargeSummary);

        return result;
    }
}
