/*
 * Mirrors the user's balance label into the owning ChargingVm's ofBalanceTip and clears it on a
 * null result. It unregisters itself from that vm when the stream completes or fails, so vm must
 * be assigned before subscribing.
 */
package com.valsalin.hoocharge.viewmodel.pile;

import com.valsalin.hoocharge.entity.UserInfoEntity;

import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

class BalanceTipObserver extends DisposableObserver<UserInfoEntity> {

    ChargingVm vm;
    @Override
    public void onComplete() {
        vm.removeDisposable(this);

    }

    @Override
    public void onError(@NonNull Throwable e) {
        vm.removeDisposable(this);

    }

    @Override
    public void onNext(@NonNull UserInfoEntity userInfoEntity) {
        if (userInfoEntity != null) {

            vm.ofBalanceTip.set(userInfoEntity.getBalanceLabel());
        } else {
            vm.ofBalanceTip.set(null);
        }
    }
}
