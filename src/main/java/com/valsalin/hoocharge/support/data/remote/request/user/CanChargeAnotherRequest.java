/*
 * Asks the server whether the current user may start another charge and reduces the answer to a
 * Boolean.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.entity.CanChargeAgainResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class CanChargeAnotherRequest extends BaseRequest2 {
    public Observable<Boolean> canChargeAnother() {
        // A non-null result from the network check replaces the request entirely.
        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) {
            return observable;
        }
        return lift(getRequest(ICanChargeAnotherRequest.class).canChargeAnother())
                .map(new Function<CanChargeAgainResponse, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull CanChargeAgainResponse response) throws Exception {
                        // A missing data object or a missing can value becomes a
                        // HoochargeException error rather than defaulting to false.
                        if (response.getData() == null || response.getData().getCan() == null) {
                            throw new HoochargeException(null);
                        } else {
                            // Only exactly 1 gives true. A value of 0, 2 or any other number gives
                            // false.
                            return response.getData().getCan() == 1;
                        }
                    }
                }).onTerminateDetach();
    }
}
