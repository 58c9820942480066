/*
 * Asks the IGetMessageTemplateUrlRequest service for the download details of a template number and
 * unwraps the response to its ChargeAssistantTemplateDownLoad data.
 */
package com.valsalin.hoocharge.support.data.remote.request.impl;

import com.valsalin.hoocharge.entity.ChargeAssistantTemplateDownLoad;
import com.valsalin.hoocharge.entity.ChargeAssistantTemplateDownLoadResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;
import com.valsalin.hoocharge.support.data.remote.request.IGetMessageTemplateUrlRequest;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class GetMessageTemplateUrlRequest extends BaseRequest2 {

    public Observable<ChargeAssistantTemplateDownLoad> getTemplateUrl(String templateNumber) {
        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) return observable;
        return lift(getRequest(IGetMessageTemplateUrlRequest.class).getTemplateUrl(templateNumber))
                .map(new Function<ChargeAssistantTemplateDownLoadResponse, ChargeAssistantTemplateDownLoad>() {
                    @Override
                    public ChargeAssistantTemplateDownLoad apply(@NonNull ChargeAssistantTemplateDownLoadResponse chargeAssistantTemplateDownLoadResponse) throws Exception {
                        // RxJava 2 map cannot pass a null on, so a response with a null data field
                        // reaches subscribers as onError rather than as a value.
                        return chargeAssistantTemplateDownLoadResponse.getData();
                    }
                })
                .onTerminateDetach();
    }
}
