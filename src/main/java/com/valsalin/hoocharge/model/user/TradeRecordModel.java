/*
 * Keeps the local trade-record table in step with the server. syncTradeRecord reads the newest
 * stored record time, passes it to the sync request and stores what comes back. loadDataFromDB
 * reads pages from the table on an IO thread. deleteTradeRecord removes a record on the server
 * first and then locally.
 */
package com.valsalin.hoocharge.model.user;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.trade.TradeDataRecord;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.remote.request.impl.TradeDeleteRequest;
import com.valsalin.hoocharge.support.data.remote.request.user.SyncTradeRecordRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TradeRecordModel {
    /**
     * The local delete by type and id runs only after the server emits a response, so a failed
     * request leaves the row in place.
     */
    public Observable deleteTradeRecord(final int type, final long id) {
        return new TradeDeleteRequest().deleteTradeRecord(type, id)
                .doOnNext(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse tradeDeleteEntity) throws Exception {
                        DaoManager.getInstance().getTradeRecordDao().delete(type, id);
                    }
                }).onTerminateDetach();
    }

    /**
     * Runs listLatest on an IO thread with the user, the type, the anchor id and a fixed 5; a null
     * result is emitted as an empty list.
     */
    public Single<List<TradeDataRecord>> loadDataFromDB(final Long userId, final int type, final Long id) {
        return Single.create(new SingleOnSubscribe<List<TradeDataRecord>>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<List<TradeDataRecord>> e) throws Exception {
                List<TradeDataRecord> msg = DaoManager.getInstance().getTradeRecordDao().
                        listLatest(userId, type, id, 5);
                if (msg == null) {
                    e.onSuccess(new ArrayList<TradeDataRecord>(1));
                } else {
                    e.onSuccess(msg);
                }
            }
        }).subscribeOn(Schedulers.io()).onTerminateDetach();
    }

    public Observable<List<TradeDataRecord>> syncTradeRecord(final long userId) {
        return Observable.just(userId)
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(@NonNull Long uId) throws Exception {
                        // Converts the newest stored record time from milliseconds to whole
                        // seconds, and with no stored records the sync starts from 0. Example: a
                        // latest time of 1,500,000,000,123 ms becomes 1,500,000,000.
                        Date latestTime =
                                DaoManager.getInstance().getTradeRecordDao().getLatestTime(userId);
                        int time = 0;
                        if (latestTime == null) {
                            return time;
                        }
                        time = (int) (latestTime.getTime() / 1000);
                        return time;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Integer, ObservableSource<List<TradeDataRecord>>>() {
                    @Override
                    public ObservableSource<List<TradeDataRecord>> apply(@NonNull Integer time) throws Exception {
                        return new SyncTradeRecordRequest().syncTradeRecord(time);
                    }
                }).observeOn(Schedulers.io()).doOnNext(new Consumer<List<TradeDataRecord>>() {
                    @Override
                    public void accept(List<TradeDataRecord> tradeDataRecords) throws Exception {
                        if (tradeDataRecords != null && !tradeDataRecords.isEmpty()) {
                            DaoManager.getInstance().getTradeRecordDao().insertOrReplace(tradeDataRecords);
                        }
                    }
                }).onTerminateDetach();
    }
}
