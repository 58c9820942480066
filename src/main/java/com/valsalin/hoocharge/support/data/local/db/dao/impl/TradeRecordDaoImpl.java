/*
 * Reads and writes TradeDataRecord rows through greenDAO. It takes a readable session from the
 * DaoManager singleton for counts and queries, and a writable one for deletes and inserts. The
 * count and list queries skip rows whose TradeData is null. Every method that takes a userId
 * returns early, with 0 or null, when it is null instead of querying. Both count overloads share
 * one private helper that adds an optional TradeType filter.
 */
package com.valsalin.hoocharge.support.data.local.db.dao.impl;

import com.valsalin.hoocharge.entity.trade.TradeDataRecord;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.local.db.dao.TradeRecordDao;
import com.valsalin.hoocharge.support.data.local.db.dao.gen.TradeDataRecordDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;

public class TradeRecordDaoImpl implements TradeRecordDao {

    /**
     * Builds Uid = userId AND TradeData IS NOT NULL, adds TradeType = type only when type is
     * non-null, and returns the row count. A DaoException is printed and leaves the result at 0.
     */
    private int countTradeRecords(Long userId, Integer type) {
        int size = 0;
        if (userId == null) {
            return size;
        }

        try {
            QueryBuilder<TradeDataRecord> recordQueryBuilder = DaoManager.getInstance().getReadableDaoSession().getTradeDataRecordDao().queryBuilder()
                    .where(TradeDataRecordDao.Properties.Uid.eq(userId), TradeDataRecordDao.Properties.TradeData.isNotNull());

            if (type != null) {
                recordQueryBuilder.where(TradeDataRecordDao.Properties.TradeType.eq(type));
            }

            long count = recordQueryBuilder.buildCount().count();
            // Clamps the long count into int range, so a count of 3000000000 returns 2147483647.
            size = count > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) count;
        } catch (DaoException e) {
            e.printStackTrace();
        }

        return size;
    }

    @Override
    public int count(Long userId) {
        return countTradeRecords(userId, null);
    }

    @Override
    public void delete(Integer type, Long tradeId) {
        if (type == null || tradeId == null) {
            return;
        }

        // Matches on type and tradeId only, with no user filter, so matching rows of every user
        // are removed. Entity objects already loaded into the session are not detached from its
        // cache.
        DaoManager.getInstance().getWriteableDaoSession().getTradeDataRecordDao().queryBuilder()
                .where(TradeDataRecordDao.Properties.TradeType.eq(type),
                        TradeDataRecordDao.Properties.TradeId.eq(tradeId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public Date getLatestTime(Long userId) {
        if (userId == null) {
            return null;
        }

        // Takes the single newest row for this user by TradeTime descending. Rows with a null
        // TradeTime are excluded so a match always has a time, and no match yields null.
        TradeDataRecord record = DaoManager.getInstance().getReadableDaoSession().getTradeDataRecordDao().queryBuilder()
                .where(TradeDataRecordDao.Properties.Uid.eq(userId), TradeDataRecordDao.Properties.TradeTime.isNotNull())
                .limit(1).orderDesc(TradeDataRecordDao.Properties.TradeTime)
                .build().unique();
        return record != null ? record.getTradeTime() : null;
    }

    @Override
    public synchronized void insertOrReplace(List<TradeDataRecord> records) {
        if (records == null || records.isEmpty()) {
            return;
        }

        DaoManager.getInstance().getWriteableDaoSession().getTradeDataRecordDao().insertOrReplaceInTx(records);
    }

    @Override
    public List<TradeDataRecord> listLatest(Long userId, Date tradeTime,
                                            int limit, List<String> tradeCodes,
                                            Integer... types) {
        if (userId == null) {
            return null;
        }

        QueryBuilder<TradeDataRecord> recordQueryBuilder = DaoManager.getInstance().getReadableDaoSession().getTradeDataRecordDao().queryBuilder()
                .where(TradeDataRecordDao.Properties.Uid.eq(userId), TradeDataRecordDao.Properties.TradeData.isNotNull());

        // The bound is inclusive, so a record stamped exactly at tradeTime is included.
        if (tradeTime != null) {
            recordQueryBuilder.where(TradeDataRecordDao.Properties.TradeTime.le(tradeTime));
        }

        // Null entries are dropped before the IN filter, so types {1, null, 3} becomes TradeType
        // IN (1, 3). An array holding only nulls adds no type filter at all.
        if (types != null && types.length > 0) {
            List<Integer> typeList = new ArrayList<>(types.length);
            for (int i = 0, len = types.length; i < len; i++) {
                if (types[i] != null) {
                    typeList.add(types[i]);
                }
            }

            if (!typeList.isEmpty()) {
                recordQueryBuilder.where(TradeDataRecordDao.Properties.TradeType.in(typeList));
            }
        }

        // Any row whose UniqueId appears in tradeCodes is left out of the result.
        if (tradeCodes != null && !tradeCodes.isEmpty()) {
            recordQueryBuilder.where(TradeDataRecordDao.Properties.UniqueId.notIn(tradeCodes));
        }

        return recordQueryBuilder.limit(limit)
                .orderDesc(TradeDataRecordDao.Properties.TradeTime)
                .build().list();
    }

    @Override
    public int count(Long userId, int type) {
        return countTradeRecords(userId, type);
    }

    @Override
    public List<TradeDataRecord> listLatest(Long userId, int type, Long startTradeId, int limit) {
        if (userId == null) {
            return null;
        }

        QueryBuilder<TradeDataRecord> recordQueryBuilder = DaoManager.getInstance().getReadableDaoSession().getTradeDataRecordDao().queryBuilder()
                .where(TradeDataRecordDao.Properties.Uid.eq(userId)
                        , TradeDataRecordDao.Properties.TradeType.eq(type)
                        , TradeDataRecordDao.Properties.TradeData.isNotNull());

        // With startTradeId only smaller TradeIds are returned in descending order. Passing the
        // smallest TradeId of one page therefore fetches the next page without overlap, and null
        // starts from the largest.
        if (startTradeId != null) {
            recordQueryBuilder.where(TradeDataRecordDao.Properties.TradeId.lt(startTradeId));
        }

        return recordQueryBuilder
                .limit(limit)
                .orderDesc(TradeDataRecordDao.Properties.TradeId)
                .build().list();
    }
}
