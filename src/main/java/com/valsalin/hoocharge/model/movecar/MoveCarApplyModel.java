/*
 * Thin model for the move-car request screen. It forwards each call to a remote request object,
 * the local database manager or shared-preference storage. Only applyMoveCar adds work of its own:
 * it caches the server's new record locally before the caller sees it. The other methods pass
 * results through unchanged, and getPlace and the agreement save run synchronously on the calling
 * thread.
 */
package com.valsalin.hoocharge.model.movecar;

import com.valsalin.hoocharge.entity.ChargingUser;
import com.valsalin.hoocharge.entity.MoveCarPlace;
import com.valsalin.hoocharge.entity.MoveCarRecord;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.data.remote.request.movecar.ChargingUserRequest;
import com.valsalin.hoocharge.support.data.remote.request.movecar.MoveCarPileRequest;
import com.valsalin.hoocharge.support.data.remote.request.movecar.MoveCarRequest;
import com.valsalin.hoocharge.support.data.remote.request.ocr.OcrReconizePicRequest;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

/**
 * 挪车申请
 */
public class MoveCarApplyModel {

    /**
     * 申请挪车
     * <p>
     *
     * @param plate  车牌
     * @param pileId 桩编号
     */

    public Observable<MoveCarRecord> applyMoveCar(String plate, String pileId) {
        // Each record the server returns is written with insertOrReplace before it reaches the
        // subscriber, so a record with an existing key overwrites the cached copy. If the request
        // fails, nothing is written. onTerminateDetach drops the references to upstream and
        // downstream once the stream ends or is disposed.
        return new MoveCarRequest().applyMoveCar(plate, pileId)
                .doOnNext(new Consumer<MoveCarRecord>() {
                    @Override
                    public void accept(MoveCarRecord moveCarRecord) throws Exception {
                        DaoManager.getInstance().getMoveCarRecordDao().insertOrReplace(moveCarRecord);
                    }
                })
                .onTerminateDetach();
    }

    /**
     * OCR 识别车牌
     */
    public Observable<String> ocrPlate(File image) {
        return new OcrReconizePicRequest().ocrPlate(image);
    }

    /**
     * 拉取充电用户信息，从搬车角度来说，即被搬车的信息
     */
    public Observable<ChargingUser> getChargingUserInfo(String plate) {
        return new ChargingUserRequest().getChargingUserInfo(plate);
    }

    /**
     * 根据传入的电站ID列表拉取电站列表
     *
     * @param placeIds 电站编号列表
     */
    public Observable<List<MoveCarPlace>> getMoveCarPileList(String placeIds) {
        return new MoveCarPileRequest().getPileList(placeIds);
    }

    /**
     * 获取电站对象
     *
     * @param placeId 电站ID
     */
    public ChargingPlace getPlace(Long placeId) {
        // Reads the database directly on the caller's thread with no scheduler switch, unlike the
        // Observable-returning methods.
        return DaoManager.getInstance().getChargingPlaceDao().findById(placeId);
    }

    /**
     * 保存同意挪车协议
     *
     * @param uid 用户ID
     */
    public void saveMoveCarProtocalAgreement(long uid) {
        // Only the local preference flag is written; nothing is sent to the server here.
        new SPData().saveMoveCarProtocalAgreement(uid);
    }
}
