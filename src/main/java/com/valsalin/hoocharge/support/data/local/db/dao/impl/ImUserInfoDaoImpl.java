/*
 * Looks up and upserts ImUserInfo rows, either by the uid primary key or by the UserId column.
 */
package com.valsalin.hoocharge.support.data.local.db.dao.impl;

import com.valsalin.hoocharge.entity.im.ImUserInfo;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.local.db.dao.ImUserInfoDao;
import com.valsalin.hoocharge.util.StringUtils;

/**
 * 即时通信用户信息表DAO层实现类
 */
public class ImUserInfoDaoImpl implements ImUserInfoDao {


    @Override
    public ImUserInfo findByUid(Long uid) {
        if (uid == null) {
            return null;
        }

        // Unlike findByUserId, this method catches no exceptions, so any exception from load
        // reaches the caller.
        return DaoManager.getInstance().getReadableDaoSession().getImUserInfoDao()
                .load(uid);
    }

    @Override
    public ImUserInfo findByUserId(String userId) {
        if (StringUtils.isBlank(userId)) {
            return null;
        }

        ImUserInfo result = null;
        // unique() throws when more than one row shares the user id. That exception is printed and
        // null is returned, the same as for no match or a blank id.
        try {
            result = DaoManager.getInstance().getReadableDaoSession().getImUserInfoDao()
                    .queryBuilder()
                    .where(com.valsalin.hoocharge.support.data.local.db.dao.gen.ImUserInfoDao.Properties.UserId.eq(userId)).build().unique();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public synchronized long insertOrReplace(ImUserInfo imUserInfo) {
        // -1 marks a null argument; otherwise the row id from the upsert is returned.
        long result = -1;
        if (imUserInfo == null) {
            return result;
        }

        result = DaoManager.getInstance().getWriteableDaoSession().getImUserInfoDao()
                .insertOrReplace(imUserInfo);
        return result;
    }
}
