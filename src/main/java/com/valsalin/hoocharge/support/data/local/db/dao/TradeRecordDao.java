/*
 * Declares trade record storage: bulk insert-or-replace, latest time per uid, counts by uid and
 * optional trade type, and delete by type and uid. Two paged listings filter by uid and type, or
 * by date, trade numbers and types.
 */
package com.valsalin.hoocharge.support.data.local.db.dao;

import com.valsalin.hoocharge.entity.trade.TradeDataRecord;

import java.util.Date;
import java.util.List;

public interface TradeRecordDao {
    void insertOrReplace(List<TradeDataRecord> list);

    Date getLatestTime(Long uid);

    List<TradeDataRecord> listLatest(Long uid, int size, Long lastRecordId, int type);

    List<TradeDataRecord> listLatest(Long lastRecordId, Date dt, int size, List<String> tradeNo, Integer... type);


    void delete(Integer type, Long uid);

    int count(Long uid);

    int count(Long uid, int tradeType);
}
