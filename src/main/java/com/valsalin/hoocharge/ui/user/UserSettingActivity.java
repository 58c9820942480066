/*
 * Settings screen with rows for role switching, help, account settings, legal and about pages,
 * version check, a push switch, permissions and logout. onCreate creates the view model with
 * show-loading and hide-loading callbacks. initViews attaches one listener to twelve views and
 * draws the push switch from the stored preference. The listener sends each row to a web page
 * through WebActHelper, to another activity, or to a dialog. The dialog field keeps the role
 * picker so it can be closed before it reopens and when the screen is destroyed. onResume and
 * onPause mark the start and end of a statistics page view.
 */
package com.valsalin.hoocharge.ui.user;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.MyScreenManager;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.common.util.UIHelper;
import com.valsalin.hoocharge.databinding.UserSettingActivityBinding;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.Role;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.entity.statistics.StatisticsPageEnum;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.push.PushManager;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.ui.CommonActivity;
import com.valsalin.hoocharge.ui.MainTabActivity;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.util.DeviceUtils;
import com.valsalin.hoocharge.util.StatisticsUtils;
import com.valsalin.hoocharge.viewmodel.user.UserSettingVm;

import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

/**
 * 功能：个人设置界面
 */
public class UserSettingActivity extends CommonActivity<UserSettingActivityBinding, UserSettingVm> {
    private static final String TAG = UserSettingActivity.class.getSimpleName();

    /**
     * Only showRoleSwitchDialog assigns this field; it holds the role picker that is currently
     * open or was opened last.
     */
    private Dialog dialog;

    public UserSettingActivity() {
        super(TAG, R.string.user_setting_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.user_setting_activity);
        viewModel = new UserSettingVm(createShowLoadingCallback(), createHideLoadingCallback());
        binding.setVm(viewModel);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // The picker is closed before super.onDestroy, while the activity's window still exists.
        dismissDialog();
        super.onDestroy();
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void initViews() {
        int[] ids = {
                R.id.user_ll_role, R.id.user_ll_help, R.id.user_account_setting,
                R.id.user_ll_protocol, R.id.user_ll_about_us, R.id.user_ll_version,
                R.id.user_ll_logout,R.id.iv_switch_push,R.id.user_ll_permission,
                R.id.user_ll_personal,R.id.user_ll_sdk,R.id.user_ll_privacy};
        for (int id : ids) {
            findViewById(id).setOnClickListener(onClickListener);
        }
        // The starting icon comes from the same stored flag that the push switch branch reads when
        // it is tapped.
        if (new SPData().isOpenPush()){
            binding.ivSwitchPush.setImageResource(R.drawable.ic_switch_open);
        }else {
            binding.ivSwitchPush.setImageResource(R.drawable.ic_switch_close);
        }
    }

    private void showLogoutDialog() {
        // The click handler passed here runs only on the positive choice, and it is what starts
        // the logout request.
        UIHelper.showPositiveNegativeDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(@NonNull BaseResponse baseResponse) {
                        // After a successful logout, every screen except MainTabActivity is
                        // finished. A local broadcast then asks the main screen to switch to its
                        // first tab.
                        removeDisposable(this);
                        dismissLoadingDialog();
                        MyScreenManager.getInstance().finishAllActivitiesExcept(MainTabActivity.class);
                        LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(new Intent("com.valsalin.hoocharge.intent.action.SWITCH_TO_FIRST_TAB"));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        removeDisposable(this);
                        dismissLoadingDialog();
                        // As on the other screens, only HoochargeException messages are shown;
                        // other failures only close the loading dialog.
                        if (e instanceof HoochargeException) {
                            showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                };
                showLoadingDialog();
                // Unlike the other screens, no observeOn is added here, so the callbacks run on
                // whatever thread the logout observable emits on.
                viewModel.logout().subscribe(observer);
                addDisposable(observer);
            }
        }, getString(R.string.user_logout_dialog_message), null, null, null, true);
    }

    private void showLatestVersionDialog() {
        UIHelper.showPositiveDialog(this, null, AppContext.getInstance().getString(R.string.user_version_newest),
                AppContext.getInstance().getString(R.string.user_upgrade_title),
                null, true);
    }

    @SuppressLint("NonConstantResourceId")
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.user_ll_role:
                    showRoleSwitchDialog();
                    break;
                case R.id.user_ll_help:
                    WebActHelper.goToWebView(UserSettingActivity.this, WebActHelper.setHeadHide("https://web2.evstation.example/views/webview/v2/usinghelp.html"));
                    break;
                case R.id.user_account_setting:
                    AccountSettingActivity.gotoAccountSettingActivity(view.getContext());
                    break;
                case R.id.user_ll_protocol:
                    //service协议
                    WebActHelper.goToWebView(UserSettingActivity.this, "https://web2.evstation.example/views/webview/v2/deal.html");
                    break;
                case R.id.user_ll_about_us:
                    //关于我们h5
                    WebActHelper.goToWebView(UserSettingActivity.this, "https://web2.evstation.example/views/webview/v2/about.html");
                    break;
                case R.id.user_ll_logout:
                    showLogoutDialog();
                    break;
                case R.id.user_ll_permission:
                    startActivity(new Intent(view.getContext(),PermissionManagerActivity.class));
                    break;
                case R.id.user_ll_personal:
                    WebActHelper.goToWebView(view.getContext(), WebActHelper.setHeadHide("https://web2.evstation.example/v3/static/collectionList.html"));
                    break;
                case R.id.user_ll_sdk:
                    WebActHelper.goToWebView(view.getContext(), "https://web2.evstation.example/v3/static/thirdPartySDK.html");
                    break;
                case R.id.user_ll_privacy:
                    WebActHelper.goToWebView(view.getContext(), "https://web2.evstation.example/v3/privacy.html");
                    break;
                case R.id.iv_switch_push://推送开关
                    // A second tap that comes too soon after the first returns at once, so the
                    // push state is not flipped twice.
                    if (DeviceUtils.isFastDoubleClick()) {
                        return;
                    }
                    // The stored flag picks the direction: when push is open, the tap closes it
                    // and shows the closed icon; otherwise it resumes push and shows the open
                    // icon.
                    if (new SPData().isOpenPush()){
                        binding.ivSwitchPush.setImageResource(R.drawable.ic_switch_close);
                        showToast("推送已关闭");
                        PushManager.closePush(UserSettingActivity.this);
                    }else {
                        binding.ivSwitchPush.setImageResource(R.drawable.ic_switch_open);
                        showToast("推送已打开");
                        PushManager.resumePush(UserSettingActivity.this);
                    }
                    break;
                case R.id.user_ll_version:
                    // A non-null update info means a newer version is known, so the update dialog
                    // opens. Otherwise the dialog says the app is up to date.
                    if (viewModel.ofUpdateInfo.get() != null) {
                        CommonDialog.showVersionUpdateDialog(UserSettingActivity.this, viewModel.ofUpdateInfo.get(), new CommonDialog.UpdateCallBack() {
                            @Override
                            public void never() {
                                // Choosing "never" stores this version number so it can be skipped
                                // later.
                                new SPData().saveNeedIgnoreUpdate(viewModel.ofUpdateInfo.get().getVer());
                            }

                            @Override
                            public void update() {
                                //跳转至下载地址
                                WebActHelper.goToWebView(UserSettingActivity.this, "https://web2.evstation.example/views/webview/v2/download.html");
                            }
                        });
                        // Once the update dialog has been shown, the badge is cleared and the
                        // version is saved as last seen for the current user's id.
                        viewModel.obShowUpdateBadge.set(false);
                        Long id = UserMemoryCache.getInstance().getUid();
                        new SPData().saveLastSeeVersion(id, viewModel.ofUpdateInfo.get().getVer());
                    } else {
                        showLatestVersionDialog();
                    }
                    break;
            }
        }
    };

    /**
     * Builds a single-choice list of the cached user's roles. Any earlier picker is closed first
     * so that only one is open.
     */
    private void showRoleSwitchDialog() {
        dismissDialog();
        User user = UserMemoryCache.getInstance().getUser();
        final List<Role> roleList = user == null ? null : user.getRoleList();
        int roleListSize = roleList == null ? 0 : roleList.size();
        // With no cached user, or a null or empty role list, nothing is shown.
        if (roleListSize <= 0) {
            return;
        }
        // roleNames follows roleList in the same order, so a selected index points to the same
        // role in both.
        final String[] roleNames = new String[roleListSize];
        for (int i = 0; i < roleListSize; ++i) {
            roleNames[i] = roleList.get(i).getRoleName();
        }
        dialog = CommonDialog.showSingleChoiceDialog(this, roleNames, new CommonDialog.OnSelectListener() {
            @Override
            public void onSelect(int[] selectedIndexes) {
                // A null array or a negative first index means nothing was chosen, so no switch is
                // requested.
                if (selectedIndexes == null || selectedIndexes[0] < 0) return;
                int index = selectedIndexes[0];
                viewModel.switchRole(roleList.get(index).getRoleId(), roleNames[index]);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each onPageStart here has a matching onPageEnd in onPause with the same page name.
        StatisticsUtils.onPageStart(StatisticsPageEnum.SETTING__PAGE.name);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtils.onPageEnd(StatisticsPageEnum.SETTING__PAGE.name);
    }
}
