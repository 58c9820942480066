package com.valsalin.hoocharge.viewmodel.user;

import com.valsalin.hoocharge.entity.UserInfoEntity;

import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

/**
 * Sets ofBalanceTip from the entity's balance label, or null for a null entity. owner must be set
 * before subscribing. Both terminal events drop it from tracking.
 */
class UserCenterVm$11 extends DisposableObserver<UserInfoEntity> {
                UserCenterVm owner;

                @Override
                public void onNext(@NonNull UserInfoEntity entity) {
                    if (entity != null) {
                        owner.ofBalanceTip.set(entity.getBalanceLabel());
                    } else {
                        owner.ofBalanceTip.set(null);
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    owner.removeDisposable(this);
                }

                @Override
                public void onComplete() {
                    owner.removeDisposable(this);
                }
            }
