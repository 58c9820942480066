/*
 * Asks the server to send the move-car SMS for a parking point id and emits the raw BaseResponse,
 * with no mapping. If the base-class pre-check returns an observable, that is returned instead.
 */
package com.valsalin.hoocharge.support.data.remote.request.movecar;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;

/**
 * 发送短信<br>
 */
public class SendMoveCarSmsRequest extends BaseRequest2 {


    /**
     * 发送短信
     *
     * @param pid 停车点 id
     */
    public Observable<BaseResponse> sendSms(long pid) {
        Observable<BaseResponse> checkBeforeObservable = judgeNetworkBeforRequest();
        if (checkBeforeObservable != null) {
            return checkBeforeObservable;
        }
        return lift(getRequest(ISendMoveCarSmsRequest.class)
                .sendSms(pid))
                ;
    }
}
