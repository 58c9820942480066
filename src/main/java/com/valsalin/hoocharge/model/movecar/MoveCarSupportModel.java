/*
 * Supports the move-car flow with two lookups: whether a user has accepted the move-car agreement,
 * and which nearby stations can serve as move-car destinations. The agreement check tries the
 * shared-preference flag, then the local record table, and asks the server only when both say no.
 * The nearby lookup filters cached stations by a box around the position, keeps the ten closest,
 * fetches their move-car data from the server and restores the distance order. Both streams start
 * with io-thread database work and switch to the main thread before the network call.
 */
package com.valsalin.hoocharge.model.movecar;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.valsalin.hoocharge.biz.PlaceBiz;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.entity.MoveCarPlace;
import com.valsalin.hoocharge.entity.MoveCarProtocalAgreement;
import com.valsalin.hoocharge.entity.MoveCarRecord;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.data.remote.request.movecar.MoveCarPileRequest;
import com.valsalin.hoocharge.support.data.remote.request.movecar.MoveCarProtocalAgreementRequest;
import com.valsalin.hoocharge.support.map.MapManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 挪车时相关 Model
 */
public class MoveCarSupportModel {

    /**
     * 是否同意挪车协议
     *
     * @param uid 用户ID
     */
    public Single<Boolean> getMoveCarProtocalAgreement(final long uid) {
        // The chain ends in singleOrError, so it fails if the server stream completes without a
        // reply or emits more than one.
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                boolean localAgreed = new SPData().getMoveCarProtocalAgreement(uid);
                // When the preference flag is false, the record table is the fallback: any
                // non-null getLatest result for this uid upgrades the answer to agreed without
                // asking the server.
                if (!localAgreed) {
                    MoveCarRecord moveCarRecord = DaoManager.getInstance().getMoveCarRecordDao().getLatest(uid);
                    if (moveCarRecord != null) {//挪过车，默认是同意协议的
                        localAgreed = true;
                    }
                }

                e.onNext(localAgreed);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Boolean, ObservableSource<MoveCarProtocalAgreement>>() {
                    @Override
                    public ObservableSource<MoveCarProtocalAgreement> apply(@NonNull Boolean agreed) throws Exception {
                        // A local yes is wrapped in a synthetic agreement with this uid and agree
                        // set to 1, so it passes the same check below as a server reply would.
                        // Only a local no triggers the network request.
                        if (agreed) {
                            MoveCarProtocalAgreement protocalAgreement = new MoveCarProtocalAgreement();
                            protocalAgreement.setUid(uid);
                            protocalAgreement.setAgree(1);
                            return Observable.just(protocalAgreement);
                        } else {
                            // The server's answer is not saved locally here; the preference flag
                            // is set only through saveMoveCarProtocalAgreement.
                            return new MoveCarProtocalAgreementRequest().getMoveCarProtocalAgreement();
                        }
                    }
                })
                .map(new Function<MoveCarProtocalAgreement, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull MoveCarProtocalAgreement agreement) throws Exception {
                        // A reply with no uid, or with another user's uid, fails the stream with
                        // HoochargeException instead of being read as a refusal. Otherwise agree
                        // must be exactly 1; null, 0 or any other value yields false.
                        if (agreement.getUid() == null || agreement.getUid() != uid) {
                            throw new HoochargeException(null);
                        }

                        return agreement.getAgree() != null && agreement.getAgree() == 1;
                    }
                })
                .singleOrError()
                .onTerminateDetach();
    }


    /**
     * 获取当前位置最近的十个电站，用于挪车时的挪车地点选择
     * <p>
     *
     * @param center 当前位置
     */
    public Single<List<MoveCarPlace>> getNearbyPlaces(final LatLng center) {
        return Single.just(center)
                .observeOn(Schedulers.io())
                .map(new Function<LatLng, List<ChargingPlace>>() {
                    @Override
                    public List<ChargingPlace> apply(LatLng center) throws Exception {
                        // The search box is built around center with 2000 for both distance
                        // arguments. Stations come from the local database only, so stations not
                        // yet cached are never offered.
                        LatLngBounds bounds = MapManager.boundsWithCenterAndLatLngDistance(center, 2000, 2000);
                        List<ChargingPlace> list = DaoManager.getInstance().getChargingPlaceDao()
                                .listByRange(
                                        bounds.northeast.latitude, bounds.northeast.longitude, bounds.southwest.latitude, bounds.southwest.longitude);
                        if (null == list) {
                            list = new ArrayList<>();
                        }
                        //排序
                        new PlaceBiz().sortPlaceByDistance(list);

                        final int MAX_DISPLAY_SIZE = 10;//展示最在的10家
                        int size = list.size();
                        // After sorting, subList(10, size).clear() removes the tail from the
                        // backing list itself. With 14 stations, indices 0 to 9 stay and 10 to 13
                        // are removed; lists of 10 or fewer are kept whole.
                        if (size > MAX_DISPLAY_SIZE) {
                            List<ChargingPlace> subList = list.subList(MAX_DISPLAY_SIZE, size);
                            subList.clear();
                        }

                        return list;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<List<ChargingPlace>, SingleSource<? extends List<MoveCarPlace>>>() {
                    @Override
                    public SingleSource<? extends List<MoveCarPlace>> apply(List<ChargingPlace> list) throws Exception {
                        // With no cached stations in the box, the server is not called and an
                        // empty list is returned.
                        if (list.isEmpty()) {
                            return Single.just((List<MoveCarPlace>) new ArrayList<MoveCarPlace>());
                        } else {
                            final ArrayList<Long> placeIds = new ArrayList<>(list.size());
                            StringBuilder builder = new StringBuilder();

                            //电站ID列表
                            builder.append(list.get(0).getPlaceId());
                            placeIds.add(list.get(0).getPlaceId());
                            int size = list.size();
                            // The first ID is appended before the loop so commas fall only between
                            // entries: IDs 12, 7 and 30 become "12,7,30". placeIds keeps the same
                            // distance order for reordering the reply.
                            for (int i = 1; i < size; i++) {
                                builder.append(",").append(list.get(i).getPlaceId());
                                placeIds.add(list.get(i).getPlaceId());
                            }

                            // singleOrError turns the pile request into a Single that fails if the
                            // request emits nothing or more than one list.
                            return new MoveCarPileRequest().getPileList(builder.toString()).singleOrError()
                                    .map(new Function<List<MoveCarPlace>, List<MoveCarPlace>>() {
                                        @Override
                                        public List<MoveCarPlace> apply(List<MoveCarPlace> list) throws Exception {
                                            //根据电站编号排序，最近的挪车地点放在前面
                                            int size = list.size();
                                            List<MoveCarPlace> resultList = new ArrayList<>(size);
                                            if (size <= 0) {
                                                return resultList;
                                            }
                                            // The reply is rebuilt in placeIds order, taking for
                                            // each ID the first reply entry with the same placeId.
                                            // With placeIds 12, 7, 30 and a reply holding 30 and
                                            // 12, the result is 12 then 30. IDs missing from the
                                            // reply, reply entries for unrequested IDs, null
                                            // entries and null IDs are all dropped.
                                            for (Long aLong : placeIds) {
                                                if (null == aLong) {
                                                    continue;
                                                }
                                                Iterator<MoveCarPlace> iterator = list.iterator();
                                                while (iterator.hasNext()) {
                                                    MoveCarPlace moveCarPlace = iterator.next();
                                                    if (null != moveCarPlace && moveCarPlace.getPlaceId() != null && moveCarPlace.getPlaceId().longValue() == aLong.longValue()) {
                                                        resultList.add(moveCarPlace);
                                                        break;
                                                    }
                                                }
                                            }

                                            return resultList;
                                        }
                                    });
                        }
                    }
                })
                .onTerminateDetach();
    }

    /**
     * 保存同意挪车协议
     *
     * @param uid 用户ID
     */
    public void saveMoveCarProtocalAgreement(long uid) {
        // Writes only the local flag that getMoveCarProtocalAgreement reads first; the server is
        // not told.
        new SPData().saveMoveCarProtocalAgreement(uid);
    }

    /**
     * 获取电站对象
     *
     * @param placeId 电站ID
     */
    public ChargingPlace getPlace(Long placeId) {
        // Synchronous database read on the caller's thread.
        return DaoManager.getInstance().getChargingPlaceDao().findById(placeId);
    }


}
