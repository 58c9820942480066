/*
 * Submits a password change and, for each emitted response, stores the new password and its length
 * on the user cached when the call was made, then updates that user's database row.
 */
package com.valsalin.hoocharge.model.user;

import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.remote.request.user.ModifyPwdRequest;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class UserModifyPwdModel {

    public Observable<BaseResponse> modifyPwd(final String oldPwd, final String newPwd, final int pwdLength) {
        final User user = UserMemoryCache.getInstance().getUser();
        return new ModifyPwdRequest().modifyPwd(oldPwd, newPwd)
                .doOnNext(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        savePwdToDb(user, newPwd, pwdLength);
                    }
                })
                .onTerminateDetach();
    }

    public void savePwdToDb(final User user, final String newPwd, final int pwdLength) {
        // With no cached user at call time, nothing is written; the update runs synchronously on
        // the thread that emits the response.
        if (user != null) {
            user.setPassword(newPwd);
            user.setPwdLength(pwdLength);
            DaoManager.getInstance().getUserDao().update(user);
        }
    }
}
