/*
 * Two package-count calls, each guarded by the no-network check and passed through lift before the
 * data is unwrapped.
 */
package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.CardCount;
import com.valsalin.hoocharge.entity.CardCountResponse;
import com.valsalin.hoocharge.entity.ExpiringPackageCountResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class CardRequest extends BaseRequest2 {

    public Observable<CardCount> getCardCountTime() {

        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) {
            return observable;
        }


        // Uses the shared default Retrofit and its default base URL, unlike
        // getExpiringPackageCount, which builds one for the api3 host.
        return lift(getRequest(ICardRequest.class).getCardCountTime())
                .map(new Function<CardCountResponse, CardCount>() {
                    @Override
                    public CardCount apply(@NonNull CardCountResponse response) throws Exception {
                        return response.getData();
                    }
                })
                .onTerminateDetach();
    }

    /**
     * 获取即将到期的套餐数量
     */
    public  Observable<String> getExpiringPackageCount() {

        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) {
            return observable;
        }


        // The count arrives as a String taken straight from the response data.
        return lift(getRequest(ICardRequest.class, "https://api3.appservice.example/").getExpiringPackageCount())
                .map(new Function<ExpiringPackageCountResponse, String>() {
                    @Override
                    public String apply(ExpiringPackageCountResponse response) throws Exception {
                        return response.getData();
                    }
                })
                .onTerminateDetach();
    }
}
