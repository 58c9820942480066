/*
 * Sends the move-car SMS do-not-disturb setting, as an on/off switch with a start and end time,
 * and emits the raw BaseResponse. The base-class pre-check may replace the request.
 */
package com.valsalin.hoocharge.support.data.remote.request.movecar;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;

/**
 * 设置挪车短信免打扰<br>
 */
public class SetMoveCarNotDisturbRequest extends BaseRequest2 {

    /**
     * 设置挪车短信免打扰
     *
     * @param switchBoolean 是否免打扰 true 是 false 否
     * @param fromTime      开始时间
     * @param toTime        结束时间
     */
    public Observable<BaseResponse> setMoveCarNotDisturb(boolean switchBoolean, Integer fromTime, Integer toTime) {

        Observable<BaseResponse> checkBeforeObservable = judgeNetworkBeforRequest();
        if (checkBeforeObservable != null) {
            return checkBeforeObservable;
        }
        // The boolean is sent as 1 for on and 0 for off. fromTime and toTime are boxed Integers
        // and are passed as given, null included.
        return lift(getRequest(ISetMoveCarNotDisturbRequest.class)
                .setMoveCarNotDisturb(switchBoolean ? 1 : 0, fromTime, toTime))
                ;
    }
}
