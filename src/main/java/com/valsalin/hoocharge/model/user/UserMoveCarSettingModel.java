/*
 * Thin model for the move-car do-not-disturb setting. Reading builds a new
 * GetMoveCarNotDisturbRequest on each call, and writing builds a new SetMoveCarNotDisturbRequest
 * on each call. Their observables are handed back unchanged, with open and the start and end times
 * passed straight through.
 */
package com.valsalin.hoocharge.model.user;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.MoveCarNotDisturb;
import com.valsalin.hoocharge.support.data.remote.request.movecar.GetMoveCarNotDisturbRequest;
import com.valsalin.hoocharge.support.data.remote.request.movecar.SetMoveCarNotDisturbRequest;

import io.reactivex.Observable;

public class UserMoveCarSettingModel {
    public  Observable<MoveCarNotDisturb> getMoveCarNotDisturb()
    {
        GetMoveCarNotDisturbRequest request=new GetMoveCarNotDisturbRequest();
        return request.getMoveCarNotDisturb();
    }
    public  Observable<BaseResponse> setMoveCarNotDisturb(boolean open, Integer startTime,Integer endTime)
    {
        SetMoveCarNotDisturbRequest request=new SetMoveCarNotDisturbRequest();
        return request.setMoveCarNotDisturb(open,startTime,endTime);
    }
}
