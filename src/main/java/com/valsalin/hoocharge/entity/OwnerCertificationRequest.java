/*
 * Fetches the owner certification record and emits only its inner Certification. It first takes
 * the inherited network-check Observable as an early exit. Otherwise it builds the service
 * interface for a fixed base URL and passes the call through the inherited lift. It then maps each
 * OwnerCertificationResponse to its data and ends with onTerminateDetach, which drops upstream and
 * downstream references once the stream ends or is disposed.
 */
package com.valsalin.hoocharge.entity;

import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;
import com.valsalin.hoocharge.support.data.remote.request.user.IOwnerCertificationRequest;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class OwnerCertificationRequest extends BaseRequest2{

    public OwnerCertificationRequest() {
    }
    

    public Observable<OwnerCertificationResponse.Certification> getOwnerCertification() {
        Observable judgeNetworkBeforRequest = judgeNetworkBeforRequest();
        // A non-null result short-circuits: it is returned as is, and no request is built.
        if(judgeNetworkBeforRequest != null){
            return judgeNetworkBeforRequest;
        }
        Observable<OwnerCertificationResponse> ownerCertification = getRequest(IOwnerCertificationRequest.class,"https://api3.charge-service.example/").getOwnerCertification();
        return lift(ownerCertification)
               .map(new Function<OwnerCertificationResponse, OwnerCertificationResponse.Certification>() {

                    @Override
                    public OwnerCertificationResponse.Certification apply(@NonNull OwnerCertificationResponse response) throws Exception {
                        // RxJava 2 map must not return null, so a response whose data is null
                        // makes the stream fail with a NullPointerException.
                        return response.getData();
                    }
                }).onTerminateDetach();
    }
}
