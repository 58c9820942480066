package com.valsalin.hoocharge.common;

import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

/**
 * Terminal observer for a run. On completion or error it detaches itself and clears syncing, so
 * onStartCommand can start a new run.
 */
class SyncDataService$10 extends DisposableObserver<String> {
    SyncDataService service;

    @Override
    public void onComplete() {
        service.removeDisposable(this);
        service.syncing = false;
    }

    @Override
    public void onError(@NonNull Throwable e) {
        service.removeDisposable(this);
        service.syncing = false;
    }

    @Override
    public void onNext(@NonNull String s) {}
}
