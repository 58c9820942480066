/*
 * Reads and writes cached messages in a greenDAO table keyed by message id. All three queries sort
 * by descending message id. Both list methods return messages whose uid is -1 alongside the user's
 * own, and listLatest pages backwards through them with an exclusive message-id cursor. Of the
 * methods here, only insertOrReplace is synchronized.
 */
package com.valsalin.hoocharge.support.data.local.db.dao.impl;

import com.valsalin.hoocharge.entity.message.Message;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.local.db.dao.MessageDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

public class MessageDaoImpl implements MessageDao {
    @Override
    public void delete(Long msgid) {
        if (msgid == null) {
            return;
        }
        DaoManager.getInstance().getWriteableDaoSession().getMessageDao().deleteByKey(msgid);
    }

    /**
     * Takes the message with the highest id among the user's own rows that have a time, leaving
     * out the uid -1 rows, and returns that time. limit(1) keeps unique() from seeing more than
     * one row, and null comes back when no row qualifies.
     */
    @Override
    public Date getLatestTime(Long uid) {
        if (uid == null) {
            return null;
        }
        Message message = DaoManager.getInstance().getReadableDaoSession().getMessageDao().queryBuilder()
                .where(com.valsalin.hoocharge.support.data.local.db.dao.gen.MessageDao.Properties.Uid.eq(uid),
                        com.valsalin.hoocharge.support.data.local.db.dao.gen.MessageDao.Properties.MsgTime.isNotNull())
                .limit(1)
                .orderDesc(com.valsalin.hoocharge.support.data.local.db.dao.gen.MessageDao.Properties.Msgid)
                .build().unique();
        return message == null ? null : message.getMsgTime();
    }

    /**
     * The filters are ANDed: uid or -1, an optional set of types, and an optional id below
     * beforeMsgid. With limit 20 and beforeMsgid null it returns the 20 highest ids. Passing the
     * smallest id of that page as beforeMsgid returns the next 20 without repeating the boundary
     * message, because lt is strict.
     */
    @Override
    public List<Message> listLatest(Long uid, int limit, Long beforeMsgid, int[] msgTypes) {
        if (uid == null) {
            return null;
        }
        QueryBuilder<Message> builder = DaoManager.getInstance().getReadableDaoSession().getMessageDao().queryBuilder();
        // uid -1 marks messages addressed to all users
        builder.where(builder.or(com.valsalin.hoocharge.support.data.local.db.dao.gen.MessageDao.Properties.Uid.eq(uid),
                com.valsalin.hoocharge.support.data.local.db.dao.gen.MessageDao.Properties.Uid.eq(-1L)));
        // A null msgTypes means no type filter. The ints are boxed into a list so that in()
        // receives a collection of values rather than the array as a single argument.
        if (msgTypes != null) {
            List<Integer> types = new ArrayList<>();
            for (int i = 0; i < msgTypes.length; i++) {
                types.add(msgTypes[i]);
            }
            builder.where(com.valsalin.hoocharge.support.data.local.db.dao.gen.MessageDao.Properties.MsgType.in(types));
        }
        if (beforeMsgid != null) {
            builder.where(com.valsalin.hoocharge.support.data.local.db.dao.gen.MessageDao.Properties.Msgid.lt(beforeMsgid));
        }
        return
                builder.limit(limit)
                        .orderDesc(com.valsalin.hoocharge.support.data.local.db.dao.gen.MessageDao.Properties.Msgid)
                        .build().list();
    }

    /**
     * Rows whose key already exists are replaced and the others inserted, all in one transaction.
     * Null or empty input is ignored.
     */
    @Override
    public synchronized void insertOrReplace(List<Message> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        DaoManager.getInstance().getWriteableDaoSession().getMessageDao().insertOrReplaceInTx(messages);
    }

    /**
     * Same uid-or-minus-one set as listLatest, but with no paging or type filter, and highest id
     * first.
     */
    @Override
    public List<Message> listAll(Long uid) {
        if (uid == null) {
            return null;
        }
        QueryBuilder<Message> builder = DaoManager.getInstance().getReadableDaoSession().getMessageDao().queryBuilder();
        Property property = com.valsalin.hoocharge.support.data.local.db.dao.gen.MessageDao.Properties.Uid;
        return
                builder.where(builder.or(property.eq(uid), property.eq(-1L)))
                        .orderDesc(com.valsalin.hoocharge.support.data.local.db.dao.gen.MessageDao.Properties.Msgid).build().list();
    }
}
