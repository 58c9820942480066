/*
 * Drives the top of the personal-centre settings tab: the role switcher and role name, the version
 * label, and the update badge. On construction it reads the role from the cached user, sets the
 * version text, then starts two requests. One refreshes the user info and re-reads the role name
 * on success; the other fetches the latest version and decides whether to offer an update. logout
 * returns an unsubscribed stream that clears the local user on success. switchRole updates the
 * role name and broadcasts the change locally. All callbacks run on the main thread.
 */
package com.valsalin.hoocharge.viewmodel.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.Observable.OnPropertyChangedCallback;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.biz.UserBiz;
import com.valsalin.hoocharge.common.AppConfig;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.Role;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.entity.VersionUpdateEntity;
import com.valsalin.hoocharge.model.user.UserSettingModel;
import com.valsalin.hoocharge.support.MyApp;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.data.remote.request.impl.VersionRequest;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

/**
 * 个人中心Tab 设置top部分
 *
 */

public class UserSettingVm extends BaseVm {

    /**
     * 角色切换按钮
     */
    public ObservableInt oiRoleSwicher = new ObservableInt(View.GONE);
    /**
     * 角色名称
     */
    public ObservableField<String> ofRoleName = new ObservableField<>();
    /**
     * 版本号前缀+当前应用的版本名称
     */
    public ObservableField<String> ofVersion = new ObservableField<>();
    /**
     * True only when an update exists for this channel and the user has not yet seen that version.
     */
    public final ObservableBoolean obShowUpdateBadge = new ObservableBoolean(false);
    /**
     * Holds the update entity only when this app's channel appears in the version's market list;
     * otherwise null.
     */
    public final ObservableField<VersionUpdateEntity> ofUpdateInfo = new ObservableField<>();
    private UserSettingModel settingModel = new UserSettingModel();

    /**
     * The callbacks are passed to BaseVm, which the toggleShowLoading and toggleHideLoading calls
     * in this class go through.
     */
    public UserSettingVm(OnPropertyChangedCallback showLoadingCallback, OnPropertyChangedCallback hideLoadingCallback) {
        super(showLoadingCallback, hideLoadingCallback);
        refreshRoleName();
        ofVersion.set(getString2(R.string.user_version_prefix) + MyApp.getVersionName());
        refreshUserInfo();
        getLatestVersion();
    }

    /**
     * Shows the switcher only when the user has a non-blank operator id and at least two roles.
     * The name is then taken from the first role whose id equals that operator id. Example: roles
     * A and B with operator id "B" shows the switcher and B's name. If no role matches, ofRoleName
     * keeps its previous value.
     */
    private void refreshRoleName() {
        User user = UserMemoryCache.getInstance().getUser();
        List<Role> roleList = user == null ? null : user.getRoleList();
        String operatorId = user == null ? null : user.getConsumeOperatorId();

        if (StringUtils.isBlank(operatorId) || roleList == null || roleList.size() < 2) {
            oiRoleSwicher.set(View.GONE);
        } else {
            oiRoleSwicher.set(View.VISIBLE);
            for (Role role : roleList) {
                if (role != null && operatorId.equals(role.getRoleId())) {
                    ofRoleName.set(role.getRoleName());
                    break;
                }
            }
        }
    }

    /**
     * Returns silently unless the cached user has a uid, token, account, encrypted password and
     * login way; then asks the server for user info.
     */
    private void refreshUserInfo() {
        User user = UserMemoryCache.getInstance().getUser();
        if (user == null) {
            return;
        }
        Long uid = user.getUid();
        String token = user.getToken();
        String account = user.getAccount();
        String encryptPassword = user.getPassword();
        Integer loginWay = user.getLoginWay();
        // A null or negative stored password length becomes 0.
        int pwdLength = user.getPwdLength() == null || user.getPwdLength() < 0 ? 0 : user
                .getPwdLength();

        if (uid == null || StringUtils.isBlank(token) || StringUtils.isBlank(account)
                || StringUtils.isBlank(encryptPassword) || loginWay == null) {
            return;
        }

        DisposableSingleObserver<User> disposable = new DisposableSingleObserver<User>() {

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
            }

            @Override
            public void onSuccess(@NonNull User user) {
                removeDisposable(this);
                refreshRoleName();
            }
        };
        settingModel.getUserInfo(account, encryptPassword, user.getRefresh(), loginWay, pwdLength)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposable);
        addDisposable(disposable);
    }

    public void getLatestVersion() {
        DisposableObserver<VersionUpdateEntity> disposable = new DisposableObserver<VersionUpdateEntity>() {

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
                ofUpdateInfo.set(null);
                obShowUpdateBadge.set(false);
            }

            @Override
            public void onComplete() {
                removeDisposable(this);
            }

            @Override
            public void onNext(VersionUpdateEntity entity) {
                // A missing entity or version number leaves the update fields unchanged.
                if (entity == null || entity.getVer() == null) {
                    return;
                }
                Integer localVersionCode = MyApp.getVersionCode();
                // Does nothing unless the server version is newer than the installed version code
                // and a market list is present. Example: server 25 against local 24 proceeds; 24
                // against 24 does not.
                if (entity.getMarket() != null && entity.getVer() > localVersionCode) {
                    // 查询并存储当前渠道包是否有更新
                    String channel = AppConfig.getInstance().getAppChannel();
                    // Any exception while checking the channel or reading stored data clears both
                    // the update info and the badge.
                    try {
                        boolean canUpdate = false;
                        // Sets canUpdate if any entry equals the current channel; TextUtils.equals
                        // treats two nulls as equal.
                        for (int i = 0; i < entity.getMarket().size(); i++) {
                            if (TextUtils.equals(entity.getMarket().get(i), channel)) {
                                canUpdate = true;
                            }
                        }

                        if (canUpdate) {
                            ofUpdateInfo.set(entity);
                        } else {
                            ofUpdateInfo.set(null);
                        }
                        Long uid = UserMemoryCache.getInstance().getUid();
                        int lastSeeVersion = new SPData().getLastSeeVersion(uid);
                        // The badge appears only if the stored last-seen version for this uid is
                        // below the server version. Example: last seen 24, server 25, channel
                        // matched gives true.
                        if (lastSeeVersion < entity.getVer()) {
                            obShowUpdateBadge.set(canUpdate);
                        } else {
                            obShowUpdateBadge.set(false);
                        }

                    } catch (Exception e) {
                        ofUpdateInfo.set(null);
                        obShowUpdateBadge.set(false);
                    }
                }
            }
        };

        new VersionRequest().getLatestVersionV2()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposable);
        addDisposable(disposable);
    }

    /**
     * Nothing happens until the caller subscribes. The cache clear runs on the main thread because
     * observeOn comes first, and onTerminateDetach drops references when the stream ends.
     */
    public Observable<BaseResponse> logout() {
        return settingModel.logout()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        new UserBiz().clearUserOnTokenTimeOut();
                    }
                })
                .onTerminateDetach();
    }

    /**
     * roleName is applied locally only after the server accepts the switch.
     */
    public void switchRole(final String roleId, final String roleName) {
        DisposableObserver<BaseResponse> disposable = new DisposableObserver<BaseResponse>() {
            @Override
            public void onComplete() {
                removeDisposable(this);
                toggleHideLoading();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                toggleHideLoading();
                if (e instanceof HoochargeException) {
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onNext(@NonNull BaseResponse baseResponse) {
                // 更新角色名称并广播角色切换
                ofRoleName.set(roleName);
                // Announces the switch through an in-process broadcast with this action string,
                // for other components of the app to react to.
                LocalBroadcastManager.getInstance(AppContext.getInstance())
                        .sendBroadcast(new Intent("com.valsalin.hoocharge.intent.action.SWITCH_ROLE"));
            }
        };

        toggleShowLoading();
        settingModel.switchRole(roleId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposable);
        addDisposable(disposable);
    }
}
