/*
 * Fetches a third-party ad configuration as a plain String through IThirdPartAdRequest, after the
 * usual offline check.
 */
package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.ThirdPartAdResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;
import com.valsalin.hoocharge.support.data.remote.request.user.IThirdPartAdRequest;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class ThirdPartAdRequest extends BaseRequest2 {

    public Observable<String> getConfig() {
        Observable<String> offlineExp = judgeNetworkBeforRequest();
        if (offlineExp != null) {
            return offlineExp;
        }
        IThirdPartAdRequest thirdPartAdRequest = this.getRequest(IThirdPartAdRequest.class, "https://api.charge-service.example/");
        return lift(thirdPartAdRequest.getConfig()).map(new Function<ThirdPartAdResponse, String>() {
            @Override
            public String apply(@NonNull ThirdPartAdResponse thirdPartAdResponse) throws Exception {
                // The payload is emitted unparsed, so any reading of the configuration string
                // happens in the subscriber; a null payload ends the stream with an error.
                return thirdPartAdResponse.getData();
            }
        }).onTerminateDetach();
    }
}
