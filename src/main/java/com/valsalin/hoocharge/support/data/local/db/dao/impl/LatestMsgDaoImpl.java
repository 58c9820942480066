/*
 * Keeps one latest-message row per user and type, or per user, type and target id, in a greenDAO
 * table, and reads, rewrites and deletes those rows. The insertOrUpdate methods go through
 * saveLatestMsg, which checks the entry with isValidMsg, looks for an existing row, and then
 * either inserts a new one or hands off to updateMsgSql. updateMsgSql builds a raw UPDATE whose
 * column set depends on the type. Entries are stored or updated only when they pass isValidMsg,
 * which admits types 3 to 7. Every writing public method is synchronized on this instance, so an
 * existence check and the following insert or update cannot interleave with another write through
 * the same object, while the two read methods take no lock.
 */
package com.valsalin.hoocharge.support.data.local.db.dao.impl;

import com.valsalin.hoocharge.entity.LatestMsg;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.local.db.dao.LatestMsgDao;
import com.valsalin.hoocharge.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class LatestMsgDaoImpl implements LatestMsgDao {

    /**
     * Upsert for a single entry, where invalid or null input is dropped silently. The lookup key
     * depends on the type: for example, a type 6 entry with uid 42 and target "g1" updates the row
     * with uid 42, type 6 and target "g1" if one exists, and otherwise inserts a new row.
     */
    private void saveLatestMsg(LatestMsg latestMsg) {
        if (!isValidMsg(latestMsg)) {
            return;
        }

        boolean exist = false;
        // isValidMsg has already limited the type to 3 to 7, so one of the two branches always
        // runs. exist stays false only when no matching row was found or the count query failed.
        switch (latestMsg.getType()) {
            // types 3 and 4 keep a single entry per user
            case 3:
            case 4:
                exist = existsByUidAndType(latestMsg.getUid(), latestMsg.getType());
                break;
            // types 5, 6 and 7 keep one entry per user and target
            case 5:
            case 6:
            case 7:
                exist = existsByUidTypeAndTarget(latestMsg.getUid(), latestMsg.getType(), latestMsg.getTargetId());
                break;
        }
        if (exist) {
            updateMsgSql(latestMsg);
        } else {
            // The insert goes through the generated DAO and writes every field of the entity,
            // whereas the update path changes only the columns chosen in updateMsgSql.
            DaoManager.getInstance().getWriteableDaoSession()
                    .getLatestMsgDao()
                    .insert(latestMsg);
        }
    }

    /**
     * Counts rows matching uid, type and target id. A DaoException is printed and leaves count at
     * 0, so the caller treats the entry as new and inserts it.
     */
    private boolean existsByUidTypeAndTarget(long uid, int type, String targetId) {
        long count = 0L;
        try {
            count = DaoManager.getInstance()
                    .getReadableDaoSession()
                    .getLatestMsgDao()
                    .queryBuilder()
                    .where(com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.Uid.eq(uid),
                            com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.Type.eq(type),
                            com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.TargetId.eq(targetId))
                    .buildCount()
                    .count();
        } catch (DaoException e) {
            e.printStackTrace();
        }
        return count > 0 ? true : false;
    }

    /**
     * Accepts only non-null entries of type 3 to 7, and for types 5, 6 and 7 also requires a
     * target id that StringUtils.isBlank does not reject.
     */
    private boolean isValidMsg(LatestMsg latestMsg) {
        if (latestMsg == null) {
            return false;
        }
        int type = latestMsg.getType();
        if (type != 3
                && type != 4
                && type != 5
                && type != 6
                && type != 7) {
            return false;
        }
        // target-bound types need a target id
        if (type == 5
                || type == 6
                || type == 7) {
            if (StringUtils.isBlank(latestMsg.getTargetId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same count-based lookup as existsByUidTypeAndTarget but without the target filter, with the
     * same fallback to false when the query throws.
     */
    private boolean existsByUidAndType(long uid, int type) {
        long count = 0L;
        try {
            count = DaoManager.getInstance().getReadableDaoSession().getLatestMsgDao().queryBuilder()
                    .where(com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.Uid.eq(uid),
                            com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.Type.eq(type))
                    .buildCount().count();
        } catch (DaoException e) {
            e.printStackTrace();
        }
        return count > 0 ? true : false;
    }

    /**
     * Rewrites the rows for the entry's uid and type, plus target id for types 5 to 7, with raw
     * SQL, so only the listed columns change. For type 5 with uid 42 the statement becomes UPDATE
     * table SET content=?, time=?, top=?, title=?, icon url=?, unread count=? WHERE uid = 42 AND
     * type = 5 AND target id = ? with seven bind values. For type 3 or 4 it sets content, time,
     * top, msg id and unread count with five values and no target condition.
     */
    private void updateMsgSql(LatestMsg latestMsg) {
        // The base SQL ends with a comma after the top column, so every branch below must append
        // at least one more column before WHERE.
        String sql = "UPDATE " + DaoManager.getInstance().getReadableDaoSession().getLatestMsgDao().getTablename() + " SET "
                + com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.Content.columnName + " =?, "
                + com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.Time.columnName + " =?, "
                + com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.Top.columnName + " =?, ";
        // Values are collected in the same order as the placeholders appear in the final
        // statement, so any branch that adds a column must add its value at the matching position.
        List<String> bindArgs = new ArrayList<>();
        bindArgs.add(latestMsg.getContent());
        // Time is bound as its epoch milliseconds in text form, or as SQL NULL when absent.
        bindArgs.add(latestMsg.getTime() == null ? null : ("" + latestMsg.getTime().getTime()));
        String top = latestMsg.getTop() ? "1" : "0";
        bindArgs.add(top);
        int type = latestMsg.getType();

        // tmp holds the optional target id condition. It stays empty for types 3 and 4, and below
        // it also decides whether a target id value is bound.
        String tmp = "";
        if (type == 7) {
            sql += com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.Title.columnName + " =?, "
                    + com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.BgColor.columnName + " =?, "
                    + com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.UnReadCount.columnName + " =? ";
            tmp = " AND " + com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.TargetId.columnName + " = ?";

            bindArgs.add(latestMsg.getTitle());
            bindArgs.add(latestMsg.getBgColor());
            bindArgs.add("" + latestMsg.getUnReadCount());

        } else if (type == 6) {
            sql += com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.Title.columnName + " =?, "
                    + com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.BgColor.columnName + " =? ";
            tmp = " AND " + com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.TargetId.columnName + " = ?";

            bindArgs.add(latestMsg.getTitle());
            bindArgs.add(latestMsg.getBgColor());

        } else if (type == 5) {
            sql += com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.Title.columnName + " =?, "
                    + com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.IconUrl.columnName + " =?, "
                    + com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.UnReadCount.columnName + " =? ";
            tmp = " AND " + com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.TargetId.columnName + " = ?";

            bindArgs.add(latestMsg.getTitle());
            bindArgs.add(latestMsg.getIconUrl());
            bindArgs.add("" + latestMsg.getUnReadCount());

        } else {
            // Reached for types 3 and 4, the only other types that pass isValidMsg. These rows
            // carry the message id instead of title and color.
            sql += com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.MsgId.columnName + " =?, "
                    + com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.UnReadCount.columnName + " =? ";

            bindArgs.add(latestMsg.getMsgId() == null ? null : latestMsg.getMsgId().toString());
            bindArgs.add("" + latestMsg.getUnReadCount());
        }
        // Uid and type are numbers and are written into the SQL text as literals. The target id, a
        // string, goes through the last placeholder.
        sql += " WHERE " +
                com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.Uid.columnName + " = " + latestMsg.getUid() + " AND " +
                com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.Type.columnName + " = " + type + tmp;
        // The target id must be the final bind value because its placeholder is the last one in
        // the statement.
        if (!tmp.isEmpty()) {
            bindArgs.add(latestMsg.getTargetId());
        }

        String[] args = new String[bindArgs.size()];
        bindArgs.toArray(args);

        // execSQL reports no row count, so an update that matches no row changes nothing and
        // creates nothing.
        DaoManager.getInstance().getWriteableDaoSession().getDatabase().execSQL(sql, args);
    }


    /**
     * Returns every stored entry of the user, of any type, in the query's default order. A null
     * uid gives null rather than an empty list.
     */
    @Override
    public List<LatestMsg> list(Long uid) {
        if (uid == null) {
            return null;
        }
        return DaoManager.getInstance().getReadableDaoSession()
                .getLatestMsgDao()
                .queryBuilder()
                .where(com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.Uid.eq(uid))
                .build()
                .list();
    }


    /**
     * The whole batch runs under this object's lock with one saveLatestMsg per element, so invalid
     * elements are skipped without stopping the rest. No transaction is opened here; each insert
     * or update is its own statement.
     */
    @Override
    public synchronized void insertOrUpdate(List<LatestMsg> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (LatestMsg latestMsg : list) {
            saveLatestMsg(latestMsg);
        }
    }

    /**
     * Removes all of the user's rows of the given type whatever their target id, without checking
     * the type against 3 to 7. A DaoException is printed and swallowed, and entity objects already
     * loaded stay in the session's identity scope.
     */
    @Override
    public synchronized void delete(Long uid, int type) {
        if (uid == null) {
            return;
        }
        try {
            DaoManager.getInstance().getWriteableDaoSession().getLatestMsgDao().queryBuilder()
                    .where(com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.Uid.eq(uid),
                            com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.Type.eq(type))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (DaoException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void insertOrUpdate(LatestMsg latestMsg) {
        saveLatestMsg(latestMsg);
    }

    /**
     * Unlike insertOrUpdate this never inserts, so if no row matches the call has no effect.
     */
    @Override
    public synchronized void update(LatestMsg latestMsg) {
        if (!isValidMsg(latestMsg)) {
            return;
        }
        updateMsgSql(latestMsg);
    }

    /**
     * Reads the user's type 3 entry, which saveLatestMsg keeps to one row per user. If more than
     * one row matches, unique() throws DaoException, which is caught, so null is returned, the
     * same result as when no row exists.
     */
    @Override
    public LatestMsg getLatestActivity(Long uid) {
        if (uid == null) {
            return null;
        }

        LatestMsg msg = null;
        try {
            msg = DaoManager.getInstance().getReadableDaoSession().getLatestMsgDao().queryBuilder()
                    .where(com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.Uid.eq(uid),
                            com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.Type.eq(3))
                    .build()
                    .unique();
        } catch (DaoException e) {
            e.printStackTrace();
        }
        return msg;
    }

    // Turns the type 6 entry of the target into a type 7 entry
    @Override
    public synchronized void changeInvitationToGroup(LatestMsg msg) {
        // The validity check applies msg's own type and target rules, while the statement below
        // always looks for a type 6 row by uid and target id.
        if (!isValidMsg(msg)) {
            return;
        }

        // Only type, time, msg id, content and unread count are replaced, so title, background
        // color, icon url and top keep the type 6 row's values. If no type 6 row matches, nothing
        // is changed and nothing is inserted.
        String sql = "UPDATE " + DaoManager.getInstance().getReadableDaoSession().getLatestMsgDao().getTablename() + " SET "
                + com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.Type.columnName + " =?, "
                + com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.Time.columnName + " =?, "
                + com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.MsgId.columnName + " =?, "
                + com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.Content.columnName + " =?, "
                + com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.UnReadCount.columnName + " =? WHERE "
                + com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.Uid.columnName + " = " + msg.getUid() + " AND "
                + com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.Type.columnName + " = 6 AND "
                + com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.TargetId.columnName + " = ?";

        // The values follow the placeholder order: new type, time in epoch milliseconds, msg id,
        // content, unread count, then the target id for the WHERE clause.
        String[] args = new String[]{"7",
                msg.getTime() == null ? null : ("" + msg.getTime().getTime()),
                msg.getMsgId() == null ? null : msg.getMsgId().toString(),
                msg.getContent(), msg.getUnReadCount() + "",
                msg.getTargetId()};

        DaoManager.getInstance().getWriteableDaoSession().getDatabase().execSQL(sql, args);

    }

    /**
     * Deletes the user's rows of one type whose target id is in targetIds, using a single IN
     * query. A null or empty list deletes nothing rather than every row of that type.
     */
    @Override
    public synchronized void delete(Long uid, int type, List<String> targetIds) {
        if (uid == null || targetIds == null || targetIds.isEmpty()) {
            return;
        }
        try {
            DaoManager.getInstance().getWriteableDaoSession().getLatestMsgDao().queryBuilder()
                    .where(com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.Uid.eq(uid),
                            com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.Type.eq(type),
                            com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.TargetId.in(targetIds))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (DaoException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same effect as delete(uid, 6): removes every type 6 row of the user regardless of target id,
     * printing and swallowing a DaoException.
     */
    @Override
    public synchronized void deleteAllJoinInvitation(Long uid) {
        if (uid == null) {
            return;
        }
        try {
            DaoManager.getInstance().getWriteableDaoSession().getLatestMsgDao().queryBuilder()
                    .where(com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.Uid.eq(uid),
                            com.valsalin.hoocharge.support.data.local.db.dao.gen.LatestMsgDao.Properties.Type.eq(6))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (DaoException e) {
            e.printStackTrace();
        }
    }

}
