/*
 * Downloads the service banners, unwraps them to an array and stores them through SPData before
 * subscribers receive them.
 */
package com.valsalin.hoocharge.support.data.remote.request.impl;

import com.valsalin.hoocharge.entity.servicebanner.ServiceBanner;
import com.valsalin.hoocharge.entity.servicebanner.ServiceBannerResponse;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;
import com.valsalin.hoocharge.support.data.remote.request.IServiceBannerRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class ServiceBannerRequest extends BaseRequest2 {

    public Observable<ServiceBanner[]> getBanner() {

        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) return observable;

        return lift(getRequest(IServiceBannerRequest.class).getBanner())
                .map(new Function<ServiceBannerResponse, ServiceBanner[]>() {
                    @Override
                    public ServiceBanner[] apply(@io.reactivex.annotations.NonNull ServiceBannerResponse response) throws Exception {
                        // A response with no data object throws here, so the stream errors before
                        // anything is saved; a null rows array reaches map as null and also ends
                        // in onError.
                        return response.getData().getRows();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<ServiceBanner[]>() {
                    @Override
                    public void accept(ServiceBanner[] serviceBanners) throws Exception {
                        new SPData().saveServiceBanner(serviceBanners);
                    }
                })
                .onTerminateDetach();
    }
}
