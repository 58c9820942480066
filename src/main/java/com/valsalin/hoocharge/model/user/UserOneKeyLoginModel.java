/*
 * Wraps the one-key verification request as a Single.
 */
package com.valsalin.hoocharge.model.user;

import com.valsalin.hoocharge.entity.VerifyResult;
import com.valsalin.hoocharge.support.data.remote.request.user.UserOneKeyLoginRequest;

import io.reactivex.Single;

public class UserOneKeyLoginModel {
    public UserOneKeyLoginModel() {
    }

    /**
     * singleOrError signals an error if the request emits no item or more than one; otherwise it
     * yields that single VerifyResult.
     */
    public Single<VerifyResult> verify(String accessToken, String uniqueNo) {
        return new UserOneKeyLoginRequest().verify(accessToken, uniqueNo).singleOrError();
    }
}
