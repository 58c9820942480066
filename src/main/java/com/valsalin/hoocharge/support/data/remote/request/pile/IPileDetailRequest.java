/*
 * Retrofit declarations for pile lookups by pid or serial number, chargeability, usable packages,
 * rates, worry-free charging info and private binding. All parameters are Strings sent as query
 * values, and Retrofit omits any query parameter whose value is null. In getCanChargePackageList
 * the Java names differ from the wire keys: startTimeLong goes out as startTime and isBookPile as
 * reserving.
 */
package com.valsalin.hoocharge.support.data.remote.request.pile;

import com.valsalin.hoocharge.entity.CanChargePackageResponse;
import com.valsalin.hoocharge.entity.PileDetailResponse;
import com.valsalin.hoocharge.entity.PileInfoResponse;
import com.valsalin.hoocharge.entity.PlaceRateResponse;
import com.valsalin.hoocharge.entity.PrivateBindInfoResponse;
import com.valsalin.hoocharge.entity.ScanResultResponse;
import com.valsalin.hoocharge.entity.WorryFreeChargeResponse;
import com.valsalin.hoocharge.entity.chargingpile.ChargingPile2Response;
import com.valsalin.hoocharge.entity.chargingpile.ChargingPileResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Some paths are declared twice with different response types, such as pile/detail parsed as
 * PileDetailResponse or ChargingPileResponse, while findByPid and findBySerialNo share
 * ChargingPile2Response; the method a caller picks decides the parsed shape.
 */
public interface IPileDetailRequest {
	/**
	 * 获取桩的信息
	 */
	@GET("pile/detail")
	Observable<PileDetailResponse> getPileDetail(@Query("pid") String pid);

	/**
	 * 根据桩PID获取桩的详细信息
	 */
	@GET("pile/findByPid")
	Observable<ChargingPile2Response> getPileDetailByPid(@Query("pid") String pid);

	/**
	 * 根据桩串号获取桩的详细信息
	 */
	@GET("pile/findBySerialNo")
	Observable<ChargingPile2Response> getPileDetailBySerialNo(@Query("serialNo") String serialNo);


	/**
	 * 获取桩的信息
	 */
	@GET("pile/detail")
	Observable<ChargingPileResponse> getPileDetailByPid1(@Query("pid") String pid);

	/**
	 * 根据桩串号获取桩的详细信息
	 */
	@GET("pile/getBySerialNo")
	Observable<PileInfoResponse> getPileBySerialNo(@Query("serialNo") String serialNo);

	/**
	 * 判断桩是否可充电
	 */
	@GET("pile/canCharge2")
	Observable<ScanResultResponse> canCharge(@Query("pid") String pid);

	/**
	 * 通过桩pid获取当前用户可用的套餐信息
	 */
	@GET("user/package/canChargeList")
	Observable<CanChargePackageResponse> getCanChargePackageList(@Query("pid") String pid, @Query("placeId") String placeId, @Query("startTime") String startTimeLong, @Query("reserving") String isBookPile);

	/**
	 * 通过桩pid获取当前用户可用的套餐信息（新的接口）
	 */
	@GET("user/package/canChargeListV2")
	Observable<CanChargePackageResponse> getAllPackageList(@Query("pid") String pid, @Query("placeId") String placeId, @Query("startTime") String startTime);


	/**
	 * 获取桩的费率信息
	 */
	@GET("place/rateInfo")
	Observable<PlaceRateResponse> getPlaceRate(@Query("placeId") String placeId, @Query("pid") String pid,
			@Query("startChargeSeq") String startChargeSeq);

	/**
	 * Fetches the worry-free charging response for one pile, keyed by pid alone.
	 */
	@GET("pile/worry-free-charging")
	Observable<WorryFreeChargeResponse> getWorryFreeChargeInfo(@Query("pid") String pid);

	/**
	 * 获取个人桩当前的绑定信息
	 */
	@GET("private/bind/relationship")
	Observable<PrivateBindInfoResponse> getPrivateRelationShip(@Query("pid") String pid);


}
