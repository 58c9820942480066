/*
 * Keeps the local move-car record table in step with the server and exposes it to the UI.
 * loadDataFromDB pages cached records by the from-uid or the to-uid column. syncMoveCarRecord
 * reads the newest cached modification time, asks the server for records using it as a cursor, and
 * stores what comes back. cancelMoveCar and confirmMoveCar call the server and, on success, write
 * the new status into both the caller's record object and the database.
 */
package com.valsalin.hoocharge.model.movecar;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.MoveCarRecord;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.local.db.dao.MoveCarRecordDao;
import com.valsalin.hoocharge.support.data.remote.request.movecar.CancelMoveCarRequest;
import com.valsalin.hoocharge.support.data.remote.request.movecar.ConfirmMoveCarRequest;
import com.valsalin.hoocharge.support.data.remote.request.movecar.MoveCarRecordRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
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

/**
 * 挪车记录
 */
public class MoveCarRecordModel {
    /**
     * 从 DB 获取数据数据
     *
     * @param fromUid 搬车请求者或者被搬车车主
     * @param size    每页数量
     * @param cursor  可选时间
     * @return {@link Single<List<MoveCarRecord>>} 搬车记录 List
     */
    public Single<List<MoveCarRecord>> loadDataFromDB(final Long fromUid, final int size, final Long cursor, final boolean byFromUid) {
        // The DAO query runs at subscription time on the io scheduler; nothing touches the
        // database when this method is called.
        return Single.create(new SingleOnSubscribe<List<MoveCarRecord>>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<List<MoveCarRecord>> e) throws Exception {
                MoveCarRecordDao moveCarRecordDao = DaoManager.getInstance().getMoveCarRecordDao();
                // The same fromUid argument goes to the from-uid query when byFromUid is true and
                // to the to-uid query otherwise; size and cursor are passed to the DAO unchanged.
                List<MoveCarRecord> list = byFromUid ? moveCarRecordDao.listByFromUid(fromUid, size, cursor) : moveCarRecordDao.listByToUid(fromUid, size, cursor);
                // A null DAO result is replaced by an empty list because an RxJava 2 Single cannot
                // emit null, so subscribers always get a list.
                e.onSuccess(list == null ? new ArrayList<MoveCarRecord>() : list);
            }
        }).subscribeOn(Schedulers.io())
                .onTerminateDetach();
    }

    /**
     * 同步谋搬车记录
     *
     * @param uid 用户ID
     */
    public Observable<List<MoveCarRecord>> syncMoveCarRecord(final long uid) {
        return Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Long> e) throws Exception {
                MoveCarRecord moveCarRecord = DaoManager.getInstance().getMoveCarRecordDao().getLatest(uid);
                Date date = moveCarRecord == null ? null : moveCarRecord.getLastModified();
                // The cursor is in whole seconds: a lastModified of 5,500 ms becomes 5. With no
                // cached record for the uid, or a record without a modification time, the cursor
                // is 0.
                e.onNext(date == null ? 0 : date.getTime() / 1000);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Long, ObservableSource<List<MoveCarRecord>>>() {
                    @Override
                    public ObservableSource<List<MoveCarRecord>> apply(@NonNull Long cursor) throws Exception {
                        // The request is built and subscribed after the switch to the main thread.
                        // Its results are then moved to the io scheduler, so the database write
                        // below runs off the main thread.
                        return new MoveCarRecordRequest().syncMoveCarRecord(cursor);
                    }
                })
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<List<MoveCarRecord>>() {
                    @Override
                    public void accept(List<MoveCarRecord> moveCarRecords) throws Exception {
                        // An empty sync result skips the DAO call entirely; non-empty lists
                        // replace existing rows with the same key.
                        if (!moveCarRecords.isEmpty()) {
                            DaoManager.getInstance().getMoveCarRecordDao().insertOrReplace(moveCarRecords);
                        }
                    }
                })
                .onTerminateDetach();
    }


    /**
     * 取消挪车申请
     *
     * @param moveCarRecord 搬车记录
     * @param status        搬车记录的状态
     */
    public Observable<BaseResponse> cancelMoveCar(final MoveCarRecord moveCarRecord, final int status) {
        // If the request fails, doOnNext never runs, so neither the passed record nor the database
        // changes. On success, the caller's own MoveCarRecord object is given the new status
        // before it is written, so anything holding that object sees the change. The write runs on
        // whatever thread the request emits on; only the steps after it move to the main thread.
        return new CancelMoveCarRequest().cancelMoveCar(moveCarRecord.getRid())
                .doOnNext(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        moveCarRecord.setStatus(status);
                        //更新本地DB `搬车记录记录的`
                        DaoManager.getInstance().getMoveCarRecordDao().insertOrReplace(moveCarRecord);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                    }
                })
                .onTerminateDetach();
    }

    public Observable<BaseResponse> confirmMoveCar(final MoveCarRecord moveCarRecord) {
        return new ConfirmMoveCarRequest().confirmMoveCar(moveCarRecord.getRid())
                .doOnNext(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        // Same pattern as cancelMoveCar but with a fixed status, written only
                        // after the server accepts. There is no observeOn here, so subscribers
                        // receive results on the request's emitting thread.
                        moveCarRecord.setStatus(2);//同意
                        DaoManager.getInstance().getMoveCarRecordDao().insertOrReplace(moveCarRecord);
                    }
                })
                .onTerminateDetach();
    }
}
