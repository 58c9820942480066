/*
 * Declares LatestMsg storage per group: insert-or-update of one or many, update, and delete by
 * group and type, optionally limited to ids. It also covers removing join invitations, listing,
 * the latest activity, and turning an invitation into a group entry.
 */
package com.valsalin.hoocharge.support.data.local.db.dao;

import com.valsalin.hoocharge.entity.LatestMsg;

import java.util.List;

public interface LatestMsgDao {
    void insertOrUpdate(LatestMsg latestMsg);

    void insertOrUpdate(List<LatestMsg> list);

    void delete(Long groupId, int type, List<String> ids);

    void delete(Long groupId, int type);

    void deleteAllJoinInvitation(Long groupId);

    void update(LatestMsg latestMsg);

    LatestMsg getLatestActivity(Long groupId);

    List<LatestMsg> list(Long groupId);

    void changeInvitationToGroup(LatestMsg latestGroupMsg);
}
