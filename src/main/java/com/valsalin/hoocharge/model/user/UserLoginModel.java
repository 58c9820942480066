/*
 * Runs several login flows against remote requests and applies one shared post-login routine to
 * their results. Each flow first stores the returned user through saveUserToDb on the thread the
 * request emits on (the WX flow does so only for code 0). It then switches to the Android main
 * thread to call UserBiz.onLoginSuccess and report the login to StatisticsUtils, subject to
 * per-flow conditions. saveUserToDb sets password-length and token fields by login way, puts the
 * user in UserMemoryCache at once, and inserts or replaces the database row on AsyncTask's thread
 * pool. Each chain ends with onTerminateDetach, so the anonymous consumers and this model are
 * released when the stream ends or is disposed.
 */
package com.valsalin.hoocharge.model.user;

import android.os.AsyncTask;

import com.valsalin.hoocharge.biz.UserBiz;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.entity.UserResponse;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.remote.request.user.BindMobileLoginRequest;
import com.valsalin.hoocharge.support.data.remote.request.user.MobileLoginRequest;
import com.valsalin.hoocharge.support.data.remote.request.user.VerificationCodeLoginRequest;
import com.valsalin.hoocharge.support.data.remote.request.user.WXLoginRequest;
import com.valsalin.hoocharge.util.StatisticsUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class UserLoginModel {

    /**
     * Used only in the main-thread success step; each model instance creates its own UserBiz.
     */
    private UserBiz userBiz = new UserBiz();

    public UserLoginModel() {
    }

    /**
     * Stores the user with the caller's loginWay and a null password length, so the stored
     * pwdLength ends up 0 whichever way is passed.
     */
    public Observable<User> bindMobileLogin(String mobile, final int loginWay, String verificationCode, String password, String account, String verifyToken) {
        return new BindMobileLoginRequest().bindMobileLogin(mobile, loginWay, verificationCode, password, account, verifyToken)
                .doOnNext(new Consumer<User>() {
                    @Override
                    public void accept(User user) throws Exception {
                        saveUserToDb(user, loginWay, null);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<User>() {
                    @Override
                    public void accept(User user) throws Exception {
                        // This runs on the main thread because of the observeOn above, and only
                        // after the first consumer has cached the user and scheduled the database
                        // write.
                        userBiz.onLoginSuccess();
                        // Statistics errors are swallowed so that a reporting failure cannot turn
                        // a completed login into an onError for the subscriber.
                        try {
                            StatisticsUtils.onLogin(user.getUid());
                        } catch (Exception e) {
                        }
                    }
                })
                .onTerminateDetach();
    }

    public User getActivedUserFromDb() {
        return DaoManager.getInstance().getUserDao().getActivedUser(true);
    }

    /**
     * Unlike the other flows, the success callback and statistics run only when fromLoginOutModule
     * is true; the user is stored either way.
     */
    public Observable<User> loginByMobile(String mobile, String pwd, final int loginWay, final boolean fromLoginOutModule) {
        return new MobileLoginRequest().login(mobile, pwd)
                .doOnNext(new Consumer<User>() {
                    @Override
                    public void accept(User user) throws Exception {
                        saveUserToDb(user, 0, loginWay);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<User>() {
                    @Override
                    public void accept(User user) throws Exception {
                        if (fromLoginOutModule) {
                            userBiz.onLoginSuccess();
                            try {
                                StatisticsUtils.onLogin(user.getUid());
                            } catch (Exception e) {
                            }
                        }
                    }
                })
                .onTerminateDetach();
    }

    public Observable<User> loginByVerificationCode(String mobile, String verificationCode) {
        return new VerificationCodeLoginRequest().login(mobile, verificationCode)
                .doOnNext(new Consumer<User>() {
                    @Override
                    public void accept(User user) throws Exception {
                        saveUserToDb(user, 0, null);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<User>() {
                    @Override
                    public void accept(User user) throws Exception {
                        userBiz.onLoginSuccess();
                        try {
                            StatisticsUtils.onLogin(user.getUid());
                        } catch (Exception e) {
                        }
                    }
                })
                .onTerminateDetach();
    }

    /**
     * Emits the whole response rather than just the user so the caller can inspect its code; only
     * code 0 stores the user as loginWay 3 and triggers the success callback.
     */
    public Observable<UserResponse> loginByWxCode(String code) {
        return new WXLoginRequest().login(code)
                .doOnNext(new Consumer<UserResponse>() {
                    @Override
                    public void accept(UserResponse response) throws Exception {
                        // The null check must come first, because comparing the boxed code with 0
                        // unboxes it and would throw on null.
                        if (response.getCode() != null && response.getCode() == 0) {
                            saveUserToDb(response.getData(), 3, null);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<UserResponse>() {
                    @Override
                    public void accept(UserResponse response) throws Exception {
                        if (response.getCode() != null && response.getCode() == 0) {
                            userBiz.onLoginSuccess();
                            try {
                                StatisticsUtils.onLoginByThirdPart("WX", response.getData().getUid());
                            } catch (Exception e) {
                            }
                        }
                    }
                })
                .onTerminateDetach();
    }

    /**
     * Runs before the main-thread step, so the cache already holds the new user when
     * onLoginSuccess is called. For loginWay 0, refresh and unionid are cleared and pwdLength 6
     * stays 6 while null becomes 0; for any other way, such as 3, pwdLength is forced to 0
     * whatever is passed.
     */
    public void saveUserToDb(User user, int loginWay, Integer pwdLength) {
        if(loginWay == 0) {
            user.setRefresh(null);
            user.setUnionid(null);
            user.setPwdLength(pwdLength == null ? 0 : pwdLength);
        } else {
            user.setPwdLength(0);
        }
        user.setLoginWay(loginWay);
        // 缓存用户数据
        UserMemoryCache.getInstance().setUser(user);
        // Only the database write leaves the calling thread, so readers can see the user in memory
        // before its row is written.
        new AsyncTask<User, Void, Void>() {

            @Override
            protected Void doInBackground(User... users) {
                DaoManager.getInstance().getUserDao().insertOrReplace(users[0]);
                return null;
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, user);
    }
}
