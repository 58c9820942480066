/*
 * Declares saving and updating a User and fetching the user that matches an active flag.
 */
package com.valsalin.hoocharge.support.data.local.db.dao;

import com.valsalin.hoocharge.entity.User;

public interface UserDao {
    long insertOrReplace(User user);

    User getActivedUser(boolean active);

    void update(User user);
}
