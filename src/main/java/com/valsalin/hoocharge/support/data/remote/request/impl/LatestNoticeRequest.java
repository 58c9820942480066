/*
 * Fetches the latest notice from ILatestNoticeRequest and maps the NoticeResponse to its Notice,
 * unless judgeNetworkBeforRequest supplies an Observable to return instead.
 */
package com.valsalin.hoocharge.support.data.remote.request.impl;

import com.valsalin.hoocharge.entity.Notice;
import com.valsalin.hoocharge.entity.NoticeResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;
import com.valsalin.hoocharge.support.data.remote.request.ILatestNoticeRequest;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class LatestNoticeRequest extends BaseRequest2 {

    public Observable<Notice> getLatestNotice() {

        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) return observable;

        return lift(getRequest(ILatestNoticeRequest.class).getLatestNotice())
                .map(new Function<NoticeResponse, Notice>() {
                    @Override
                    public Notice apply(@io.reactivex.annotations.NonNull NoticeResponse noticeResponse) throws Exception {
                        // A null data field reaches subscribers as onError, since RxJava 2 map
                        // cannot emit null.
                        return noticeResponse.getData();
                    }
                })
                .onTerminateDetach();
    }
}
