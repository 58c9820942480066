/*
 * Shows account settings through AccountSettingVm bound to the layout, and keeps its phone field
 * current. A local receiver for the MOBILE action, registered in onCreate and removed in
 * onDestroy, reloads the mobile number from UserMemoryCache each time that broadcast arrives.
 */
package com.valsalin.hoocharge.ui.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.databinding.AccountSettingActivityBinding;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.ui.BaseActivity;
import com.valsalin.hoocharge.viewmodel.user.AccountSettingVm;

/**
 * 账户设置
 */
public class AccountSettingActivity extends BaseActivity<AccountSettingActivityBinding, AccountSettingVm> {

    /**
     * Kept so the same receiver instance can be unregistered in onDestroy; null until
     * registerMobileReceiver runs.
     */
    private BroadcastReceiver mobileReceiver;

    public static void gotoAccountSettingActivity(Context context) {
        Intent intent = new Intent(context, AccountSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DataBindingUtil.setContentView(this, R.layout.account_setting_activity);
        this.viewModel = new AccountSettingVm(createShowLoadingCallback(), createHideLoadingCallback());
        this.binding.setViewModel(viewModel);
        // Registered only after viewModel exists, since the receiver writes into
        // viewModel.ofPhone.
        registerMobileReceiver();
    }

    @Override
    protected void onDestroy() {
        unregisterMobileReceiver();
        super.onDestroy();
    }

    private void registerMobileReceiver() {
        mobileReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.valsalin.hoocharge.intent.action.MOBILE".equals(intent.getAction())) {
                    User user = UserMemoryCache.getInstance().getUser();
                    // A missing cached user clears the shown number instead of leaving an old one.
                    viewModel.ofPhone.set(user == null ? null : user.getMobile());
                }
            }
        };
        IntentFilter filter = new IntentFilter("com.valsalin.hoocharge.intent.action.MOBILE");
        // LocalBroadcastManager delivers only broadcasts sent within this process, here through
        // the application context's instance.
        LocalBroadcastManager.getInstance(AppContext.getInstance()).registerReceiver(mobileReceiver, filter);
    }

    private void unregisterMobileReceiver() {
        // The null check covers an onCreate that ended before the receiver was created.
        if (mobileReceiver != null) {
            LocalBroadcastManager.getInstance(AppContext.getInstance()).unregisterReceiver(mobileReceiver);
        }
    }
}
