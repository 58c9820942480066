/*
 * Keeps each user's collected charging places as (uid, placeId) rows. Private helpers do the
 * deletes and counts, and the public methods check for null ids before calling them. insert
 * removes any matching pair first, isCollected and getCountByUid share one counting helper, and
 * syncCollectedPlace replaces a user's whole set. Writes use the writeable session and are
 * synchronized on the instance.
 */
package com.valsalin.hoocharge.support.data.local.db.dao.impl;

import android.database.Cursor;

import com.valsalin.hoocharge.entity.CollectedPlace;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.local.db.DaoUtils;
import com.valsalin.hoocharge.support.data.local.db.dao.CollectedPlaceDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 收藏充电点表DAO层实现类
 *
 */
public class CollectedPlaceDaoImpl implements CollectedPlaceDao {

    /**
     * 删除指定用户下的所有充电点
     *
     * @param uid
     */
    private void deleteByUid(Long uid) {
        // Deletes directly in SQL without detaching cached entities, so CollectedPlace objects
        // already loaded in the session are not removed from it.
        DaoManager.getInstance().getWriteableDaoSession().getCollectedPlaceDao()
                .queryBuilder()
                .where(com.valsalin.hoocharge.support.data.local.db.dao.gen.CollectedPlaceDao.Properties.Uid.eq(uid))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * 删除指定用户下的指定充电点
     *
     * @param uid
     * @param placeId
     */
    private void deleteByUidAndPlaceId(Long uid, Long placeId) {
        DaoManager.getInstance().getWriteableDaoSession().getCollectedPlaceDao()
                .queryBuilder()
                .where(com.valsalin.hoocharge.support.data.local.db.dao.gen.CollectedPlaceDao.Properties.Uid.eq(uid),
                        com.valsalin.hoocharge.support.data.local.db.dao.gen.CollectedPlaceDao.Properties.PlaceId.eq(placeId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * 统计指定用户下，充电点的数量
     *
     * @param uid
     * @param placeId
     * @param isContainPlaceId 是否包含查询 placeId
     * @return
     */
    private int countPlaces(Long uid, Long placeId, boolean isContainPlaceId) {
        // Both guards return 0. uid is always required, and placeId is required only when
        // isContainPlaceId asks to filter by it.
        int count = 0;

        if (uid == null) {
            return count;
        }

        if ((placeId == null) && isContainPlaceId) {
            return count;
        }

        QueryBuilder<CollectedPlace> queryBuilder = DaoManager.getInstance().getReadableDaoSession()
                .getCollectedPlaceDao().queryBuilder();
        // With the flag set, the count covers one (uid, placeId) pair; otherwise it covers every
        // row of the user.
        if (isContainPlaceId) {
            queryBuilder.where(com.valsalin.hoocharge.support.data.local.db.dao.gen.CollectedPlaceDao.Properties.Uid.eq(uid),
                    com.valsalin.hoocharge.support.data.local.db.dao.gen.CollectedPlaceDao.Properties.PlaceId.eq(placeId));
        } else {
            queryBuilder.where(com.valsalin.hoocharge.support.data.local.db.dao.gen.CollectedPlaceDao.Properties.Uid.eq(uid));
        }

        // 统计
        try {
            long result = queryBuilder.buildCount().count();
            // The long count is clamped to int. For example, 3,000,000,000 rows would report
            // 2,147,483,647 rather than wrap to a negative number. A DaoException leaves the count
            // at 0.
            count = result > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) result;
        } catch (DaoException e) {
            e.printStackTrace();
        }

        return count;
    }

    @Override
    public synchronized void delete(Long uid, Long placeId) {
        if (uid == null || placeId == null) {
            return;
        }

        deleteByUidAndPlaceId(uid, placeId);
    }

    @Override
    public List<CollectedPlace> findByUid(Long uid) {
        if (uid == null) {
            return null;
        }

        List<CollectedPlace> results = DaoManager.getInstance().getReadableDaoSession().getCollectedPlaceDao()
                .queryBuilder()
                .where(com.valsalin.hoocharge.support.data.local.db.dao.gen.CollectedPlaceDao.Properties.Uid.eq(uid))
                .distinct()
                .build().list();
        return results;
    }

    @Override
    public List<Long> findPlaceIdByUid(Long uid) {
        if (uid == null) {
            return null;
        }

        List<Long> result = null;
        // uid is bound as the only query argument in its string form. The column and table names
        // come from the generated DAO.
        String sql = " SELECT " + com.valsalin.hoocharge.support.data.local.db.dao.gen.CollectedPlaceDao.Properties.PlaceId.columnName +
                " FROM " +
                DaoManager.getInstance().getReadableDaoSession().getCollectedPlaceDao().getTablename() +
                " WHERE " + com.valsalin.hoocharge.support.data.local.db.dao.gen.CollectedPlaceDao.Properties.Uid.columnName + "=?";
        Cursor cursor = null;
        try {
            cursor = DaoManager.getInstance().getReadableDaoSession().getDatabase()
                    .rawQuery(sql, new String[]{uid.toString()});
            // The list is created only when rows exist, so a user with no collections gets null,
            // not an empty list.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                result = new ArrayList<Long>(cursor.getCount());
                do {
                    result.add(cursor.getLong(0));
                } while (cursor.moveToNext());
            }
        } finally {
            DaoUtils.closeCursor(cursor);
        }

        return result;
    }

    @Override
    public int getCountByUid(Long uid) {
        // Passing false makes the helper ignore the null placeId and count every row of the user.
        return countPlaces(uid, null, false);
    }

    @Override
    public synchronized long insert(Long uid, Long placeId) {
        long result = -1;
        // Deleting the pair before inserting leaves at most one row for it from this path. The
        // return value is the new row id, or -1 when either id is null.
        if (uid == null || placeId == null) {
            return result;
        }

        // 先删除
        deleteByUidAndPlaceId(uid, placeId);
        // 再插入
        result = DaoManager.getInstance().getWriteableDaoSession().getCollectedPlaceDao()
                .insert(new CollectedPlace(uid, placeId));

        return result;
    }

    @Override
    public boolean isCollected(Long uid, Long placeId) {
        // A null uid or placeId gives a count of 0 and therefore false.
        int count = countPlaces(uid, placeId, true);
        return count > 0;
    }

    @Override
    public synchronized void syncCollectedPlace(Long uid, Long[] placeIds) {
        if (uid == null) {
            return;
        }

        // 先清空
        deleteByUid(uid);

        // 再添加
        if (placeIds != null && placeIds.length > 0) {
            // Null entries in placeIds are skipped. A null or empty array leaves the user with no
            // collected places after the clear above.
            List<CollectedPlace> collectedPlaces = new ArrayList<>(placeIds.length);
            for (Long placeId : placeIds) {
                if (placeId == null) {
                    continue;
                }
                collectedPlaces.add(new CollectedPlace(uid, placeId));
            }

            if (!collectedPlaces.isEmpty()) {
                // insertInTx adds the batch in one transaction; plain inserts are enough because
                // the user's rows were just deleted.
                DaoManager.getInstance().getWriteableDaoSession().getCollectedPlaceDao()
                        .insertInTx(collectedPlaces);
            }

        }

    }
}
