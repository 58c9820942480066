/*
 * Balance calls on the api3 host, each preceded by the no-network check. One reads the balance
 * info for an old token and unwraps the entity from the response. The other runs the migration
 * with a token and gives back the BaseResponse.
 */
package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.BalanceMigrationEntity;
import com.valsalin.hoocharge.entity.BalanceMigrationResponse;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * 余额迁移请求
 */
public class HqcBalanceRequest extends BaseRequest2 {
    public Observable<BalanceMigrationEntity> getHqcBalanceInfo(String oldToken) {

        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) {
            return observable;
        }

        // A new Retrofit is built on each call because a base URL is passed.
        return lift(getRequest(IHqcBalanceRequest.class, "https://api3.appservice.example/").getBalanceInfo(oldToken))
                .map(new Function<BalanceMigrationResponse, BalanceMigrationEntity>() {
                    @Override
                    public BalanceMigrationEntity apply(@NonNull BalanceMigrationResponse response) throws Exception {
                        return response.getData();
                    }
                })
                .onTerminateDetach();
    }

    public Observable<BaseResponse> migration(String token) {

        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) {
            return observable;
        }

        // No map is applied; a BaseResponse in onNext means the migration passed lift's code
        // check.
        return lift(getRequest(IHqcBalanceRequest.class, "https://api3.appservice.example/").migration(token))
                .onTerminateDetach();
    }
}
