/*
 * Queries the no-argument isVipUser endpoint and emits the unwrapped IsVipUser. The network check
 * can return its own Observable first. Otherwise the IsVipUserResponse from the proxy, after lift,
 * is mapped to its data and detached on termination; if getData returns null, the stream fails.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.IsVipUser;
import com.valsalin.hoocharge.entity.IsVipUserResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class VipUserRequest extends BaseRequest2 {
    public Observable<IsVipUser> isVipUser() {
        Observable networkErroObserval = judgeNetworkBeforRequest();
        if (networkErroObserval != null) {
            return networkErroObserval;
        }
        return lift(getRequest(IVipUserRequest.class).isVipUser()).map(new Function<IsVipUserResponse, IsVipUser>() {
            @Override
            public IsVipUser apply(@NonNull IsVipUserResponse isVipUserResponse) throws Exception {
                return isVipUserResponse.getData();
            }
        }).onTerminateDetach();
    }
}
