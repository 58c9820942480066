/*
 * Validates login input, hashes passwords, looks up the current user's role, and runs the side
 * effects of logging in and out. Login and logout mirror each other. onLoginSuccessVoluntarily
 * sends ACTION_LOGIN through LocalBroadcastManager and posts LOGIN_SUCCESS on RxBus.
 * clearUserOnTokenTimeOut removes the user from UserMemoryCache and sends ACTION_LOGOUT and
 * LOGIN_OUT. Role lookups read the user held in UserMemoryCache, so they return null once logout
 * has cleared it. WeChat login begins with sendLoginRequestToWX, and no reply is handled in this
 * class.
 */
package com.valsalin.hoocharge.biz;

import android.content.Intent;
import android.os.AsyncTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.BroadcastConst;
import com.valsalin.hoocharge.common.SyncDataService;
import com.valsalin.hoocharge.common.cache.GroundLockRecordCache;
import com.valsalin.hoocharge.common.cache.MyPositionCache;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.common.rxbus.RxBus;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.LoginEvent;
import com.valsalin.hoocharge.entity.Role;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.remote.request.impl.UploadPushInfoRequest;
import com.valsalin.hoocharge.support.data.remote.request.user.UploadLocationRequest;
import com.valsalin.hoocharge.support.push.PushManager;
import com.valsalin.hoocharge.support.qiyu.QiyuManager;
import com.valsalin.hoocharge.util.AdUtils;
import com.valsalin.hoocharge.util.LocationCollectUtils;
import com.valsalin.hoocharge.util.StatisticsUtils;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.util.VerifyUtils;
import com.valsalin.hoocharge.wxapi.MyWXApi;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;

/**
 * 
 * <h3>Description：</h3> 登录,注册,实名认证等操作的逻辑处理 <br>
 * 
 */
public class UserBiz {

    /**
     * 登录检查手机号码
     * @param mobile 手机号码
     * @param password 密码
     * @param isCheckPwd 是否检查密码
     * @return null 表示检查通过；不为空则是检查不通过，值是对应的错误信息资源ID
     */
    public Integer canMobileLogin(String mobile, String password, boolean isCheckPwd) {
        // The mobile check runs first and its error wins, so an empty mobile with a bad password
        // reports only the mobile message. The password is checked only when the mobile passes and
        // isCheckPwd is true; with isCheckPwd false any password, even null, is ignored.
        Integer resid = checkMobile(mobile);
        if (resid == null && isCheckPwd) { // 手机号码符合规定，检查密码
            // An empty password gets its own message before the rule check, so
            // VerifyUtils.isValidPassword only ever sees non-empty text.
            if (StringUtils.isEmpty(password)) {
                resid = R.string.user_not_valild_password;
            } else if (!VerifyUtils.isValidPassword(password)) {
                resid = R.string.user_password_rule_tip;
            }
        }

        // Null here means every enabled check passed; callers must null-check this Integer rather
        // than compare it with a resource ID.
        return resid;
    }

    /**
     * 检查手机号码的合法性
     * @param mobile 手机号码
     * @return 如果手机号码合法，返回null，否则返回提示的资源ID
     */
    public Integer checkMobile(String mobile) {
        // Emptiness is tested before format, so null or "" yields the empty-number message rather
        // than the invalid-number one.
        if (StringUtils.isEmpty(mobile)) {
            return R.string.user_mobile_is_empty_tip;
        } else if (!VerifyUtils.isMobileNum(mobile)) {
            return R.string.user_not_valild_mobile;
        }

        return null;
    }

    /**
     * 清除用户信息(包括内存和DB都清除)，当token过期时或者登出时调用
     */
    public void clearUserOnTokenTimeOut() {
        // The user object is captured before the cache is cleared further down, so the background
        // update still holds a reference after setUser(null).
        final User cachedUser = UserMemoryCache.getInstance().getUser();
        if (cachedUser != null) {
            // Only the token is cleared; the stored user record is updated with a null token
            // rather than deleted.
            cachedUser.setToken(null);

            // The database write runs on the shared thread pool, so this method returns without
            // waiting for it and the steps below run alongside the update.
            new AsyncTask<Void, Integer, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    DaoManager.getInstance().getUserDao().update(cachedUser);
                    return null;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        // The cache is cleared even when no user was cached, so the logout broadcast and events
        // below fire on every call.
        UserMemoryCache.getInstance().setUser(null);
        GroundLockRecordCache.clear();

        Intent intent = new Intent(BroadcastConst.ACTION_LOGOUT);
        LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(intent);
        StatisticsUtils.onLoginOut();
        QiyuManager.loginOut();
        AdUtils.saveAllData();
        // LOGIN_OUT is posted after the caches are cleared, so RxBus subscribers already see no
        // logged-in user.
        RxBus.getDefault().post(LoginEvent.LOGIN_OUT);
    }

    /**
     * 加密密码
     * @param pwd 密码
     * @return 加密后的值
     */
    public String encryptPwd(String pwd) {
        // A fixed suffix is appended before hashing, so the result differs from a plain MD5 of the
        // password alone.
        String content = pwd + "@hoocharge";

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII passwords are hashed in
            // that encoding.
            digest.update(content.getBytes());

            byte[] messageDigest = digest.digest();

            StringBuilder hexString = new StringBuilder();

            // Create Hex String
            for (int i = 0; i < messageDigest.length; i++) {
                // %02X pads each byte to two uppercase hex digits and treats a negative byte as
                // unsigned, e.g. -1 gives "FF" and 10 gives "0A", so the 16-byte MD5 becomes 32
                // characters.
                hexString.append(String.format("%02X", messageDigest[i]));
            }

            // Lowercasing turns "0A" into "0a". The locale does not change the ASCII hex letters.
            content = hexString.toString().toLowerCase(Locale.CHINA);

        } catch (Exception e) {
        }

        return content;
    }

    /**
     * Returns the cached user's consumeOperatorId as the role ID, or null when no user is cached.
     */
    public String getRoleId() {
        User user = UserMemoryCache.getInstance().getUser();
        return user == null ? null : user.getConsumeOperatorId();
    }

    /**
     * 根据给定的roleId返回相应的角色名
     */
    public String getRoleName(String roleId) {
        // With no cached user the role list is null, which the guard below turns into a null
        // result.
        User user = UserMemoryCache.getInstance().getUser();
        List<Role> roleList = user == null ? null : user.getRoleList();

        // A blank roleId, the "HOO" ID, or a missing or empty role list all return null without
        // scanning.
        if (StringUtils.isBlank(roleId) || "HOO".equals(roleId)
            || roleList == null
            || roleList.isEmpty()) {
            return null;
        }

        String roleName = null;
        // The first role whose ID equals roleId wins and null entries are skipped. For roleId "r2"
        // in [r1, r2, r2] the first r2's name is returned, and with no match the result stays
        // null.
        for (Role role : roleList) {
            if (role != null && roleId.equals(role.getRoleId())) {
                roleName = role.getRoleName();
                break;
            }
        }

        return roleName;
    }

    /**
     * 登录成功后要进行的操作
     */
    public void onLoginSuccess() {
        // Delegates entirely, so both entry points run the same post-login steps.
        onLoginSuccessVoluntarily();
    }

    /**
     * 主动登录（包括微信登录）的回调，登录成功要进行的操作
     */
    public void onLoginSuccessVoluntarily() {
        // 登录上就上传一次GPS
        LocationCollectUtils.uploadFirstOpenAppLocation();

        // 上传推送相关信息
        String pushToken = PushManager.getPushTokenFromSp();
        // Push info is uploaded only when both the stored token and type are non-blank; otherwise
        // this upload is skipped and the remaining steps still run.
        String pushType = PushManager.getPushTypeFromSp();
        if (!StringUtils.isBlank(pushToken) && !StringUtils.isBlank(pushType)) {
            Observable<BaseResponse> observable = new UploadPushInfoRequest().uploadPushInfo(pushToken, pushType);

            // The observer ignores the response and disposes itself on completion or error, so a
            // failed upload is neither retried nor reported.
            DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
                @Override
                public void onComplete() {
                    dispose();
                }

                @Override
                public void onError(Throwable e) {
                    dispose();
                }

                @Override
                public void onNext(BaseResponse result) {

                }
            };

            // Callbacks arrive on the main thread. Nothing waits for them, so the method continues
            // at once.
            observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        }

        // 七鱼客服那边保存一下和会话无关的数据信息
        QiyuManager.setUserInfo();

        //发送广播
        Intent intent = new Intent(BroadcastConst.ACTION_LOGIN);
        // ACTION_LOGIN is broadcast before the sync service starts and before the RxBus event is
        // posted.
        LocalBroadcastManager.getInstance(AppContext.getInstance())
            .sendBroadcast(intent);

        // 开启服务，同步数据
        SyncDataService.startSyncData(AppContext.getInstance());

        // Logout calls AdUtils.saveAllData as well, so both login transitions trigger it.
        AdUtils.saveAllData();
        RxBus.getDefault()
            .post(LoginEvent.LOGIN_SUCCESS);

        // 上传当前位置
        final Observable<BaseResponse> locObservable = new UploadLocationRequest().uploadLocation(MyPositionCache.getMyPosition());

        // A null observable ends the method without uploading. Every other login step has already
        // run by this point.
        if (locObservable == null) {
            return;
        }

        // The location upload uses the same fire-and-forget observer as the push upload, disposing
        // itself on completion or error.
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
            @Override
            public void onComplete() {
                dispose();
            }

            @Override
            public void onError(Throwable e) {
                dispose();
            }

            @Override
            public void onNext(BaseResponse baseResponse) {

            }
        };

        locObservable.observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
    }

    //获取微信登录授权码，然后服务端尝试（根据微信授权码）自动登录
    public void sendLoginRequestToWX() {
        SendAuth.Req req = new SendAuth.Req();
        // The request asks WeChat for the snsapi_userinfo scope, and the fixed state value travels
        // with it. sendReq only dispatches the request; the authorization code is not received
        // here.
        req.scope = "snsapi_userinfo";
        req.state = "hoocharge_wx_req";
        MyWXApi.getWXAPI().sendReq(req);
    }
}
