/*
 * Lets the user pick a place and a carport, then lower or raise that carport's ground lock, while
 * GroundLockVm does the actual work. onCreate picks one of three view-model constructors from the
 * intent extras: a non-empty place list, a serialized record, or neither (in which case the place
 * dialog opens at once). The Presenter bound into the layout turns clicks into dialogs or
 * view-model calls. The view model reports outcomes through observable fields; observeViewModel
 * registers callbacks on them and onDestroy removes the same instances. Each dialog field holds
 * the last instance shown, and it is dismissed before a replacement is shown. The static helpers
 * take a view and a record and set visibility or text from the record's order state.
 */
package com.valsalin.hoocharge.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.biz.GroundLockBiz;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.MyScreenManager;
import com.valsalin.hoocharge.common.cache.MyPositionCache;
import com.valsalin.hoocharge.common.util.UIHelper;
import com.valsalin.hoocharge.databinding.GroundLockActivityBinding;
import com.valsalin.hoocharge.entity.chargingpile.ChargingPile;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;
import com.valsalin.hoocharge.entity.groundlock.GroundLockPlace;
import com.valsalin.hoocharge.entity.groundlock.GroundLockRecord;
import com.valsalin.hoocharge.entity.statistics.StatisticsPageEnum;
import com.valsalin.hoocharge.entity.vo.GroundLockRecordDescVO;
import com.valsalin.hoocharge.support.PermissionManager;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.ui.place.PlaceSearchActivity;
import com.valsalin.hoocharge.ui.place.PlaceSelectCityActivity;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.viewmodel.GroundLockVm;
import com.valsalin.hoocharge.widget.ProgressView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 在这里实现ViewModel界面交互的中介者.
 * 点击事件直接交给了ViewModel了.
 */
public class GroundLockActivity extends CommonActivity<GroundLockActivityBinding, GroundLockVm> {
    /**
     * Each dialog is kept so it can be dismissed before a replacement is shown and again in
     * onDestroy; messageDialog is shared by the revoke, balance, pile-fault and success dialogs,
     * so at most one of those stays referenced at a time.
     */
    private Dialog noCarportDialog;
    private Dialog noPlaceDialog;
    private Dialog choosePlaceDialog;
    private Dialog chooseCarportDialog;
    private Dialog messageDialog;
    private Dialog progressDialog;

    /**
     * Callbacks are held in fields so onDestroy can unregister exactly the instances that
     * observeViewModel added to the view model's observable fields.
     */
    private Observable.OnPropertyChangedCallback finishCallback;
    private Observable.OnPropertyChangedCallback balanceFailCallback;
    private Observable.OnPropertyChangedCallback pileFaultCallback;
    private Observable.OnPropertyChangedCallback successDescCallback;
    private Observable.OnPropertyChangedCallback loadingCallback;
    private Observable.OnPropertyChangedCallback hideLoadingCallback;

    // --------------------------外部使用方法

    /**
     * 地锁按钮显示规则
     */
    public static void downGroundLockVisible(View view, GroundLockRecord groundLockRecord) {
        // The view is visible when there is no record at all, or when the record's order state is
        // 0 or 1; a record with a null or any other state hides it. Examples: null record gives
        // VISIBLE, state 2 gives GONE, a record whose state is null gives GONE.
        Integer orderState = groundLockRecord == null ? null : groundLockRecord.getOrderState();
        if (groundLockRecord != null &&
                (orderState == null ||
                        (orderState.intValue() != 0 && orderState.intValue() != 1))) {
            // 不显示
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取车位的文本内容
     */
    public static void getCarportStatusText(TextView valueView, GroundLockRecord groundLockRecord) {
        // A null record passes a null state to GroundLockBiz, which supplies the text for that
        // case too.
        Integer orderState = groundLockRecord == null ? null : groundLockRecord.getOrderState();

        valueView.setText(new GroundLockBiz().groundLockCarportStatusDesc(orderState));
    }

    /**
     * 去地锁界面
     *
     * @param context
     * @param groundLockPlaces
     * @param finishAfterDown  下降地锁后是否结束界面
     * @param positionSuccess
     */
    public static void goToGroundLockActivity(Context context, ArrayList<GroundLockPlace> groundLockPlaces, boolean finishAfterDown, boolean positionSuccess) {
        // Only a non-empty list is stored under "list", so onCreate treats a null and an empty
        // list alike and falls through to the record or no-data branch; both flags are always
        // written.
        Intent intent = new Intent(context, GroundLockActivity.class);
        // 地锁列表对象
        if (groundLockPlaces != null && !groundLockPlaces.isEmpty()) {
            intent.putParcelableArrayListExtra("list", groundLockPlaces);
        }
        intent.putExtra("finishAfterDown", finishAfterDown);
        intent.putExtra("positionSuccess", positionSuccess);
        context.startActivity(intent);
    }

    /**
     * 去地锁界面
     *
     * @param context
     * @param groundLockRecord 地锁记录
     * @param autoUpGroundLock 是否自动升起地锁
     */
    public static void goToGroundLockActivity(Context context, GroundLockRecord groundLockRecord, boolean autoUpGroundLock) {
        // The record is stored as a Serializable under "groundLockRecord"; onCreate reads it only
        // when no non-empty "list" extra is present.
        Intent intent = new Intent();
        intent.setClass(context, GroundLockActivity.class);

        intent.putExtra("groundLockRecord", groundLockRecord);
        intent.putExtra("autoUpGroundLock", autoUpGroundLock);
        context.startActivity(intent);
    }

    /**
     * 撤销下降地锁按钮显示规则
     */
    public static void revokeDownGroundLockVisible(View view, GroundLockRecord groundLockRecord) {
        Integer orderState = groundLockRecord == null ? null : groundLockRecord.getOrderState();

        // Visible only for order states 2, 4 and 6; a null record or null state hides it, e.g.
        // state 3 gives GONE.
        if (orderState != null &&
                (orderState.intValue() == 2 || orderState.intValue() == 4 || orderState.intValue() == 6)) {
            view.setVisibility(View.VISIBLE);
        } else {
            // 不显示
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 扫码按钮显示规则
     */
    public static void scanVisible(View view, GroundLockRecord groundLockRecord) {
        Integer orderState = groundLockRecord == null ? null : groundLockRecord.getOrderState();

        // Visible only for states 3 and 5. Together with the rules above, for any record at most
        // one of the down, revoke and scan buttons is visible, and a state such as 7 shows none.
        if (orderState != null && (orderState.intValue() == 3 || orderState.intValue() == 5)) {
            view.setVisibility(View.VISIBLE);
        } else {
            // 不显示
            view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call for PlaceSelectCityActivity in
        // createPlaceSearchListener; on RESULT_OK the chosen city id opens the place search, with
        // -1 when the extra is absent.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                PlaceSearchActivity.goToPlaceSearchActivity(this, data.getLongExtra("cityId", -1), true);
            }
        }
    }

    /**
     * 构造函数
     */
    public GroundLockActivity() {
        // Hands the simple class name and the title and right-text string resources to
        // CommonActivity.
        super(GroundLockActivity.class.getSimpleName(), R.string.lock_title, R.string.lock_repair);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding2 and viewModel2 are base-class fields; both must be set before observeViewModel,
        // which registers callbacks on viewModel2's fields.
        binding2 = DataBindingUtil.setContentView(this, R.layout.ground_lock_activity);

        GroundLockRecord groundLockRecord;
        Intent intent = getIntent();
        // 首先清除所有的Activity
        MyScreenManager.getInstance().finishInstancesExcept(this);
        // init ViewModel
        boolean finishAfterDown = intent.getBooleanExtra("finishAfterDown", false);
        ArrayList<GroundLockPlace> groundLockPlaces = intent.getParcelableArrayListExtra("list");
        boolean positionSuccess = intent.getBooleanExtra("positionSuccess", false);
        // Extras are checked in priority order: a non-empty place list wins, then a record, then
        // neither. finishAfterDown is used only by the list branch, and positionSuccess only by
        // the list and no-data branches.
        if (groundLockPlaces != null && !groundLockPlaces.isEmpty()) {
            // 地锁列表
            viewModel2 = new GroundLockVm(groundLockPlaces, createShowLoadingCallback(), createHideLoadingCallback(), finishAfterDown, positionSuccess);
        } else {
            groundLockRecord = (GroundLockRecord) intent.getSerializableExtra("groundLockRecord");
            if (groundLockRecord != null) {
                boolean autoUpGroundLock = intent.getBooleanExtra("autoUpGroundLock", false);

                // 地锁记录
                viewModel2 = new GroundLockVm(groundLockRecord, createShowLoadingCallback(), createHideLoadingCallback(), autoUpGroundLock);
            } else {
                // With no data the view model starts empty and the place dialog opens straight
                // away; showPlaceDialog reads viewModel2, so it must come after this assignment.
                viewModel2 = new GroundLockVm(createShowLoadingCallback(), createHideLoadingCallback(), positionSuccess);

                // 弹出地锁列表
                showPlaceDialog();
            }
        }
        binding2.setVm(viewModel2);
        // Presenter is an inner class, so its handlers reach viewModel2 and the activity's dialogs
        // directly.
        binding2.setPresenter(new Presenter());

        // set Activity
        viewModel2.setActivity(this);
        // 设置标题右侧文本并观察ViewModel
        observeViewModel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // dismissDialog skips null or hidden dialogs, so dialogs that were never created are
        // harmless here.
        dismissDialog(noPlaceDialog);
        dismissDialog(choosePlaceDialog);
        dismissDialog(chooseCarportDialog);
        dismissDialog(messageDialog);
        dismissDialog(progressDialog);
        dismissDialog(noCarportDialog);

        // Each callback is removed from the same observable field it was added to; the null checks
        // cover the case where observeViewModel never ran.
        if (finishCallback != null) {
            viewModel2.obFinish.removeOnPropertyChangedCallback(finishCallback);
        }
        if (balanceFailCallback != null) {
            viewModel2.ofDownGroundLockFailByBalance.removeOnPropertyChangedCallback(balanceFailCallback);
        }
        if (pileFaultCallback != null) {
            viewModel2.ofDownGroundLockFailByPileFault.removeOnPropertyChangedCallback(pileFaultCallback);
        }
        if (successDescCallback != null) {
            viewModel2.ofDownGroundLockSuccessDesc.removeOnPropertyChangedCallback(successDescCallback);
        }
        if (loadingCallback != null) {
            viewModel2.ofShowLockLoading.removeOnPropertyChangedCallback(loadingCallback);
        }
        if (hideLoadingCallback != null) {
            viewModel2.obHideLockLoading.removeOnPropertyChangedCallback(hideLoadingCallback);
        }
    }

    /**
     * 地锁位置形式响应
     */
    public class Presenter {
        /**
         * 点击位置按钮
         */
        public void onClickPlace(View v) {
            showPlaceDialog();
        }

        /**
         * 点击车位按钮
         */
        public void onClickCarport(View view) {
            showCarportDialog();
        }

        /**
         * 点击降锁按钮
         */
        public void onClickDownLock(View view) {
            // A tap on the down button always passes finishAfterDown=false; only confirming the
            // pile-fault dialog passes true.
            if (UIHelper.canClickAgain()) {
                requestDownLock(false);
            }
        }

        /**
         * 点击撤销降锁按钮
         */
        public void onClickRevokeLock(View view) {
            if (UIHelper.canClickAgain()) {
                // 点击升锁
                dismissDialog(messageDialog);
                CommonDialog.OnConfirmListener listener = new CommonDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        viewModel2.upGroundLock();
                    }
                };
                messageDialog = CommonDialog.showConfirmCancelDialog(GroundLockActivity.this, null, getString(R.string.lock_up_remind_message), null, null, listener);
            }
        }

        /**
         * 点击扫码按钮
         */
        public void onClickScan(View view) {

            openScanActivity();
        }
    }

    /**
     * 请求降地锁
     */
    private void requestDownLock(boolean finishAfterDown) {
        // When the permission check returns false, nothing reaches the view model and the user has
        // to tap again.
        if (!checkLocationPermission()) {
            // 权限未准备好
            return;
        }
        viewModel2.downGroundLock(finishAfterDown);
    }

    /**
     * 检测用户是否提供定位权限，如果没有，
     * 让用户进行授权
     */
    private boolean checkLocationPermission() {
        // The result is returned as-is; false stops both down-lock requests and the nearby-place
        // search.
        return PermissionManager.checkAndRequestPermission(this, "android.permission.ACCESS_FINE_LOCATION", 1, 1, "android.permission.ACCESS_COARSE_LOCATION");
    }

    /**
     * 获取到点击搜索的操作
     *
     * @param positionSuccess 定位是否成功
     * @return 点击事件
     */
    private View.OnClickListener createPlaceSearchListener(final boolean positionSuccess) {
        // positionSuccess is captured when the dialog is built, not when the button is tapped.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both place dialogs are closed because this listener is attached to both of them.
                dismissDialog(noPlaceDialog);
                dismissDialog(choosePlaceDialog);
                // With a known position the search opens in the cached position's city; otherwise
                // the user picks a city first and onActivityResult continues with request code 1.
                if (positionSuccess) {
                    long cityId = MyPositionCache.getMyPositionCity(true).getCityId();
                    PlaceSearchActivity.goToPlaceSearchActivity(GroundLockActivity.this, cityId, true);
                } else {
                    // 跳转到切换城市的界面
                    Intent intent = new Intent(GroundLockActivity.this, PlaceSelectCityActivity.class);
                    startActivityForResult(intent, 1);
                }
            }
        };
    }

    /**
     * 周围地锁按钮
     */
    private View.OnClickListener nearbyPlaceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unlike requestDownLock, a failed check here also shows a toast and marks the
            // position as failed in the view model.
            if (!checkLocationPermission()) {
                // 权限未准备好
                showToast(R.string.lock_no_position_permission);
                viewModel2.setPositionSuccess(false);
                return;
            }
            dismissDialog(noPlaceDialog);
            dismissDialog(choosePlaceDialog);
            // On both success and error the observer removes itself from the tracked disposables
            // and closes the loading dialog; errors other than HoochargeException close it without
            // any message.
            DisposableSingleObserver<List<GroundLockPlace>> disposable = new DisposableSingleObserver<List<GroundLockPlace>>() {
                @Override
                public void onSuccess(List<GroundLockPlace> groundLockPlaces) {
                    removeDisposable(this);
                    dismissLoadingDialog();

                    // The fetched places replace the view model's list; the place dialog is not
                    // reopened here.
                    viewModel2.setPlaces(groundLockPlaces);
                }

                @Override
                public void onError(Throwable e) {
                    removeDisposable(this);
                    dismissLoadingDialog();

                    if (e instanceof HoochargeException) {
                        showToast(e.getMessage());
                    }
                }
            };
            // 显示等待框
            showLoadingDialog();
            // Results are observed on the main thread because the callbacks touch dialogs; the
            // observer is added to the tracked disposables right after subscribing.
            viewModel2.getNearbyGroundLock()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(disposable);
            addDisposable(disposable);
        }
    };
    /**
     * 地锁记录被点击监听器
     */
    private View.OnClickListener placeItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismissDialog(choosePlaceDialog);
            // The tapped row carries its ChargingPlace as the view tag; a missing tag passes a
            // null placeId to the view model.
            ChargingPlace cp = (ChargingPlace) v.getTag();
            Long placeId = null;
            if (cp != null) {
                placeId = cp.getPlaceId();
            }
            viewModel2.onChoosePlace(placeId);
        }
    };

    /**
     * 地锁记录(车位)被点击监听器
     */
    private View.OnClickListener carportItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismissDialog(chooseCarportDialog);
            // The tapped row's ChargingPile tag supplies the carport number, or null when the row
            // has no tag.
            ChargingPile cp = (ChargingPile) v.getTag();
            String carportNo = null;
            if (cp != null) {
                carportNo = cp.getCarportNo();
            }
            viewModel2.onChooseCarport(carportNo);
        }
    };

    /**
     * 关闭对话框
     *
     * @param dialog
     */
    private void dismissDialog(Dialog dialog) {
        // Safe to call on any dialog field at any time: null or already hidden dialogs are left
        // alone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 观察ViewModel
     */
    private void observeViewModel() {
        // 设置标题右侧文本
        setCommonRightText(getString(R.string.lock_repair), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 打开维修手册
                WebActHelper.goToWebView(GroundLockActivity.this, WebActHelper.setHeadHide("https://web2.charge-app.example/views/webview/v2/lockRepair.html"));
            }
        });
        // 结束界面监听器
        finishCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any change notification on obFinish closes the screen, whatever the field's
                // value.
                finish();
            }
        };
        viewModel2.obFinish.addOnPropertyChangedCallback(finishCallback);
        // 余额不足监听器
        balanceFailCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A blank message shows nothing, so clearing the field to empty does not pop up a
                // dialog.
                if (viewModel2 == null) return;
                String message = viewModel2.ofDownGroundLockFailByBalance.get();
                if (!StringUtils.isBlank(message)) {
                    showBalanceFailDialog(message);
                }
            }
        };
        viewModel2.ofDownGroundLockFailByBalance.addOnPropertyChangedCallback(balanceFailCallback);
        // 桩故障监听器
        pileFaultCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel2 == null) return;
                String message = viewModel2.ofDownGroundLockFailByPileFault.get();
                if (!StringUtils.isBlank(message)) {
                    showPileFaultDialog(message);
                }
            }
        };
        viewModel2.ofDownGroundLockFailByPileFault.addOnPropertyChangedCallback(pileFaultCallback);
        // 降锁成功监听
        successDescCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel2 == null) return;
                // A null VO yields no message and finish=false, so no dialog is shown.
                GroundLockRecordDescVO vo = viewModel2.ofDownGroundLockSuccessDesc.get();
                String message = vo == null ? null : vo.getDesc();
                boolean finish = vo == null ? false : vo.getFinish();
                if (!StringUtils.isBlank(message)) {
                    showSuccessDialog(message, finish);
                }
            }
        };
        viewModel2.ofDownGroundLockSuccessDesc.addOnPropertyChangedCallback(successDescCallback);
        // 显示动画
        loadingCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                if (viewModel2 == null) return;
                // A null direction ends up only dismissing the current progress dialog; see
                // showLoading.
                ProgressView.AnimDirection animDirection = viewModel2.ofShowLockLoading.get();
                showLoading(animDirection);
            }
        };
        viewModel2.ofShowLockLoading.addOnPropertyChangedCallback(loadingCallback);
        // 隐藏动画
        hideLoadingCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                // Any change on obHideLockLoading closes the progress dialog.
                dismissDialog(progressDialog);
            }
        };
        viewModel2.obHideLockLoading.addOnPropertyChangedCallback(hideLoadingCallback);
    }

    /**
     * 显示余额不足对框框
     */
    private void showBalanceFailDialog(String message) {
        dismissDialog(messageDialog);
        CommonDialog.OnConfirmListener confirmListener = new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirming opens the recharge web page tagged with the account page's statistics
                // name; the second button only closes the dialog.
                WebActHelper.goToWebView(GroundLockActivity.this, WebActHelper.addStatisticsUrl(WebActHelper.setHeadHide("https://web2.charge-app.example/v3/recharge.html"), StatisticsPageEnum.MY_ACCOUNT_PAGE.name));
            }
        };
        messageDialog = CommonDialog.showConfirmCancelDialog(this, null, message, getString(R.string.lock_prepaid_btn_text), getString(R.string.lock_ignore_btn_text), confirmListener);
    }

    /**
     * 显示桩故障对框框
     */
    private void showPileFaultDialog(String message) {
        dismissDialog(messageDialog);
        CommonDialog.OnConfirmListener confirmListener = new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirming repeats the down-lock request with finishAfterDown=true, including
                // the permission check.
                requestDownLock(true);
            }
        };
        messageDialog = CommonDialog.showConfirmCancelDialog(this, null, message, getString(R.string.lock_down_btn_text), getString(R.string.lock_ignore_btn_text), confirmListener);
    }

    /**
     * 显示成功对框框
     */
    private void showSuccessDialog(String message, final boolean finish) {
        dismissDialog(messageDialog);
        CommonDialog.OnConfirmListener confirmListener = new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                if (finish) {
                    finish();
                }
            }
        };
        messageDialog = CommonDialog.showConfirmDialog(this, null, message, getString(R.string.lock_know_btn_text), confirmListener);

        // When finish is true the screen also closes on any other dismissal of the dialog; the
        // check keeps finish() from running again once the activity is already finishing or
        // destroyed.
        if (finish) {
            messageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!isActivityDestroyed() && !isFinishing()) {
                        finish();
                    }
                }
            });
        }
    }

    /**
     * 显示响应动画对框框
     */
    private void showLoading(ProgressView.AnimDirection animDirection) {
        // The previous progress dialog is always dismissed first, so a null direction acts as a
        // plain hide.
        dismissDialog(progressDialog);
        if (animDirection == null) {
            return;
        }
        String message = null;
        int imageRes = 0;
        // Only UP and DOWN set a message and an image; any other direction still opens the
        // progress dialog, with a null message and image resource 0.
        switch (animDirection) {
            case UP:
                message = getString(R.string.lock_up_loading);
                imageRes = R.drawable.ground_lock_up;
                break;
            case DOWN:
                message = getString(R.string.lock_down_loading);
                imageRes = R.drawable.ground_lock_down;
                break;
            default:
                break;
        }
        progressDialog = CommonDialog.showProgressLoadingDialog(this, message, imageRes, animDirection);
    }

    /**
     * 显示地锁对话框(只有一个)
     */
    private void showPlaceDialog() {
        dismissDialog(noPlaceDialog);
        dismissDialog(choosePlaceDialog);
        // The view model's current places pick the dialog: with none, noPlaceDialog is shown with
        // text based on positionSuccess; otherwise the choose dialog is shown, titled nearby or
        // often-used according to isNearByGroundLock.
        List<ChargingPlace> chargingPlaces = viewModel2.groundLockPlace2ChargingPlace();
        boolean positionSuccess = viewModel2.isPositionSuccess();
        if (chargingPlaces == null || chargingPlaces.isEmpty()) {
            noPlaceDialog = CommonDialog.showNoPlaceDialog(this, getString(positionSuccess ? R.string.lock_no_lock_nearby : R.string.lock_no_lock_no_position), nearbyPlaceClickListener, createPlaceSearchListener(positionSuccess));
        } else {
            choosePlaceDialog = CommonDialog.showChoosePlaceDialog(this, getString(viewModel2.isNearByGroundLock() ? R.string.lock_nearby_place : R.string.lock_often_used_place), chargingPlaces, createPlaceSearchListener(positionSuccess), nearbyPlaceClickListener, placeItemClickListener);
        }
    }

    /**
     * 显示车位对话框(只有一个)
     */
    private void showCarportDialog() {
        // Does nothing when the view model reports that the lock can't be lowered.
        if (!viewModel2.canDownGroundLock()) {
            return;
        }
        List<ChargingPile> chargingPiles = viewModel2.groundLock2ChargingPile();
        // Each branch dismisses only its own earlier dialog before showing a new one.
        if (chargingPiles == null || chargingPiles.isEmpty()) {
            dismissDialog(noCarportDialog);
            noCarportDialog = CommonDialog.showConfirmDialog(this, null, getString(R.string.lock_no_useable_carport_text), null, null);
        } else {
            dismissDialog(chooseCarportDialog);
            chooseCarportDialog = CommonDialog.showChooseCarportDialog(this, getString(R.string.lock_can_down_carport), chargingPiles, carportItemClickListener);
        }
        // 重新刷新地锁列表
        viewModel2.refreshPlaceGroundLock();
    }

    /**
     * 打开扫码界面
     */
    private void openScanActivity() {
        ScanActivity.openForCharge(this);
    }
}
