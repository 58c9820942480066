/*
 * Supports the charging screen by pairing remote lookups with locally stored flags and per-user
 * values. Every remote method builds a new request object and returns its Observable unchanged,
 * with no scheduler applied here. All local reads and writes go through the single SPData instance
 * created in the constructor. The activity tip id and the power bean viewed time are read and
 * saved by userId, while the charge and shake guide flags take no user id.
 */
package com.valsalin.hoocharge.model.pile;

import com.valsalin.hoocharge.entity.ActivityTip;
import com.valsalin.hoocharge.entity.ChargingData;
import com.valsalin.hoocharge.entity.MovePlaceInfoEntity;
import com.valsalin.hoocharge.entity.MoveStatusEntity;
import com.valsalin.hoocharge.entity.chargingrecord.ChargingRecord;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.data.remote.request.ChargeRecordRequest;
import com.valsalin.hoocharge.support.data.remote.request.MoveRequest;
import com.valsalin.hoocharge.support.data.remote.request.PowerBeanRequest;
import com.valsalin.hoocharge.support.data.remote.request.impl.ActivityTipRequest;
import com.valsalin.hoocharge.support.data.remote.request.user.ChargingListRequest;

import io.reactivex.Observable;

import java.util.ArrayList;

public class PileChargeModel {

    /**
     * Created once per model, and every preference getter and setter below shares it.
     */
    private SPData spData;

    public PileChargeModel() {
        spData = new SPData();
    }

    public Observable<ActivityTip> getActivityTip() {
        return new ActivityTipRequest().getActivityTip();
    }

    /**
     * Returns a boxed Long, so unboxing it into a long depends on SPData never returning null.
     */
    public Long getActivityTipId(long userId) {
        return spData.getActivityTipId(userId);
    }

    /**
     * 充电历史记录
     */
    public Observable<ArrayList<ChargingRecord>> getChargingList() {
        return new ChargingListRequest().getChargingList();
    }

    public Observable<ChargingData> getLastChargeRecord() {
        return new ChargeRecordRequest().getLastChargeRecord();
    }

    public Observable<Long> getLatestPowerBeanTime() {
        return new PowerBeanRequest().getLatestPowerBeanTime();
    }

    /**
     * Emits the result of MoveRequest.hasMoveOrder, not a separately named order lookup.
     */
    public Observable<MoveStatusEntity> getMoveOrder() {
        return new MoveRequest().hasMoveOrder();
    }

    public Long getPowerBeanViewedLatestTime(long userId) {
        return spData.getPowerBeanViewedLatestTime(userId);
    }


    public Observable<MovePlaceInfoEntity> placeStat(String placeId) {
        return new MoveRequest().placeStat(placeId);
    }

    public void saveActivityTipId(long userId, long activityTipId) {
        spData.saveActivityTipId(userId, activityTipId);
    }

    /**
     * Within this class the flag can only be set, never cleared. showChargeGuide reads it back
     * through the same SPData.
     */
    public void saveNotShowChargeGuide() {
        spData.saveNotShowChargeGuide();
    }

    /**
     * Counterpart of showShakeGuide, written through the same SPData.
     */
    public void saveNotShowShakeGuide() {
        spData.saveNotShowShakeGuide();
    }

    public void savePowerBeanViewedLatestTime(long userId, long time) {
        spData.savePowerBeanViewedLatestTime(userId, time);
    }

    public boolean showChargeGuide() {
        return spData.showChargeGuide();
    }

    public boolean showShakeGuide() {
        return spData.showShakeGuide();
    }

}
