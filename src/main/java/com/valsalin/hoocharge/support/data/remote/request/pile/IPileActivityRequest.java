/*
 * Retrofit declarations for a place's marketing activity flag and its rate details.
 */
package com.valsalin.hoocharge.support.data.remote.request.pile;

import com.valsalin.hoocharge.entity.PileActivitySignResponse;
import com.valsalin.hoocharge.entity.PlaceRateInfoResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Both rate methods call place/rate; the pid-taking one adds a pid query value to narrow the rates
 * to one pile.
 */
public interface IPileActivityRequest {
	/**
	 * 获取是否参与营销活动
	 *
	 * @param placeId 星站编号
	 */
	@GET("place/activity")
	Observable<PileActivitySignResponse> getPileActivitySign(@Query("placeId") String placeId);
	/**
	 * 获取该星站的营销详情
	 */
	@GET("place/rate")
	Observable<PlaceRateInfoResponse> getPlaceActivityRate(@Query("placeId") String placeId);
	/**
	 * 获取该桩的营销详情
	 */
	@GET("place/rate")
	Observable<PlaceRateInfoResponse> getPlaceActivityRateByPid(@Query("placeId") String placeId, @Query("pid") String pid);
}
