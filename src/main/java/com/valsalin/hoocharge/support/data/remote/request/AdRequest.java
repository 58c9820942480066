/*
 * Two calls to the ad service on the api3 host, each passed through lift and then mapped from the
 * response wrapper to its data. Neither calls judgeNetworkBeforRequest, so an offline failure
 * comes through lift's error mapping rather than with the no-network code.
 */
package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.AdEntity;
import com.valsalin.hoocharge.entity.AdEntityResponse;
import com.valsalin.hoocharge.entity.ReceiverCoupon;
import com.valsalin.hoocharge.entity.ReceiverCouponResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

public class AdRequest extends BaseRequest2 {

    public Observable<AdEntity> getData(String theme,String event, String type,String placeId) {
       // lift comes before map, so getData runs only on responses that passed lift's code check.
       return lift(getRequest(IAdRequest.class, "https://api3.appservice.example/").getAdData(theme,event,type,placeId))
               .map(new Function<AdEntityResponse, AdEntity>() {
                   @Override
                   public AdEntity apply(AdEntityResponse adEntityResponse) throws Exception {
                       return adEntityResponse.getData();
                   }
               }).onTerminateDetach();
    }

    public Observable<List<ReceiverCoupon>> getReceiverCoupon(String placeId,String pid) {

        // Gives the coupon list from the response data; a new Retrofit is built on each call
        // because a base URL is passed.
        return lift(getRequest(IAdRequest.class, "https://api3.appservice.example/").getReceiverCoupon (placeId,pid))
        .map(new Function<ReceiverCouponResponse, List<ReceiverCoupon>>() {
            @Override
            public List<ReceiverCoupon>  apply(ReceiverCouponResponse adEntityResponse) throws Exception {
                return adEntityResponse.getData();
            }
        }).onTerminateDetach();
    }
}
