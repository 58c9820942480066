/*
 * Fetches the welcome cover for the given width and height and emits only its data part.
 */
package com.valsalin.hoocharge.support.data.remote.request.impl;

import com.valsalin.hoocharge.entity.Cover;
import com.valsalin.hoocharge.entity.CoverResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;
import com.valsalin.hoocharge.support.data.remote.request.IWelcomeADRequest;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * 开机广告页
 */
public class WelcomeADRequest extends BaseRequest2 {

    public Observable<Cover> getWelcomeAD(int width, int height) {
        Observable<Cover> offline = judgeNetworkBeforRequest();
        if (offline != null) {
            return offline;
        }
        // Width and height go to the request unchanged, and lift is applied to the raw
        // CoverResponse stream before map unwraps it.
        return lift(getRequest(IWelcomeADRequest.class).getWelcomeAD(width, height))
                .map(new Function<CoverResponse, Cover>() {
                    @Override
                    public Cover apply(@NonNull CoverResponse response) throws Exception {
                        // In RxJava 2, a null getData makes map fail with a NullPointerException,
                        // so a response without data reaches the subscriber as an error.
                        return response.getData();
                    }
                })
                .onTerminateDetach();
    }
}
