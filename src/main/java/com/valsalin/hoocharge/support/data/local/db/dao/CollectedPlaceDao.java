/*
 * Declares places a user has collected, keyed by place id and uid: add, remove, check, count,
 * list, and sync to an array of place ids.
 */
package com.valsalin.hoocharge.support.data.local.db.dao;

import com.valsalin.hoocharge.entity.CollectedPlace;

import java.util.List;

public interface CollectedPlaceDao {

    long insert(Long placeId, Long uid);

    void delete(Long placeId, Long uid);

    boolean isCollected(Long placeId, Long uid);

    List<Long> findPlaceIdByUid(Long uid);

    void syncCollectedPlace(Long uid, Long[] placeIds);

    List<CollectedPlace> findByUid(Long uid);

    int getCountByUid(Long uid);
}
