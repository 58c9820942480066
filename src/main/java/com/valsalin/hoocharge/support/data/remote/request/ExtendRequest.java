/*
 * Two profile updates, sex and birthday, sent through the shared default Retrofit after the
 * no-network check. Each gives the BaseResponse itself once lift has accepted its code.
 */
package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class ExtendRequest extends BaseRequest2 {

    /***
     * 更改用户的性别
     */
      public Observable<BaseResponse> seSex (String sex){

        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) {
            return observable;
        }
        // The map returns its input, so subscribers get the same BaseResponse that lift lets
        // through.
        return lift(getRequest(IExtendInfoRequest.class).setSex(sex))
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(@NonNull BaseResponse response) throws Exception {
                        return  response;
                    }
                })
                .onTerminateDetach();
       }


    /***
     * 更改用户的出生年月
     */

    public Observable<BaseResponse> setBirthday (String birthday){

        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) {
            return observable;
        }
        // Same chain as seSex, but with the birthday string as the only parameter.
        return lift(getRequest(IExtendInfoRequest.class).setBirthday(birthday))
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(@NonNull BaseResponse baseResponse) throws Exception {
                        return  baseResponse;

                    }
                })
                .onTerminateDetach();

    }
}
