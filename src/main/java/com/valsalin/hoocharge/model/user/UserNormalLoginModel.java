/*
 * Runs code, one-key, password and WX-code logins through UserRequest and WXLoginRequest, tagging
 * each with its own login-way number: 9, 10, 0 and 3. The user is first stored through
 * saveUserToDb on the emitting thread (for WX only when the code is 0). That call fills
 * UserMemoryCache synchronously and inserts or replaces the database row on AsyncTask's thread
 * pool. After observeOn, UserBiz.onLoginSuccess and statistics run on the Android main thread, and
 * onTerminateDetach makes each chain drop its references when it finishes or is disposed.
 */
package com.valsalin.hoocharge.model.user;

import android.os.AsyncTask;

import com.valsalin.hoocharge.biz.UserBiz;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.entity.UserResponse;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.remote.request.user.UserRequest;
import com.valsalin.hoocharge.support.data.remote.request.user.WXLoginRequest;
import com.valsalin.hoocharge.util.StatisticsUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class UserNormalLoginModel {

    private UserBiz userBiz = new UserBiz();

    public UserNormalLoginModel() {
    }

    public Observable<User> loginByCode(String mobile, String verificationCode) {
        return new UserRequest().loginByCode(mobile, verificationCode)
                .doOnNext(new Consumer<User>() {
                    @Override
                    public void accept(User user) throws Exception {
                        // Caching and persisting happen before the main-thread step, so
                        // onLoginSuccess already finds the user in UserMemoryCache.
                        saveUserToDb(user, 9);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<User>() {
                    @Override
                    public void accept(User user) throws Exception {
                        userBiz.onLoginSuccess();
                        // Reporting errors are caught so they cannot surface as onError after a
                        // login that succeeded.
                        try {
                            StatisticsUtils.onLogin(user.getUid());
                        } catch (Exception e) {
                        }
                    }
                })
                .onTerminateDetach();
    }

    public Observable<User> loginByOneKeyLogin(String unicode) {
        return new UserRequest().loginByOneKeyLogin(unicode)
                .doOnNext(new Consumer<User>() {
                    @Override
                    public void accept(User user) throws Exception {
                        saveUserToDb(user, 10);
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
     * The consumer captures mobile and pwd, which is allowed because they are effectively final.
     */
    public Observable<User> loginByPassWord(String mobile, String pwd) {
        return new UserRequest().loginByPassWord(mobile, pwd)
                .doOnNext(new Consumer<User>() {
                    @Override
                    public void accept(User user) throws Exception {
                        // 保存登录时的账号和密码，下次启动时自动登录要用
                        user.setAccount(mobile);
                        user.setPassword(pwd);
                        // Way 0 makes saveUserToDb clear refresh and unionid before caching and
                        // saving.
                        saveUserToDb(user, 0);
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

    public Observable<UserResponse> loginByWxCode(String code) {
        return new WXLoginRequest().login(code)
                .doOnNext(new Consumer<UserResponse>() {
                    @Override
                    public void accept(UserResponse response) throws Exception {
                        // The code is checked for null first because comparing it with 0 unboxes
                        // the Integer; any other code leaves the cache and database untouched and
                        // skips the success callback.
                        if (response.getCode() != null && response.getCode() == 0) {
                            saveUserToDb(response.getData(), 3);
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
     * Unlike the three-argument version in UserLoginModel, this one never changes pwdLength, so
     * the value the user object carries is stored. loginWay 0 clears refresh and unionid, while
     * other ways, e.g. 9 or 10, only set loginWay.
     */
    public void saveUserToDb(User user, int loginWay) {
        if(loginWay == 0) {
            user.setRefresh(null);
            user.setUnionid(null);
        }
        user.setLoginWay(loginWay);
        // 缓存用户数据
        UserMemoryCache.getInstance().setUser(user);
        // The row is written on the shared thread pool, so it may land after the caller has
        // already read the user from the cache.
        new AsyncTask<User, Void, Void>() {

            @Override
            protected Void doInBackground(User... users) {
                DaoManager.getInstance().getUserDao().insertOrReplace(users[0]);
                return null;
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, user);
    }
}
