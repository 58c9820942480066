package com.valsalin.hoocharge.model;

import com.valsalin.hoocharge.entity.SyncUIInfoEntity;
import com.valsalin.hoocharge.support.data.remote.request.SyncUIRequest;

import io.reactivex.Observable;

/**
 * Fetches sync-UI info from a new SyncUIRequest. onTerminateDetach makes the chain drop its
 * references once it ends or is disposed.
 */
public class SyncUIModel {
    public Observable<SyncUIInfoEntity> getSyncUIInfo() {
        return new SyncUIRequest().getSyncUIInfo().onTerminateDetach();
    }
}
