/*
 * Fetches the image list of one charging place and emits the rows array inside the response data.
 * It first runs the same network check as the other requests here.
 */
package com.valsalin.hoocharge.support.data.remote.request.place;

import com.valsalin.hoocharge.entity.PlacePicResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class PlacePicRequest extends BaseRequest2 {

    /**
     * 获取充电场站的图片集合
     *
     * @param placeId 场站ID
     */
    public Observable<String[]> getPlacePic(long placeId) {
        Observable exception = judgeNetworkBeforRequest();
        if (exception != null) {
            return exception;
        }
        return lift(getRequest(IPlacePicRequest.class).getPlacePic(placeId))
                .map(new Function<PlacePicResponse, String[]>() {
                    @Override
                    public String[] apply(@NonNull PlacePicResponse placePicResponse) throws Exception {
                        // getData() and getRows() are read with no null check. A response without
                        // data therefore throws inside map and reaches the subscriber as an error.
                        return placePicResponse.getData().getRows();
                    }
                })
                .onTerminateDetach();
    }
}
