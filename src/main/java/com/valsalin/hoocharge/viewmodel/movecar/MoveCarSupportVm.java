/*
 * Supplies the steps that gate starting a new move-car request: a one-shot location fix, the
 * protocol-agreement check, a server sync, and a read of the user's latest local record.
 * canStartNewMoveCar chains them in that order, so the first failing step ends the chain with its
 * error and later steps don't run. The locationClient field holds the client started by the latest
 * getNowPosition subscription. That call's listener and the next getNowPosition call both stop it.
 * Nearby places, place lookups and saving the agreement pass straight through to the support
 * model.
 */
package com.valsalin.hoocharge.viewmodel.movecar;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.cache.MyPositionCache;
import com.valsalin.hoocharge.entity.MoveCarPlace;
import com.valsalin.hoocharge.entity.MoveCarRecord;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;
import com.valsalin.hoocharge.model.movecar.MoveCarRecordModel;
import com.valsalin.hoocharge.model.movecar.MoveCarSupportModel;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.map.MapManager;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MoveCarSupportVm extends BaseVm {

    private MoveCarSupportModel supportModel = new MoveCarSupportModel();
    private MoveCarRecordModel recordModel = new MoveCarRecordModel();
    private LocationClient locationClient;

    /**
     * 可以新建一条挪车信息
     *
     * @return Single<MoveCarRecord>
     */
    public Single<MoveCarRecord> canStartNewMoveCar(final long userId) {
        // The LatLng, the Boolean and the synced list are not used further down. Each stage only
        // has to succeed. getNowPosition itself stores the fix in MyPositionCache.
        return getNowPosition()
                .flatMap(new Function<LatLng, SingleSource<? extends Boolean>>() {
                    @Override
                    public SingleSource<? extends Boolean> apply(LatLng latLng) throws Exception {
                        return getMoveCarProtocalAgreement(userId);
                    }
                })
                .flatMap(new Function<Boolean, SingleSource<List<MoveCarRecord>>>() {
                    @Override
                    public SingleSource<List<MoveCarRecord>> apply(Boolean aBoolean) throws Exception {
                        // singleOrError turns the sync Observable into a Single. It fails if the
                        // Observable completes without a list or emits more than one.
                        return recordModel.syncMoveCarRecord(userId).singleOrError();
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<List<MoveCarRecord>, MoveCarRecord>() {
                    @Override
                    public MoveCarRecord apply(List<MoveCarRecord> moveCarRecords) throws Exception {
                        // 返回指定用户的最新记录
                        MoveCarRecord record = DaoManager.getInstance().getMoveCarRecordDao().getLatest(userId);
                        // With no stored record, a freshly constructed MoveCarRecord is emitted
                        // rather than an error, so the result is never null.
                        if (record == null) {
                            return new MoveCarRecord();
                        }
                        return record;
                    }
                })
                .onTerminateDetach();
    }

    /**
     * 获取uid用户的挪车协议确认状态。 true已确认
     *
     * @return Single<Boolean>
     */
    public Single<Boolean> getMoveCarProtocalAgreement(long uid) {
        return supportModel.getMoveCarProtocalAgreement(uid)
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean movedProtocal) throws Exception {
                        // A false agreement becomes a HoochargeException built with 8007. Inside
                        // canStartNewMoveCar, this ends the chain before the sync runs.
                        if (!movedProtocal) {
                            throw new HoochargeException(Integer.valueOf(8007), null);
                        }
                        return movedProtocal;
                    }
                })
                .onTerminateDetach();
    }

    /**
     * 返回附近的车位
     *
     * @return Single<List < MoveCarPlace>>
     */
    public Single<List<MoveCarPlace>> getNearbyPlaces(LatLng myPosition) {
        return supportModel.getNearbyPlaces(myPosition);
    }

    /**
     * 获取当前位置，定位结束后关闭定位Client。 然后将定位点构造成LatLng返回
     *
     * @return 返回定位的LatLng
     */
    public Single<LatLng> getNowPosition() {
        // 先停止定位，再开启定位
        MapManager.stopPositionMyLocation(locationClient);
        // The stop above runs as soon as getNowPosition is called, not on subscription. The new
        // location request starts only when this Single is subscribed, and subscription happens on
        // the main thread.
        return Single.create(new SingleOnSubscribe<LatLng>() {
            @Override
            public void subscribe(final SingleEmitter<LatLng> e) throws Exception {
                BDLocationListener listener = new BDLocationListener() {

                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        // 用户退出界面
                        if (isHostDestroyed()) {
                            MapManager.stopPositionMyLocation(locationClient);
                            e.onError(new HoochargeException(null));
                            return;
                        }
                        // 位置与默认的空位置对象相同，视为定位失败
                        BDLocation defaultLocation = new BDLocation();
                        // A location whose coordinates both equal those of a newly created
                        // BDLocation is treated as no fix at all, just like a null one.
                        if (bdLocation == null || (bdLocation.getLatitude() == defaultLocation.getLatitude() && bdLocation.getLongitude() == defaultLocation.getLongitude())) {
                            MapManager.stopPositionMyLocation(locationClient);
                            e.onError(new HoochargeException(getString(R.string.move_car_can_not_get_position)));
                        } else {
                            // 定位成功
                            MapManager.stopPositionMyLocation(locationClient);
                            // Only a successful fix is cached, and it is cached before the LatLng
                            // is emitted.
                            MyPositionCache.setLocation(bdLocation);
                            e.onSuccess(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
                        }
                    }
                };


                // Replaces the field. An earlier client is stopped only by the next getNowPosition
                // call, by its own callback or when its subscriber disposes.
                final LocationClient client = MapManager.startPositionMyLocation(AppContext.getInstance(), null, listener);
                locationClient = client;
                // Disposing the subscriber stops this exact client, even if a later call has
                // already replaced the field.
                e.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        MapManager.stopPositionMyLocation(client);
                    }
                });
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 一个停车位地点
     *
     * @return ChargingPlace
     */
    public ChargingPlace getPlace(Long placeId) {
        return supportModel.getPlace(placeId);
    }


    /**
     * 保存uid用户的挪车协议已经确认
     */
    public void saveMoveCarProtocalAgreement(long uid) {
        supportModel.saveMoveCarProtocalAgreement(uid);
    }

}
