/*
 * Wraps the ground-lock endpoints of IGroundLockRequest: lowering and raising locks, reading lock
 * status, searching places, listing locks and nearby sites, and fetching the user's orders. Each
 * method first returns any non-null Observable from judgeNetworkBeforRequest, then lifts the
 * service call and, for list and entity results, maps the response to its data. Only the keyword
 * place search uses the service kept in groundLockService; every other method builds a new service
 * with getRequest and an explicit base URL on each call.
 */
package com.valsalin.hoocharge.support.data.remote.request.impl;

import com.valsalin.hoocharge.common.cache.MyPositionCache;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.LockParkingEntity;
import com.valsalin.hoocharge.entity.LockParkingResponse;
import com.valsalin.hoocharge.entity.LockPileInfoEntity;
import com.valsalin.hoocharge.entity.LockPileInfoResponse;
import com.valsalin.hoocharge.entity.NearByPlaceEntity;
import com.valsalin.hoocharge.entity.NearByPlaceResponse;
import com.valsalin.hoocharge.entity.groundlock.GroundLockOrderResponse;
import com.valsalin.hoocharge.entity.groundlock.GroundLockPlace;
import com.valsalin.hoocharge.entity.groundlock.GroundLockPlaceResponse;
import com.valsalin.hoocharge.entity.groundlock.GroundLockStatusResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;
import com.valsalin.hoocharge.support.data.remote.request.IGroundLockRequest;
import com.valsalin.hoocharge.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class GroundLockRequest extends BaseRequest2 {

    /**
     * Built once in the constructor with the one-argument getRequest; getCanUseGroundLockPlace is
     * its only user.
     */
    private IGroundLockRequest groundLockService;

    public GroundLockRequest() {
        this.groundLockService = getRequest(IGroundLockRequest.class);
    }

    /**
     * 根据lockId和lockCode降下地锁
     *
     * @param isDown   为true传1；为false传0；为null表示不传当前字段
     */
    public Observable<BaseResponse> downGroundLock(Long lockId, String lockCode, Boolean isDown) {
        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) return observable;
        // isDown is checked for null before it is unboxed, so a null gives a null Integer instead
        // of a NullPointerException; for example Boolean.FALSE gives 0 and Boolean.TRUE gives 1.
        Integer isDownState = (isDown == null) ? null : (isDown ? 1 : 0);
        return lift(getRequest(IGroundLockRequest.class, "https://api.charging-service.example/").downGroundLock(lockId, lockCode, isDownState));
    }

    /**
     * 根据关键字查询可用地锁地点
     */
    public Observable<List<GroundLockPlace>> getCanUseGroundLockPlace(String keyword) {
        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) return observable;
        // A blank keyword is replaced by an empty string before it reaches the service.
        keyword = StringUtils.isBlank(keyword) ? "" : keyword;
        return lift(
                groundLockService
                .getCanUseGroundLockPlace(keyword))
                .map(new Function<GroundLockPlaceResponse, List<GroundLockPlace>>() {
                    @Override
                    public List<GroundLockPlace> apply(@NonNull GroundLockPlaceResponse groundLockPlaceResponse) throws Exception {
                        // Null data and null rows both end in a new empty list; since RxJava 2 map
                        // may not return null, an empty search then arrives through onNext instead
                        // of onError.
                        List<GroundLockPlace> result = null;
                        if (groundLockPlaceResponse.getData() != null) {
                            result = groundLockPlaceResponse.getData().getRows();
                        }
                        if (result == null) {
                            result = new ArrayList<>();
                        }
                        return result;
                    }
                }).onTerminateDetach();
    }

    /**
     * 获取地锁状态的接口
     */
    public Observable<GroundLockStatusResponse> getGroundLockStatus(Long lockId, String lockCode) {
        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) return observable;
        // The status response is returned without a map, leaving callers to read its fields.
        return lift(getRequest(IGroundLockRequest.class, "https://api.charging-service.example/").getGroundLockStatus(lockId, lockCode));
    }

    /**
     * 获取当前地点锁列表
     */
    public Observable<List<LockParkingEntity>> getLockListByPlace(String groundPlaceId) {
        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) return observable;
        return lift(
                getRequest(IGroundLockRequest.class, "https://api.charging-service.example/").getLockListByPlace(groundPlaceId))
                .map(new Function<LockParkingResponse, List<LockParkingEntity>>() {
                    @Override
                    public List<LockParkingEntity> apply(@NonNull LockParkingResponse lockParkingResponse) throws Exception {
                        // Unlike the place search, a null data list is not replaced here, so it
                        // ends the stream in onError.
                        return lockParkingResponse.getData();
                    }
                })
                .onTerminateDetach();
    }

    /**
     * 根据地锁获取桩信息
     */
    public Observable<LockPileInfoEntity> getPileInfoByLockCode(String lockCode) {
        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) return observable;
        return lift(
                getRequest(IGroundLockRequest.class, "https://api.charging-service.example/")
                        .getPileInfoByLockCode(lockCode))
                .map(new Function<LockPileInfoResponse, LockPileInfoEntity>() {
                    @Override
                    public LockPileInfoEntity apply(@NonNull LockPileInfoResponse lockPileInfoResponse) throws Exception {
                        // A null data field here likewise ends the stream in onError.
                        return lockPileInfoResponse.getData();
                    }
                })
                .onTerminateDetach();
    }

    /**
     * 根据坐标获取周边站点信息
     */
    public Observable<List<NearByPlaceEntity>> getPlaceNearBy(MyPositionCache.LatLng gps) {
        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) return observable;
        return lift(
                getRequest(IGroundLockRequest.class, "https://api.charging-service.example/")
                        .getPlaceNearBy(gps.getLat(), gps.getLng()))
                .map(new Function<NearByPlaceResponse, List<NearByPlaceEntity>>() {
                    @Override
                    public List<NearByPlaceEntity> apply(@NonNull NearByPlaceResponse nearByPlaceResponse) throws Exception {
                        return nearByPlaceResponse.getData();
                    }
                })
                .onTerminateDetach();
    }


    /**
     * 获取用户地锁订单列表
     */
    public Observable<GroundLockOrderResponse> getUserGroundLockRecord() {
        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) return observable;
        // Neither this method nor the service call takes a user argument, and the result is the
        // raw GroundLockOrderResponse.
        return lift(getRequest(IGroundLockRequest.class, "https://api.charging-service.example/").getUserGroundLockRecord());
    }

    /**
     * 升起地锁
     */
    public Observable<BaseResponse> upGroundLock() {
        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) return observable;
        // Unlike downGroundLock, no lock id or code is passed, and the raw BaseResponse is
        // returned.
        return lift(getRequest(IGroundLockRequest.class, "https://api.charging-service.example/").upGroundLock());
    }

}
