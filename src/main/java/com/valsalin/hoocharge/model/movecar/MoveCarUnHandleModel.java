/*
 * Loads one cached move-car record by ID on the io scheduler, and sends the move-car SMS for a
 * record ID through a remote request.
 */
package com.valsalin.hoocharge.model.movecar;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.MoveCarRecord;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.remote.request.movecar.SendMoveCarSmsRequest;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

/**
 *  搬车待处理
 */
public class MoveCarUnHandleModel {

    public MoveCarUnHandleModel() {

    }

    /**
     * 根据ID获取待搬车信息
     *
     * @param id 待挪车信息 ID
     * @return 待处理对象
     */
    public Single<MoveCarRecord> getMoveCarRecord(final Long id) {
        return Single.create(new SingleOnSubscribe<MoveCarRecord>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<MoveCarRecord> e) throws Exception {
                // A missing ID yields a new empty MoveCarRecord instead of an error, so callers
                // must check its fields to tell found from not found.
                MoveCarRecord moveCarPending = DaoManager.getInstance().getMoveCarRecordDao().get(id);
                e.onSuccess(moveCarPending == null ? new MoveCarRecord() : moveCarPending);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 发送搬车短信
     *
     * @param rid 搬车记录ID
     */
    public Observable<BaseResponse> sendMoveCarSms(long rid) {
        // Passes the record ID straight to the request; nothing is read or written locally.
        return new SendMoveCarSmsRequest().sendSms(rid);
    }
}
