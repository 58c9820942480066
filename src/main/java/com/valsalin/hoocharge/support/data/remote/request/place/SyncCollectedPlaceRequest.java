/*
 * Downloads the favourite places stored on the server and emits the rows of the response data as a
 * Long array. Unlike the collect and uncollect requests, it does not write to the local
 * collected-place table.
 */
package com.valsalin.hoocharge.support.data.remote.request.place;

import com.valsalin.hoocharge.entity.CollectedPlaceResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class SyncCollectedPlaceRequest extends BaseRequest2 {

    /**
     * 同步收藏场站
     */
    public Observable<Long[]> syncCollectedPlace() {
        Observable exception = judgeNetworkBeforRequest();
        if (exception != null) return exception;

        return lift(getRequest(ISyncCollectedPlaceRequest.class).syncCollectedPlace())
                .map(new Function<CollectedPlaceResponse, Long[]>() {
                    @Override
                    public Long[] apply(@NonNull CollectedPlaceResponse collectedPlaceResponse) throws Exception {
                        // getData() is dereferenced directly, so a response without data becomes
                        // an error for the subscriber.
                        return collectedPlaceResponse.getData().getRows();
                    }
                })
                .onTerminateDetach();
    }
}
