/*
 * Retrofit declaration of a GET for favourite places that takes no parameters.
 * SyncCollectedPlaceRequest reduces its response to an array of Long rows.
 */
package com.valsalin.hoocharge.support.data.remote.request.place;

import com.valsalin.hoocharge.entity.CollectedPlaceResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface ISyncCollectedPlaceRequest {

    /**
     * 同步服务端保存的收藏场站
     */
    @GET("place/favorite/list")
    Observable<CollectedPlaceResponse> syncCollectedPlace();
}
