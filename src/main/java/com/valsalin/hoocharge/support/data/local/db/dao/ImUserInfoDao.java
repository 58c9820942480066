/*
 * Declares saving ImUserInfo by insert-or-replace and finding it by numeric uid or string user id.
 */
package com.valsalin.hoocharge.support.data.local.db.dao;

import com.valsalin.hoocharge.entity.im.ImUserInfo;

public interface ImUserInfoDao {
    long insertOrReplace(ImUserInfo user);

    ImUserInfo findByUid(Long uid);

    ImUserInfo findByUserId(String userId);
}
