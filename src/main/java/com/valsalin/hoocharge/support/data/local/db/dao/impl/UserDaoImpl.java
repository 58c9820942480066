/*
 * Stores User rows through greenDAO and uses the Actived column to pick the current user.
 * Inserting a user first clears the flag on every active row, then saves the new user as active.
 * Reading the current user queries that same flag.
 */
package com.valsalin.hoocharge.support.data.local.db.dao.impl;

import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.local.db.dao.UserDao;
import com.valsalin.hoocharge.util.StringUtils;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 用户表操作类，提供添加，激活，查询，更新等操作，激活时仅仅会激活最后一条添加的用户，可以有多个用户，但只能激活一个
 *
 */
public class UserDaoImpl implements UserDao {
    @Override
    public User getActivedUser(boolean isContainsToken) {
        // unique() throws a DaoException when more than one row matches; the catch turns that into
        // a null user.
        Query<User> query = DaoManager.getInstance().getReadableDaoSession().getUserDao().queryBuilder()
                .where(com.valsalin.hoocharge.support.data.local.db.dao.gen.UserDao.Properties.Actived.eq(true))
                .build();
        User user;
        try {
            user = query.unique();
        } catch (DaoException e) {
            e.printStackTrace();
            user = null;
        }

        // With isContainsToken false, an active user whose token is blank comes back as null. With
        // true, the user is returned whatever its token holds.
        return isContainsToken || user == null || !StringUtils.isBlank(user.getToken()) ? user : null;
    }

    @Override
    public synchronized long insertOrReplace(User user) {
        if (user == null) {
            return -1;
        }

        QueryBuilder<User> queryBuilder = DaoManager.getInstance().getWriteableDaoSession().getUserDao().queryBuilder();
        // Every active row is set inactive and written back in one transaction before the new user
        // is saved, so the given user ends up flagged as active.
        List<User> oldUsers = queryBuilder.where(com.valsalin.hoocharge.support.data.local.db.dao.gen.UserDao.Properties.Actived.eq(true)).build().list();
        if (oldUsers != null && !oldUsers.isEmpty()) {
            int size = oldUsers.size();
            User[] users = new User[size];
            for (int i = 0; i < size; i++) {
                User oldUser = oldUsers.get(i);
                oldUser.setActived(false);
                users[i] = oldUser;
            }

            DaoManager.getInstance().getWriteableDaoSession().getUserDao().updateInTx(users);
        }

        user.setActived(true);
        // Returns the row id from insertOrReplace, while -1 above marks a null user.
        return DaoManager.getInstance().getWriteableDaoSession().getUserDao().insertOrReplace(user);
    }

    @Override
    public synchronized void update(User user) {
        if (user == null) {
            return;
        }

        // Writes this user by primary key and leaves the Actived flag of other rows untouched.
        DaoManager.getInstance().getWriteableDaoSession().getUserDao().update(user);
    }
}
