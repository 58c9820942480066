/*
 * Caches move-car records in a greenDAO table keyed by rid, each record carrying a FromUid and a
 * ToUid. Queries sort by descending rid. getLatest takes the top rid where the user appears on
 * either side, and the two list methods page backwards from an exclusive rid cursor. Writes insert
 * or replace by key, one at a time or as a batch.
 */
package com.valsalin.hoocharge.support.data.local.db.dao.impl;

import com.valsalin.hoocharge.entity.MoveCarRecord;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.local.db.dao.MoveCarRecordDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class MoveCarRecordDaoImpl implements MoveCarRecordDao {

    /**
     * Loads by primary key; a null rid gives null without running a query.
     */
    @Override
    public MoveCarRecord get(Long rid) {
        if (rid == null) {
            return null;
        }
        return DaoManager.getInstance().getReadableDaoSession().getMoveCarRecordDao().load(rid);
    }

    /**
     * Matches records where the user is either FromUid or ToUid and keeps only the one with the
     * highest rid. list() with limit 1 yields at most one element, and an empty result maps to
     * null.
     */
    @Override
    public MoveCarRecord getLatest(Long uid) {
        if (uid == null) {
            return null;
        }
        QueryBuilder<MoveCarRecord> builder = DaoManager.getInstance().getReadableDaoSession()
                .getMoveCarRecordDao().queryBuilder();
        List<MoveCarRecord> records = builder.where(builder.or(com.valsalin.hoocharge.support.data.local.db.dao.gen.MoveCarRecordDao.Properties.FromUid.eq(uid),
                com.valsalin.hoocharge.support.data.local.db.dao.gen.MoveCarRecordDao.Properties.ToUid.eq(uid)))
                .limit(1)
                .orderDesc(com.valsalin.hoocharge.support.data.local.db.dao.gen.MoveCarRecordDao.Properties.Rid)
                .build()
                .list();
        if (records == null || records.isEmpty()) {
            return null;
        }
        return records.get(0);
    }

    /**
     * Replaces any stored record with the same key; null is ignored.
     */
    @Override
    public void insertOrReplace(MoveCarRecord record) {
        if (record != null) {
            DaoManager.getInstance().getWriteableDaoSession().getMoveCarRecordDao().insertOrReplace(record);
        }
    }

    /**
     * The batch is written in one transaction, and null or empty lists are skipped.
     */
    @Override
    public void insertOrReplace(List<MoveCarRecord> records) {
        if (records != null && !records.isEmpty()) {
            DaoManager.getInstance().getWriteableDaoSession().getMoveCarRecordDao().insertOrReplaceInTx(records);
        }
    }

    /**
     * Pages through records with this FromUid, highest rid first. With pageSize 10 and beforeRid
     * null the first call returns the 10 highest rids. Passing the lowest rid of that page as
     * beforeRid returns the next 10, since lt excludes the cursor itself.
     */
    @Override
    public List<MoveCarRecord> listByFromUid(Long fromUid, int pageSize, Long beforeRid) {
        if (fromUid == null) {
            return null;
        }

        QueryBuilder<MoveCarRecord> builder = DaoManager.getInstance().getReadableDaoSession()
                .getMoveCarRecordDao().queryBuilder()
                .where(com.valsalin.hoocharge.support.data.local.db.dao.gen.MoveCarRecordDao.Properties.FromUid.eq(fromUid));
        if (beforeRid != null) {
            builder.where(com.valsalin.hoocharge.support.data.local.db.dao.gen.MoveCarRecordDao.Properties.Rid.lt(beforeRid));
        }
        return builder.limit(pageSize).orderDesc(com.valsalin.hoocharge.support.data.local.db.dao.gen.MoveCarRecordDao.Properties.Rid).build().list();
    }

    /**
     * Mirror of listByFromUid filtered on ToUid, with the same descending rid order and exclusive
     * cursor paging.
     */
    @Override
    public List<MoveCarRecord> listByToUid(Long toUid, int pageSize, Long beforeRid) {
        if (toUid == null) {
            return null;
        }

        QueryBuilder<MoveCarRecord> builder = DaoManager.getInstance().getReadableDaoSession()
                .getMoveCarRecordDao().queryBuilder()
                .where(com.valsalin.hoocharge.support.data.local.db.dao.gen.MoveCarRecordDao.Properties.ToUid.eq(toUid));
        if (beforeRid != null) {
            builder.where(com.valsalin.hoocharge.support.data.local.db.dao.gen.MoveCarRecordDao.Properties.Rid.lt(beforeRid));
        }
        return builder.limit(pageSize).orderDesc(com.valsalin.hoocharge.support.data.local.db.dao.gen.MoveCarRecordDao.Properties.Rid).build().list();
    }
}
