/*
 * Groups the settings-screen operations: version lookup, logout, role switching and reloading the
 * user's profile. getUserInfo fetches the profile, overlays locally held credentials and stores
 * the result through UserLoginModel.saveUserToDb, so the cache and database follow the same rules
 * as after a login. switchRole records the chosen operator id on the user cached at call time and
 * updates that user's database row.
 */
package com.valsalin.hoocharge.model.user;

import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.entity.VersionUpgradeResponse;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.remote.request.impl.VersionRequest;
import com.valsalin.hoocharge.support.data.remote.request.user.LogoutRequest;
import com.valsalin.hoocharge.support.data.remote.request.user.SwitchRoleRequest;
import com.valsalin.hoocharge.support.data.remote.request.user.UserInfoRequest;
import com.valsalin.hoocharge.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class UserSettingModel {

    public Observable<VersionUpgradeResponse> getLatestVersion(int appType) {
        return new VersionRequest().getLatestVersion(appType);
    }

    public Single<User> getUserInfo(final String account, final String password, final String refresh, final int loginWay, final Integer pwdLength) {
        UserInfoRequest userInfoRequest = new UserInfoRequest();
        // account and password always replace the fetched values, while refresh replaces it only
        // when non-blank, so a blank argument keeps what the server returned.
        return userInfoRequest.getUserInfo().map(new Function<User, User>() {

            @Override
            public User apply(@NonNull User user) throws Exception {
                user.setAccount(account);
                user.setPassword(password);
                if (!StringUtils.isBlank(refresh)) {
                    user.setRefresh(refresh);
                }
                // A new UserLoginModel is built only for its save routine, which applies the
                // loginWay and pwdLength rules before caching and persisting the user.
                new UserLoginModel().saveUserToDb(user, loginWay, pwdLength);
                return user;
            }
        }).singleOrError().onTerminateDetach();
    }

    public Observable<BaseResponse> logout() {
        return new LogoutRequest().logout();
    }

    public Observable<BaseResponse> switchRole(final String operatorId) {
        final User user = UserMemoryCache.getInstance().getUser();
        return new SwitchRoleRequest().switchRole(operatorId)
                .doOnNext(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        // If no user was cached at call time, the switch happens only on the
                        // server.
                        if (user != null) {
                            user.setConsumeOperatorId(operatorId);
                            // 更新db中的用户信息
                            DaoManager.getInstance().getUserDao().update(user);
                        }
                    }
                })
                .onTerminateDetach();
    }
}
