/*
 * Resets the password remotely, then writes the new password and its length to whichever local
 * user matches.
 */
package com.valsalin.hoocharge.model.user;

import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.remote.request.user.ResetPwdRequest;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class UserResetPwdModel {

    public UserResetPwdModel() {
    }

    public Observable<BaseResponse> resetPwd(final int pwdLength, final String newPwd) {
        // 重置密码之前的登录用户，该用户可能登录了，也可能未登录
        final User user = UserMemoryCache.getInstance().getUser();
        return new ResetPwdRequest().resetPwd(newPwd)
                .doOnNext(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        saveResetPwdToDb(user, pwdLength, newPwd);
                    }
                })
                .onTerminateDetach();
    }

    /**
     * Compares the user captured before the request with the one cached after the response, by
     * uid. If both are uid 42, the cached user and its row are updated. If the earlier user is 42
     * and the later one is null or 7, only the earlier user's row is updated. If there was no
     * earlier user, nothing is written.
     */
    private void saveResetPwdToDb(User user, int pwdLength, String newPwd) {
        Long prevUid = null;
        Long currentUid = null;
        if (user != null) {
            prevUid = user.getUid();
        }

        User newUser = UserMemoryCache.getInstance().getUser();
        if (newUser != null) {
            currentUid = newUser.getUid();
        }

        // longValue is compared so the two Long objects are not matched by reference, which would
        // fail for equal values outside the boxed-value cache range.
        if (prevUid != null && currentUid != null && prevUid.longValue() == currentUid.longValue()) {
            // 更新内存中的用户
            newUser.setPassword(newPwd);
            newUser.setPwdLength(pwdLength);
            UserMemoryCache.getInstance().setUser(newUser);
            // 更新db中的用户
            DaoManager.getInstance().getUserDao().update(newUser);
        } else if (user != null) {
            // 为登录操作，重置登录前的用户密码
            user.setPassword(newPwd);
            user.setPwdLength(pwdLength);
            DaoManager.getInstance().getUserDao().update(user);
        }
    }
}
