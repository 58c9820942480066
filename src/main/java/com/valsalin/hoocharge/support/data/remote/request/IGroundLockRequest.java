/*
 * Declares Retrofit GET endpoints for parking ground locks: it can read a lock's state by station
 * and seat, lower a lock with a force flag, call lock/cancel, find stations whose locks are
 * usable, look up a pile by lock code, list the user's lock orders, find nearby stations by
 * coordinates, and list the locks at a station. Station ids go as a single string query, so
 * callers must join several ids themselves. upGroundLock and getUserGroundLockRecord send no query
 * parameters, so nothing in those requests names a lock or an order.
 */
package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.LockParkingResponse;
import com.valsalin.hoocharge.entity.LockPileInfoResponse;
import com.valsalin.hoocharge.entity.NearByPlaceResponse;
import com.valsalin.hoocharge.entity.groundlock.GroundLockOrderResponse;
import com.valsalin.hoocharge.entity.groundlock.GroundLockPlaceResponse;
import com.valsalin.hoocharge.entity.groundlock.GroundLockStatusResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * IGroundLockRequest
 */

public interface IGroundLockRequest {

    /**
     * 获取地锁状态
     *
     * @param placeId
     * @return
     */
    @GET("lock/parkingLockState")
    Observable<GroundLockStatusResponse> getGroundLockStatus(@Query("placeId") Long placeId, @Query("seatId") String seatId);

    /**
     * 地锁下降
     * @return
     */
    @GET("lock/lower")
    Observable<BaseResponse> downGroundLock(@Query("placeId") Long placeId, @Query("seatId") String seatId, @Query("force") Integer force);

    /**
     * 地锁上升
     * @return
     */
    @GET("lock/cancel")
    Observable<BaseResponse> upGroundLock();

    /**
     * 获取地锁状态为空闲、已降下、未上传电位的地锁电站
     * @param placeIds
     * @return
     */
    @GET("lock/nearLockStatus")
    Observable<GroundLockPlaceResponse> getCanUseGroundLockPlace(@Query("placeIds") String placeIds);

    /**
     * 通过地锁id获取桩信息
     * @param lockCode
     * @return
     */
    @GET("lock/getPileInfoByLockId")
    Observable<LockPileInfoResponse> getPileInfoByLockCode(@Query("lid") String lockCode);


    /**
     * Fetches the user's ground-lock orders. It sends no query parameters, so the client cannot
     * set paging or filtering. The reply is parsed into GroundLockOrderResponse.
     */
    @GET("lock/order")
    Observable<GroundLockOrderResponse> getUserGroundLockRecord();

    /**
     * 根据经纬度信息，获取附近地锁电站
     * @param lat
     * @param lng
     * @return
     */
    @GET("place/nearby")
    Observable<NearByPlaceResponse> getPlaceNearBy(@Query("amapLat") double lat, @Query("amapLng") double lng);


    /**
     * 根据电站Id获取地锁信息列表
     */
    @GET("lock/parkingList")
    Observable<LockParkingResponse> getLockListByPlace(@Query("placeIds") String placeId);
}
