/*
 * Holds an integer field for the view that starts at zero, and passes a park id to `MoveRequest`.
 * It returns the request's observable unsubscribed, so the caller owns that subscription.
 */
package com.valsalin.hoocharge.viewmodel.movecar;

import androidx.databinding.ObservableInt;

import com.valsalin.hoocharge.entity.MoveListEntity;
import com.valsalin.hoocharge.support.data.remote.request.MoveRequest;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.Observable;

/**
 * @desc 挪车列表vm
 */
public class MoveListVm extends BaseVm {

    public final ObservableInt oiTotalCanMovePerson = new ObservableInt(0);

    public MoveListVm() {
        init();
    }

    private void init() {

    }

    public Observable<MoveListEntity> getMoveList(String ParkId) {
        return new MoveRequest().getMoveList(ParkId);
    }
}
