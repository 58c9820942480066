/*
 * Backs the ground-lock screen. From a list of parking places, each with lockable carports, it
 * tracks the selected place and carport by index and mirrors that carport's seat id, lock state
 * and parking state into data-binding fields through refresh. Lowering or raising a lock sends a
 * request behind a loading indicator, then shows an animation dialog and polls the lock status
 * every 3 seconds until the target state appears, writing it back into the shared places list
 * before refreshing. Failures while lowering can open a recharge prompt or a retry prompt. The
 * indices must stay valid for places, since refresh and the click handlers read through them
 * without bounds checks.
 */
package com.valsalin.hoocharge.viewmodel;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.Observable.OnPropertyChangedCallback;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.constvalue.GroundLockStatusConst;
import com.valsalin.hoocharge.common.http.HttpCodes;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.groundlock.GroundLock;
import com.valsalin.hoocharge.entity.groundlock.GroundLockPlace;
import com.valsalin.hoocharge.entity.groundlock.GroundLockStatusResponse;
import com.valsalin.hoocharge.entity.statistics.StatisticsPageEnum;
import com.valsalin.hoocharge.model.GroundLockModel;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.ui.LockCarportAdapter;
import com.valsalin.hoocharge.ui.LockPlaceAdapter;
import com.valsalin.hoocharge.ui.ScanActivity;
import com.valsalin.hoocharge.ui.common.CommonDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class LockVm extends BaseVm {

    /**
     * Lock state of the selected carport, copied from getLockState in refresh.
     */
    public final ObservableInt oiLockStatus = new ObservableInt();
    // 停车场名称
    public final ObservableField<String> ofPlaceName = new ObservableField<>();

    // 当前车位
    public final ObservableField<String> ofCarport = new ObservableField<>();

    /**
     * Parking state of the selected carport, or -1 when the lock is not down; -1 is also the
     * starting value.
     */
    public final ObservableInt oiCarportStatus = new ObservableInt(-1);

    /**
     * Shared with the caller and changed by the status poll, which writes the new lock and parking
     * state into the matching GroundLock.
     */
    private ArrayList<GroundLockPlace> places;

    private int placeIndex = 0;

    private int carportIndex = 0;

    private Dialog confirmDialog;
    private Dialog lockDialog;
    private final Activity activity;
    /**
     * Only one status poll is held at a time: starting or stopping a poll first passes the current
     * one to removeDisposable.
     */
    private DisposableObserver<GroundLockStatusResponse> statusObserver;

    public LockVm(final ArrayList<GroundLockPlace> places, Activity activity, OnPropertyChangedCallback showLoadingCallback, OnPropertyChangedCallback hideLoadingCallback) {
        super(showLoadingCallback, hideLoadingCallback);
        this.places = places;
        this.activity = activity;
        this.placeIndex = 0;
        this.carportIndex = 0;
        // Runs at construction, so places must hold at least one place that has at least one
        // carport.
        refresh();
    }

    /**
     * 点击选择停车场
     */
    public void onClickSelectPlace(final View v) {
        try {
            // No dialog is shown for a single place or none. If reading the size throws, the
            // exception is swallowed and the dialog is still attempted.
            if (places.size() <= 1) {
                return;
            }
        } catch (Exception e) {
        }
        CommonDialog.showLockSelectPlaceDialog(v.getContext(), places, new LockPlaceAdapter.SelectCallBack() {
            @Override
            public void onSelect(int index) {
                boolean isSame = (index == placeIndex);
                // A different place resets the carport to 0, since the new carport list may be
                // shorter; choosing the same place keeps the index. refresh runs either way.
                placeIndex = index;
                if (!isSame) {//与旧的不同,切换车位列表
                    carportIndex = 0;
                }
                refresh();
            }
        });
    }

    /**
     * 点击选择车位
     */
    public void onClickSelectCarport(final View v) {
        try {
            if (places.get(placeIndex).getParkables().size() <= 1) {
                return;
            }
        } catch (Exception e) {
        }
        CommonDialog.showLockSelectCarportDialog(v.getContext(), places.get(placeIndex).getParkables(), new LockCarportAdapter.SelectCallBack() {
            @Override
            public void onSelect(int index) {
                boolean isSame = (index == carportIndex);
                // Here refresh runs only when the selection actually changes.
                if (!isSame) {
                    carportIndex = index;
                    refresh();
                }
            }
        });
    }


    /**
     * Parking state is shown only while lockState is 0. Every parkable is read as the list's GroundLock,
     * so any other type throws here.
     */
    private void refresh() {
        // 设置地名
        ofPlaceName.set(places.get(placeIndex).getPlaceName());
        // 设置车位
        ofCarport.set(places.get(placeIndex).getParkables().get(carportIndex).getSeatId());
        //设置车位状态
        if (places.get(placeIndex).getParkables().get(carportIndex).getLockState() == GroundLockStatusConst.DOWN) {
            oiCarportStatus.set(places.get(placeIndex).getParkables().get(carportIndex).getParkingState());
        } else {
            oiCarportStatus.set(-1);
        }
        //设置地锁状态
        oiLockStatus.set(places.get(placeIndex).getParkables().get(carportIndex).getLockState());
    }

    /**
     * 点击报修
     */
    public void onClickRepair(View v) {
        WebActHelper.goToWebView(v.getContext(), WebActHelper.setHeadHide("https://web2.charge-app.example/views/webview/v2/lockRepair.html"));
    }

    /**
     * 点击充电
     */
    public void onClickScan(View v) {
        ScanActivity.openForCharge(v.getContext());
    }

    /**
     * 点击降锁
     */
    public void onClickDown(final View v) {
        // The ids are captured now, so the later poll targets this carport even if the selection
        // changes meanwhile.
        final Long placeId = places.get(placeIndex).getPlaceId();
        final String carportId = places.get(placeIndex).getParkables().get(carportIndex).getSeatId();
        Observable<BaseResponse> lockDown = new GroundLockModel().downGroundLock(placeId, carportId, false);
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
                toggleHideLoading();
                // Only HoochargeException is inspected; any other error just hides the loading
                // indicator. The balance code opens the recharge prompt, the pile-fault code opens
                // a prompt whose confirm repeats this request, and other codes show the server
                // message.
                if (e instanceof HoochargeException) {
                    Integer errorCode = ((HoochargeException) e).getErrorCode();
                    String errorMsg = e.getMessage();
                    if (errorCode != null && errorCode == HttpCodes.CODE_BALANCE_GROUND_LOCK) {//欠费
                        showPrepaidDialog(errorMsg);
                    } else if (errorCode != null && errorCode == HttpCodes.CODE_PILE_FAULT_USE_GROUND_LOCK) {
                        showLockDownDialog(v, errorMsg);
                    } else {
                        showToast(e.getMessage());
                    }
                }
            }

            @Override
            public void onNext(BaseResponse response) {
                removeDisposable(this);
                toggleHideLoading();
                // Any running poll is stopped and an old animation dialog is dismissed before the
                // new one opens, so one dialog and one poll exist at a time.
                stopLoopGetGroundLockStatus();
                if (lockDialog != null) {
                    lockDialog.dismiss();
                }
                lockDialog = CommonDialog.showLockDownAndUpAnimationDialog(v.getContext(), true);
                loopGetGroundLockStatus(placeId, carportId, true);
            }

            @Override
            public void onComplete() {

            }
        };
        // Loading is shown before subscribing; both onError and onNext hide it.
        toggleShowLoading();
        lockDown.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Passes the previous poll to removeDisposable, then polls on the io scheduler with a tick at
     * 0 and one every 3 seconds. flatMap turns each tick into a fresh status request, and results
     * arrive on the main thread. The chain has no tick limit: it runs until a response reaches the
     * target state (DOWN when down is true, UP otherwise), until any request errors, which ends
     * the whole stream, or until stopLoopGetGroundLockStatus. Responses in any other state are
     * ignored.
     */
    public void loopGetGroundLockStatus(final Long placeId, final String carportId, final boolean down) {
        //轮询取状态
        removeDisposable(statusObserver);
        statusObserver = new DisposableObserver<GroundLockStatusResponse>() {
            @Override
            public void onError(@NonNull Throwable e) {

                removeDisposable(this);
            }

            @Override
            public void onNext(@NonNull GroundLockStatusResponse lockStatusResponse) {
                // On reaching DOWN, this observer is untracked, the animation closes, the cached
                // GroundLock gets the new states, the bound fields refresh, and a toast says the
                // car has 5 minutes to enter before the lock rises again.
                if (down) {//降锁时 0
                    if (lockStatusResponse != null && lockStatusResponse.getData() != null && lockStatusResponse.getData().getLockState() == GroundLockStatusConst.DOWN) {//降锁时 0
                        removeDisposable(this);
                        if (lockDialog != null) {
                            lockDialog.dismiss();
                        }
                        // The lock is looked up by id rather than by the current indices, since
                        // the user may switch carport while polling runs; refresh still shows the
                        // currently selected carport.
                        GroundLock lock = findGroundLock(placeId, carportId);
                        if (lock != null) {
                            lock.setLockState(lockStatusResponse.getData().getLockState());
                            lock.setParkingState(lockStatusResponse.getData().getParkingState());
                        }
                        refresh();
                        Toast.makeText(AppContext.getInstance(), "降锁成功，5分钟内等待车辆入库，超时地锁会自动升起", Toast.LENGTH_LONG).show();
                    }
                } else {//升锁时 1
                    // The same steps run for UP, without a toast.
                    if (lockStatusResponse != null && lockStatusResponse.getData() != null && lockStatusResponse.getData().getLockState() == GroundLockStatusConst.UP) {//升锁时 1
                        removeDisposable(this);
                        if (lockDialog != null) {
                            lockDialog.dismiss();
                        }
                        GroundLock lock = findGroundLock(placeId, carportId);
                        if (lock != null) {
                            lock.setLockState(lockStatusResponse.getData().getLockState());
                            lock.setParkingState(lockStatusResponse.getData().getParkingState());
                        }
                        refresh();
                    }
                }
            }

            @Override
            public void onComplete() {
                removeDisposable(this);
            }
        };
        Observable.interval(0, 3, TimeUnit.SECONDS, Schedulers.io())
                .flatMap(new Function<Long, ObservableSource<GroundLockStatusResponse>>() {
                    @Override
                    public ObservableSource<GroundLockStatusResponse> apply(Long aLong) throws Exception {
                        // A new model is built for each tick. Because flatMap does not wait, a
                        // request slower than 3 seconds overlaps the next one.
                        return new GroundLockModel().getGroundLockStatus(placeId, carportId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(statusObserver);
        addDisposable(statusObserver);
    }

    /**
     * 点击升锁
     */
    public void onClickUp(final View v) {
        final Long placeId = places.get(placeIndex).getPlaceId();
        final String carportId = places.get(placeIndex).getParkables().get(carportIndex).getSeatId();
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
                toggleHideLoading();
                // Only HoochargeException messages are shown; unlike lowering, no error code opens
                // a dialog.
                if (e instanceof HoochargeException) {
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onNext(BaseResponse response) {
                removeDisposable(this);
                toggleHideLoading();
                stopLoopGetGroundLockStatus();
                if (lockDialog != null) {
                    lockDialog.dismiss();
                }
                // false is passed where the lowering path passes true.
                lockDialog = CommonDialog.showLockDownAndUpAnimationDialog(v.getContext(), false);
                loopGetGroundLockStatus(placeId, carportId, false);
            }

            @Override
            public void onComplete() {

            }
        };
        toggleShowLoading();
        new GroundLockModel().upGroundLock()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addDisposable(observer);
    }

    private void showPrepaidDialog(String errorMsg) {
        // An open confirm dialog is closed first so only one is on screen; the new one replaces
        // the field.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        CommonDialog.OnConfirmListener lock = new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirm opens the recharge page with its header hidden and the statistics tag of
                // the account page.
                WebActHelper.goToWebView(activity, WebActHelper.addStatisticsUrl(WebActHelper.setHeadHide("https://web2.charge-app.example/v3/recharge.html"), StatisticsPageEnum.MY_ACCOUNT_PAGE.name));
            }
        };
        confirmDialog = CommonDialog.showConfirmCancelDialog(activity, null, errorMsg, getString(R.string.lock_prepaid_btn_text), getString(R.string.lock_ignore_btn_text), lock);
    }

    private void showLockDownDialog(final View v, String errorMsg) {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        CommonDialog.OnConfirmListener lock = new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirm repeats the full lowering request with the same view, including loading
                // and error handling.
                onClickDown(v);
            }
        };
        confirmDialog = CommonDialog.showConfirmCancelDialog(activity, null, errorMsg, getString(R.string.lock_down_btn_text), getString(R.string.lock_ignore_btn_text), lock);
    }

    public void stopLoopGetGroundLockStatus() {
        removeDisposable(statusObserver);
    }

    /**
     * Linear search by place id, then seat id. Null ids match nothing, the first match wins, and
     * null is returned when none is found; in that case the poll skips the update but still
     * refreshes.
     */
    private GroundLock findGroundLock(Long placeId, String carportId) {
        for (GroundLockPlace place : places) {
            if (placeId != null && placeId.equals(place.getPlaceId())) {
                for (GroundLock lock : place.getParkables()) {
                    if (carportId != null && carportId.equals(lock.getSeatId())) {
                        return lock;
                    }
                }
            }
        }
        return null;
    }
}
