/*
 * Base class that screens extend to share lifecycle setup and teardown. onCreate narrows content
 * on wide screens, listens for token-expiry broadcasts, initialises the app if needed and records
 * the activity in MyScreenManager and ActivityUtils. onDestroy undoes these steps, cancels
 * requests tagged with the class name, clears Rx subscriptions and releases the view model.
 * onStart and onStop keep MyScreenManager's running list current and start a data sync when the
 * app goes to the background. Helpers cover fragment replacement and loading dialogs driven by
 * data-binding observables.
 */
package com.valsalin.hoocharge.ui;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.Logger;
import com.valsalin.hoocharge.common.MyScreenManager;
import com.valsalin.hoocharge.common.MyVolley;
import com.valsalin.hoocharge.common.Networks;
import com.valsalin.hoocharge.common.SyncDataService;
import com.valsalin.hoocharge.common.rxbus.RxBus;
import com.valsalin.hoocharge.common.util.UIHelper;
import com.valsalin.hoocharge.entity.RefreshDotEnevt;
import com.valsalin.hoocharge.support.AppStateManager;
import com.valsalin.hoocharge.support.data.remote.base.RetrofitManager;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.util.ActivityUtils;
import com.valsalin.hoocharge.util.ScreenUtils;
import com.valsalin.hoocharge.util.SystemConfigUtils;
import com.valsalin.hoocharge.util.ToastUtils;
import com.valsalin.hoocharge.viewmodel.BaseVm;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 所有Activity的基类
 */
public abstract class BaseActivity<B extends ViewDataBinding, T extends BaseVm> extends FragmentActivity {
    /**
     * Holds the name BaseActivity, not the subclass name, so these log lines share one tag.
     */
    private static String TAG = BaseActivity.class.getSimpleName();
    protected B binding;
    /**
     * Activity是否已销毁
     */
    protected volatile boolean isDestroyed;
    private BroadcastReceiver tokenReceiver;
    private Dialog loadingDialog;
    private Dialog tokenDialog;
    private SystemBarTintManager systemBarTintManager = null;
    private OnDestroyedListener onDestroyedListener;
    /**
     * Created on the first addDisposable and cleared, not replaced, in onDestroy.
     */
    private CompositeDisposable disposables;

    /**
     * Assigned by subclasses; if set, onDestroy calls onHostDestroyed and then release on it.
     */
    protected T viewModel;

    public BaseActivity() {
        getClass().getSimpleName();
    }

    public BaseActivity(String name) {
        getClass().getSimpleName();
    }

    /**
     * Only delegates; the framework's default implementation passes on to onCreate(Bundle), so the
     * shared setup still runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * 页面未销毁且未在结束时才可操作UI
     */
    public boolean canOperateUi() {
        // isFinishing turns true as soon as finish is called, before onDestroy sets isDestroyed,
        // so both checks are needed.
        return !isDestroyed
                && !isFinishing();
    }

    /**
     * 注册Token过期提示框
     */
    private final void registerTokenReceiver() {

        // Every live BaseActivity registers its own receiver, so one broadcast reaches all of
        // them; showTokenInvalidDialog lets only the top activity act on it.
        tokenReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String msg = intent
                        .getStringExtra("data");

                BaseActivity.this.showTokenInvalidDialog(msg);
            }

        };
        // 登录失效内容
        final IntentFilter tokenFilter = new IntentFilter(
                "com.valsalin.hoocharge.intent.action.SHOW_TOKEN_INVALID_DIALOG");
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this process
        // arrive; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(tokenReceiver, tokenFilter);

    }

    /**
     * 应用未初始化时重新初始化，并将Activity加入管理类
     */
    private boolean initAppAndPushActivity(Bundle savedInstanceState,
                                           Integer statusBarColor) {
        // When AppStateManager reports no initialisation, the app and then third-party libraries
        // are set up before the activity is registered.
        if (!AppStateManager.isInitialized()) {
            Logger.debug(TAG, "应用被杀死，重新初始化，activity = "
                    + BaseActivity.this.getClass());
            AppStateManager.getInstance().initApp(getApplicationContext());
            AppStateManager.getInstance().initThirdPart(
                    getApplicationContext());
        }
        // This push decides what getTopActivity returns, which showTokenInvalidDialog compares
        // against.
        MyScreenManager.getInstance().pushActivity(this);
        return true;
    }

    /**
     * 关闭token认证失败提示窗
     */
    private void dismissTokenDialog() {
        // The reference is cleared only when the dialog was still showing; a dismissed dialog
        // stays referenced until showTokenInvalidDialog replaces it.
        if (tokenDialog != null) {
            if (tokenDialog.isShowing()) {
                tokenDialog.dismiss();
                tokenDialog = null;
            }
        }
    }

    /**
     * 显示token认证失败提示窗
     */
    private void showTokenInvalidDialog(String msg) {
        // 检测当前Activity是不是最顶和当前页面没有在执行结束操作
        if (this != MyScreenManager.getInstance().getTopActivity()
                || isFinishing()) {
            // Activities below the top, or already finishing, drop any dialog of their own instead
            // of showing one.
            dismissTokenDialog();
            return;
        }

        //如果对话框还存在则不弹
        if (tokenDialog != null && tokenDialog.isShowing()) {
            // A second broadcast while the dialog is up is ignored, so repeated expiry notices
            // show one dialog.
            return;
        }

        dismissTokenDialog();
        tokenDialog = CommonDialog.showTokenTimeOutDialog(this, msg);

    }

    /**
     * 添加事件观察者
     */
    protected void addDisposable(Disposable disposable) {
        // Null is ignored, and the composite is made lazily, so screens without subscriptions
        // allocate nothing.
        if (disposable == null) {
            return;
        }

        if (disposables == null) {
            disposables = new CompositeDisposable();
        }

        disposables.add(disposable);
    }

    /**
     * 回退到前一个Fragment
     */
    public boolean backToPreFragment() {
        // Uses the platform android.app FragmentManager, matching goToNextFragment; popBackStack
        // is queued, so true means a pop was requested.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
            return true;
        }
        return false;
    }

    /**
     * 用于显示隐藏等待框
     */
    private Observable.OnPropertyChangedCallback createLoadingCallback(final boolean showLoading) {
        // The callback may fire off the UI thread, so the dialog change is posted there;
        // showLoading is fixed at creation, so each callback only shows or only hides.
        return new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (showLoading) {
                            showLoadingDialog();
                        } else {
                            dismissLoadingDialog();
                        }
                    }
                });
            }
        };
    }

    protected Observable.OnPropertyChangedCallback createHideLoadingCallback() {
        return createLoadingCallback(false);
    }

    /**
     * 显示等待对话框
     */
    protected void showLoadingDialog() {
        // Dismissing first means repeated calls never leave an earlier loading dialog on screen.
        dismissLoadingDialog();
        loadingDialog = UIHelper.showLoadingDialog(this);
    }

    /**
     * 关闭等待对话框
     */
    protected void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected Observable.OnPropertyChangedCallback createShowLoadingCallback() {
        return createLoadingCallback(true);
    }

    public SystemBarTintManager getSystemBarTintManager() {
        if (systemBarTintManager == null) {
            systemBarTintManager = UIHelper.setStatusBarBackground(this,
                    R.color.status_bar_bg);
        }
        return systemBarTintManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On wide screens the content frame is fixed at 375dp and centred over a black background.
        // The cast assumes LinearLayout parameters; if it fails, the exception is swallowed and
        // the layout stays full width.
        if (ScreenUtils.isWideScreenMode(this)) {
            try {
                View decorView = getWindow().getDecorView();
                FrameLayout rootLayout = decorView.findViewById(android.R.id.content);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rootLayout.getLayoutParams();
                params.gravity = Gravity.CENTER_HORIZONTAL;
                params.width = ScreenUtils.dip2px(this, 375.0F);
                rootLayout.setLayoutParams(params);
                decorView.setBackgroundColor(Color.parseColor("#000000"));
            } catch (Exception ignore) {
            }
        }

        isDestroyed = false;
        registerTokenReceiver();
        ActivityUtils.addActivity(this, getClass());

        // 注册Activity到管理类
        if (!initAppAndPushActivity(savedInstanceState, R.color.status_bar_bg)) {

        }
    }

    /**
     * 跳转到下一个Fragment
     */
    public void goToNextFragment(int contentId, Fragment fragment) {
        goToNextFragment(contentId, fragment, true, null);
    }

    /**
     * 跳转到下一个Fragment
     */
    public void goToNextFragment(int contentId, Fragment fragment, boolean canBack) {
        goToNextFragment(contentId, fragment, canBack, null);
    }

    /**
     * 跳转到下一个Fragment
     */
    public void goToNextFragment(int contentId, Fragment fragment, boolean canBack, String fragmentTag) {

        // A null fragment does nothing. replace removes whatever sits in contentId, and with
        // canBack the step goes on the back stack so backToPreFragment can reverse it.
        // executePendingTransactions applies it at once, so the fragment is attached when the
        // method returns.
        if (fragment != null) {
            final FragmentManager fragmentManager = getFragmentManager();
            final FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.replace(contentId, fragment, fragmentTag);
            if (canBack) {
                ft.addToBackStack(null);// 回退上一个子页面
            }
            ft.commitAllowingStateLoss();
            // Executes pending transactions synchronously.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected void onDestroy() {
        // Volley and Retrofit requests are cancelled by this class name, so only requests tagged
        // with the same name are stopped.
        final String tag = this.getClass().getName();
        MyVolley.cancelAllRequest(tag);
        // Marked destroyed before teardown, so callbacks arriving meanwhile see canOperateUi as
        // false.
        isDestroyed = true;
        RetrofitManager.cancelRequtst(tag);

        MyScreenManager.getInstance().finishActivityOnDestroy(this);

        Logger.debug(tag, "onDestroy");
        dismissLoadingDialog();

        // 反注册Token广播
        if (tokenReceiver != null) {
            LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(tokenReceiver);
        }
        dismissTokenDialog();
        if (disposables != null) {
            disposables.clear();
        }

        ActivityUtils.removeActivity(this);
        super.onDestroy();

        // The listener runs after super.onDestroy, and the view model is released last.
        if (onDestroyedListener != null) {
            onDestroyedListener.onDestroyed();
        }

        if (viewModel != null) {
            viewModel.onHostDestroyed();
            viewModel.release();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        //应用被显示在屏幕上
        MyScreenManager.getInstance().pushRunningActivity(this);
    }

    public boolean isActivityDestroyed() {
        return this.isDestroyed;
    }

    @Override
    protected void onStop() {
        super.onStop();
        //界面退到后台状态
        MyScreenManager.getInstance().removeRunningActivity(this);

        // Sync, the red-dot refresh event and the system-config save happen only when the network
        // is up and AppContext reports the whole app in the background, not on every stop.
        boolean networkConnected = Networks.getInstance().isNetConnected();
        if (networkConnected) {
            if (AppContext.getInstance().isAppInBackground()) {
                SyncDataService.startSyncData(AppContext.getInstance());

                // 发送消息，刷新红点数量
                RxBus.getDefault().post(new RefreshDotEnevt());

                // 缓存系统配置的数据
                SystemConfigUtils.saveSystemConfig();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * CompositeDisposable.remove also disposes the removed subscription; before the first
     * addDisposable this does nothing.
     */
    protected void removeDisposable(final Disposable disposable) {
        if (disposables != null && disposable != null) {
            disposables.remove(disposable);
        }
    }

    /**
     * 设置页面销毁时的回调
     */
    public void setOnDestroyedListener(OnDestroyedListener listener) {
        // Only one listener is kept; a later call replaces it, and it runs once from onDestroy.
        this.onDestroyedListener = listener;
    }

    public void showToast(int strId) {
        ToastUtils.showToast(strId);
    }

    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

}
