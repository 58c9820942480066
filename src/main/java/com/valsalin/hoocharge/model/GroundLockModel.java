/*
 * Wraps GroundLockRequest calls for ground-lock work (lowering and raising locks, lock status, the
 * user's usage record, pile info by lock code) as RxJava streams, most of them passed through
 * unchanged. getCanUseGroundLockPlace is reached with three kinds of argument: a comma-joined id
 * list, a single id, or null. The one composed pipeline is getNearbyGroundLock. It reads charging
 * places from the local database on an IO thread, keeps those within range, sorts them and caps
 * them at ten. It then asks the server for their ground-lock places on the main thread and
 * reorders the reply to follow the local order.
 */
package com.valsalin.hoocharge.model;

import com.valsalin.hoocharge.biz.PlaceBiz;
import com.valsalin.hoocharge.common.CommonConst;
import com.valsalin.hoocharge.common.cache.MyPositionCache;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.LockPileInfoEntity;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;
import com.valsalin.hoocharge.entity.groundlock.GroundLockOrderResponse;
import com.valsalin.hoocharge.entity.groundlock.GroundLockPlace;
import com.valsalin.hoocharge.entity.groundlock.GroundLockStatusResponse;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.remote.request.impl.GroundLockRequest;
import com.valsalin.hoocharge.support.map.LocationUtils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GroundLockModel {
    /**
     * A single request object, created with the model and reused by every method here.
     */
    private GroundLockRequest groundLockRequest = new GroundLockRequest();

    /**
     * 落下地锁
     */
    public Observable<BaseResponse> downGroundLock(Long placeId, String lockId, Boolean error) {
        return groundLockRequest.downGroundLock(placeId, lockId, error);
    }

    /**
     * 获得可停车位置.
     */
    public Observable<List<GroundLockPlace>> getCanUseGroundLockPlace(String placeId) {
        return groundLockRequest.getCanUseGroundLockPlace(placeId);
    }

    /**
     * 获取地锁使用记录.
     */
    public Observable<GroundLockOrderResponse> getGroundLockRecord() {
        return groundLockRequest.getUserGroundLockRecord();
    }

    /**
     * 获取地锁状态.
     */
    public Observable<GroundLockStatusResponse> getGroundLockStatus(Long placeId, String lockId) {
        return groundLockRequest.getGroundLockStatus(placeId, lockId);
    }

    /**
     * 获取用户指点位置的附近一定范围内的充电地.
     */
    public Single<ArrayList<GroundLockPlace>> getNearbyGroundLock(final MyPositionCache.LatLng latlng) {
        // observeOn rather than subscribeOn: just() emits at once, and the switch makes the
        // database read and distance filtering in map run on an IO thread.
        return Single.just(latlng).observeOn(Schedulers.io())
                .map(new Function<MyPositionCache.LatLng, List<ChargingPlace>>() {
                    @Override
                    public List<ChargingPlace> apply(MyPositionCache.LatLng latlng) throws Exception {
                        // 从本地数据库中拿出充电地信息对象集合
                        List<ChargingPlace> chargingPlaces = DaoManager.getInstance().getChargingPlaceDao().findAll();
                        // A null from findAll is treated as an empty database. This leads to an
                        // empty list and, later, a null id string for the server call.
                        if (chargingPlaces == null) {
                            chargingPlaces = new ArrayList<>();
                        }
                        // 按2km筛选（以用户指定位置为中心）
                        for (int i = chargingPlaces.size() - 1; i >= 0; i--) {
                            if (LocationUtils.getDistance(new MyPositionCache.LatLng(chargingPlaces.get(i).getLat(), chargingPlaces.get(i).getLng()), latlng) > CommonConst.GROUND_LOCK_MAX_DISTANCE) {
                                chargingPlaces.remove(i);
                            }
                        }
                        // 按照距离排序
                        new PlaceBiz().sortPlaceByDistance(chargingPlaces);
                        //按照距离排序后，在前十的place！！不是在2km内的前十！！
                        int size = chargingPlaces.size();
                        // Truncates in place. With 14 places, indices 10 to 13 are cleared and 10
                        // remain; with 10 or fewer nothing changes.
                        if (size > 10) {
                            chargingPlaces.subList(10, size).clear();
                        }
                        return chargingPlaces;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<List<ChargingPlace>, SingleSource<? extends ArrayList<GroundLockPlace>>>() {
                    @Override
                    public SingleSource<? extends ArrayList<GroundLockPlace>> apply(List<ChargingPlace> chargingPlaces) throws Exception {
                        // Builds the comma-joined id string and a parallel id list in the same
                        // order. For places with ids 5, 9 and 12, placeIds is "5,9,12" and
                        // placeIdList is [5, 9, 12]; for no places placeIds stays null.
                        final int count = chargingPlaces.size();
                        final ArrayList<Long> placeIdList = new ArrayList<>();
                        String placeIds = null;
                        if (count > 0) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(chargingPlaces.get(0).getPlaceId());
                            placeIdList.add(chargingPlaces.get(0).getPlaceId());
                            for (int i = 1; i < count; i++) {
                                sb.append(",");
                                sb.append(chargingPlaces.get(i).getPlaceId());
                                placeIdList.add(chargingPlaces.get(i).getPlaceId());
                            }
                            placeIds = sb.toString();
                        }
                        // singleOrError requires the request to emit exactly one list. An empty
                        // stream fails with NoSuchElementException and a second emission with
                        // IllegalArgumentException.
                        return groundLockRequest.getCanUseGroundLockPlace(placeIds).singleOrError()
                                .map(new Function<List<GroundLockPlace>, ArrayList<GroundLockPlace>>() {
                                    @Override
                                    public ArrayList<GroundLockPlace> apply(@NonNull List<GroundLockPlace> groundLockPlaces) throws Exception {
                                        ArrayList<GroundLockPlace> orderedPlaces = new ArrayList<>(groundLockPlaces.size());

                                        // First pass: for each id in local order, it takes the
                                        // first server place with that id. With ids [5, 9, 12] and
                                        // a reply of [12, 7, 5], this gives [5, 12]; id 9 has no
                                        // match and is skipped.
                                        if (count > 0) {
                                            for (Long placeId : placeIdList) {
                                                if (placeId == null) {
                                                    continue;
                                                }
                                                for (GroundLockPlace chargingPlace : groundLockPlaces) {
                                                    // Compares longValue() so that two boxed Long ids
                                                    // match by value, not by object identity.
                                                    if (chargingPlace != null && chargingPlace.getPlaceId() != null && chargingPlace.getPlaceId().longValue() == placeId.longValue()) {
                                                        orderedPlaces.add(chargingPlace);
                                                        break;
                                                    }
                                                }
                                            }

                                            // Second pass: server places that are not yet included
                                            // are appended in reply order, which turns the example
                                            // into [5, 12, 7]. Entries that are null or have a
                                            // null id are dropped, and contains() relies on
                                            // GroundLockPlace's equals.
                                            for (GroundLockPlace chargingPlace : groundLockPlaces) {
                                                if (chargingPlace == null || chargingPlace.getPlaceId() == null) {
                                                    continue;
                                                }
                                                if (!orderedPlaces.contains(chargingPlace)) {
                                                    orderedPlaces.add(chargingPlace);
                                                }
                                            }
                                        } else {
                                            // With no local places, the reply is copied as is,
                                            // including any null entries.
                                            orderedPlaces.addAll(groundLockPlaces);
                                        }
                                        return orderedPlaces;
                                    }
                                });
                    }
                })
                .onTerminateDetach();
    }

    /**
     * 获得常去停车位置.
     */
    public Observable<ArrayList<GroundLockPlace>> getOftenUsedPlace() {
        // Passes null as the id string, the same argument getNearbyGroundLock sends when nothing
        // is in range. It copies the reply into an ArrayList to match the return type; an empty
        // reply gives an empty list.
        return groundLockRequest.getCanUseGroundLockPlace(null)
                .map(new Function<List<GroundLockPlace>, ArrayList<GroundLockPlace>>() {
                    @Override
                    public ArrayList<GroundLockPlace> apply(@NonNull List<GroundLockPlace> groundLockPlaces) throws Exception {
                        ArrayList<GroundLockPlace> placeList = new ArrayList<>(groundLockPlaces.size());
                        if (!groundLockPlaces.isEmpty()) {
                            placeList.addAll(groundLockPlaces);
                        }
                        return placeList;
                    }
                })
                .onTerminateDetach();
    }

    /**
     * 根据地锁ID获取充电桩信息.
     */
    public Single<LockPileInfoEntity> getPileInfoByLockCode(String lockCode) {
        // Fails unless the request emits exactly one LockPileInfoEntity.
        return groundLockRequest.getPileInfoByLockCode(lockCode).singleOrError();
    }

    /**
     * 获得某一充电站的地锁信息.
     */
    public Observable<List<GroundLockPlace>> getPlaceGroundLock(long placeId) {
        // The long id is turned into a one-element id string, such as 42 into "42", in the same
        // format that getNearbyGroundLock joins with commas.
        return groundLockRequest.getCanUseGroundLockPlace("" + placeId);
    }

    /**
     * 地锁升起请求.
     */
    public Observable<BaseResponse> upGroundLock() {
        return groundLockRequest.upGroundLock();
    }
}
