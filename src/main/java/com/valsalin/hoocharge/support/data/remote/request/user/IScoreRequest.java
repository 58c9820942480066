/*
 * Declares a parameterless GET for the user's integral, returned as a ScoreResponse.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.ScoreResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface IScoreRequest {
	@GET("user/integral/get")
	Observable<ScoreResponse> getScore();
}
