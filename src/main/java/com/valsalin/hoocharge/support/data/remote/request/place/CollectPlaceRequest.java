/*
 * Adds a charging place to favourites on the server. Once the server call emits, it records the
 * same user and place pair in the local collected-place table.
 */
package com.valsalin.hoocharge.support.data.remote.request.place;

import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class CollectPlaceRequest extends BaseRequest2 {

    public Observable<BaseResponse> collectPlace(long placeId) {
        Observable exception = judgeNetworkBeforRequest();
        if (exception != null) {
            return exception;
        }

        // 查询缓存里面的userid
        final Long uid = UserMemoryCache.getInstance().getUid();

        return lift(getRequest(ICollectPlaceRequest.class).collectPlace(placeId))
                .doOnNext(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        // The uid is read once, when collectPlace is called, so the row is stored
                        // under whichever user was cached at that moment. The insert runs only on
                        // onNext, so a failed call writes nothing.
                        DaoManager.getInstance().getCollectedPlaceDao().insert(uid, placeId);
                    }
                })
                .onTerminateDetach();
    }
}
