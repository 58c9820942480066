/*
 * Declares saving a ChargeSummary by insert-or-replace and fetching it by uid.
 */
package com.valsalin.hoocharge.support.data.local.db.dao;

import com.valsalin.hoocharge.entity.ChargeSummary;

public interface ChargeSummaryDao {
    long insertOrReplace(ChargeSummary chargeSummary);

    ChargeSummary findByUid(Long uid);
}
