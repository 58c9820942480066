/*
 * Removes a charging place from favourites on the server, then deletes the matching user and place
 * row from the local collected-place table.
 */
package com.valsalin.hoocharge.support.data.remote.request.place;

import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class UnCollectPlaceRequest extends BaseRequest2 {

    public Observable<BaseResponse> uncollectPlace(long placeId) {
        Observable exception = judgeNetworkBeforRequest();
        if (exception != null)
            return exception;

        // 查询缓存里面的userid
        final Long uid = UserMemoryCache.getInstance().getUid();

        return lift(getRequest(IUnCollectPlaceRequest.class).uncollectPlace(placeId))
                .doOnNext(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        // As in CollectPlaceRequest, the uid is captured when uncollectPlace is
                        // called. The delete runs only after the server call emits, so a failed
                        // call leaves the local row in place.
                        DaoManager.getInstance().getCollectedPlaceDao().delete(uid, placeId);
                    }
                })
                .onTerminateDetach();
    }
}
