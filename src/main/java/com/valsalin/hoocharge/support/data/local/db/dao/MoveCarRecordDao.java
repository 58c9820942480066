/*
 * Declares move-car record storage: insert-or-replace of one or many, get by id, and latest per
 * uid. Sized pages start at fromId, split by sending or receiving uid.
 */
package com.valsalin.hoocharge.support.data.local.db.dao;

import com.valsalin.hoocharge.entity.MoveCarRecord;

import java.util.List;

public interface MoveCarRecordDao {
    void insertOrReplace(MoveCarRecord record);

    void insertOrReplace(List<MoveCarRecord> list);

    MoveCarRecord get(Long id);

    List<MoveCarRecord> listByFromUid(Long uid, int size, Long fromId);

    List<MoveCarRecord> listByToUid(Long uid, int size, Long fromId);

    MoveCarRecord getLatest(Long uid);
}
