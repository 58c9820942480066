/*
 * Drives the home-page bottom entrance panel: data-binding fields show the user's unfinished
 * ground-lock order, this month's charging totals and the current ladder task. getLockInfo,
 * getMouthCount and getTaskInfo each subscribe to a model request, deliver results on the main
 * thread and register the observer with addDisposable. getTaskInfo first copies sub-task results
 * into the task's coupon list and may show a reward dialog for a newly reached level. It then
 * fetches progress energy before publishing the task to ofTaskDetail. onClickJoin re-runs
 * getTaskInfo after success, and onClickClose reads the end value from the task already held in
 * ofTaskDetail.
 */
package com.valsalin.hoocharge.viewmodel.pile;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.valsalin.hoocharge.common.Networks;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.common.constvalue.GroundLockRecordStatusConst;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.LadderTaskEntity;
import com.valsalin.hoocharge.entity.MonthCountEntity;
import com.valsalin.hoocharge.entity.groundlock.GroundLockOrderResponse;
import com.valsalin.hoocharge.entity.groundlock.GroundLockRecord;
import com.valsalin.hoocharge.model.GroundLockModel;
import com.valsalin.hoocharge.model.HomeModel;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.data.remote.request.EventTrackRequest;
import com.valsalin.hoocharge.support.data.remote.request.user.TaskRequest;
import com.valsalin.hoocharge.support.qiyu.QiyuManager;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.ui.MainTabActivity;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.viewmodel.BaseVm;
import com.valsalin.hoocharge.widget.task.TaskView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

/**
 * 底部入口view model
 *
 */
public class PileEntranceVm extends BaseVm {
    /**
     * Stays false until a lock request returns; both success and error set it true, and a
     * logged-out user sets it back to false.
     */
    public final ObservableBoolean obShowLock = new ObservableBoolean(false);
    /**
     * Holds only an unfinished order for the current user; null means no active order, and
     * onClickCheckLock picks its dialog from that.
     */
    public final ObservableField<GroundLockRecord> ofGroundLockRecord = new ObservableField<>();
    /**
     * Filled by getMouthCount; a failed request leaves the previous value.
     */
    public final ObservableField<String> ofMonthEnergy = new ObservableField<>();
    public final ObservableField<String> ofMonthTimes = new ObservableField<>();
    /**
     * The current ladder task after its progress energy has been fetched; null clears the task
     * view, as after a close or a failed fetch.
     */
    public final ObservableField<LadderTaskEntity> ofTaskDetail = new ObservableField<>();
    public final ObservableBoolean obShowStatistic = new ObservableBoolean(false);

    /**
     * Used as the dialog context for the coupon dialog and cast to MainTabActivity in
     * onClickCheckLock, so the host must be that activity.
     */
    private final Activity activity;

    public PileEntranceVm(Activity activity) {
        this.activity = activity;
    }

    /**
     * A null bean leaves the view untouched; a missing timestamp falls back to the current time
     * and a missing energy to 0.0f.
     */
    public static void bindTaskList(TaskView taskView, LadderTaskEntity bean) {
        if (bean != null) {
            taskView.setData(bean
                    , bean.getTimestamp() != null ? bean.getTimestamp() : System.currentTimeMillis()
                    , bean.getEnergy() != null ? bean.getEnergy() : 0.0f);
        }
    }

    /**
     * 获取地锁信息
     */
    public void getLockInfo() {
        // Logged-out users get the lock entry hidden, while a missing network returns early and
        // leaves the entry as it was.
        if (!UserMemoryCache.getInstance().isLogin()) {
            obShowLock.set(false);
            return;
        }
        if (!Networks.getInstance().isNetConnected()) {
            return;
        }
        // The uid is captured at request time so a response that arrives after the user changes is
        // not shown under the new account.
        final Long requestUid = UserMemoryCache.getInstance().getUid();
        DisposableObserver<GroundLockOrderResponse> observer = new DisposableObserver<GroundLockOrderResponse>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull GroundLockOrderResponse value) {
                // The single response ends the request, so the observer is dropped from the
                // disposables before the result is handled.
                removeDisposable(this);
                GroundLockRecord data = value.getData();
                Long uid = UserMemoryCache.getInstance().getUid();
                //判断返回的数据时接口请求时的uid是否一致
                if (data != null && uid != null
                        && uid.longValue() == requestUid.longValue() && data.getOrderState() != null
                        && data.getOrderState() != GroundLockRecordStatusConst.FINISHED) {
                    // Example: a response for a different uid, or with order state FINISHED, falls
                    // to the else branch and clears the record.
                    ofGroundLockRecord.set(data);
                } else {
                    ofGroundLockRecord.set(null);
                }
                // The entry is shown whether or not an active record was found.
                obShowLock.set(true);
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                removeDisposable(this);
                // On failure the entry still appears without a record, so tapping it opens the
                // empty lock dialog.
                ofGroundLockRecord.set(null);
                obShowLock.set(true);
            }

            @Override
            public void onComplete() {

            }
        };

        GroundLockModel model = new GroundLockModel();
        model.getGroundLockRecord()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * 获取当月统计信息
     */
    public void getMouthCount() {
        // Only login is checked here; the network is not.
        if (!UserMemoryCache.getInstance().isLogin()) {
            return;
        }
        Observable<MonthCountEntity> observable = new HomeModel().getUserMonthChargeCount();
        DisposableObserver<MonthCountEntity> observer = new DisposableObserver<MonthCountEntity>() {
            @Override
            public void onNext(MonthCountEntity value) {
                ofMonthEnergy.set(value.getEnergy());
                ofMonthTimes.set(value.getCount());
            }

            @Override
            public void onComplete() {

            }

            // Errors are ignored, so the previous month values stay on screen.
            @Override
            public void onError(Throwable e) {

            }
        };
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addDisposable(observer);
    }


    /**
     * 获取进行中的任务
     */
    public void getTaskInfo() {
        DisposableObserver<LadderTaskEntity> observer = new DisposableObserver<LadderTaskEntity>() {
            @Override
            public void onNext(LadderTaskEntity value) {
                if (value != null) {
                    // An impression event is sent every time a task arrives, including re-fetches
                    // after joining.
                    new EventTrackRequest().eventTrack("PAGE_INDEX", "TASK", null, value.getTaskId(), "IMPRESSION");
                    /** 赋值优惠券状态*/
                    try {
                        // Coupon i takes the status and subTaskId of sub-task i, matched by
                        // position, and this only happens when both lists are non-empty and equal
                        // in size; for example, 3 coupons and 2 sub-tasks leave the coupons
                        // unchanged. Any exception is swallowed.
                        if (value.getRuleExtra() != null && value.getRuleExtra().getCouponList() != null && value.getRuleExtra().getCouponList().size() > 0
                                && value.getSubTaskResps() != null && value.getSubTaskResps().size() > 0
                                && value.getRuleExtra().getCouponList().size() == value.getSubTaskResps().size()
                        ) {
                            for (int i = 0; i < value.getRuleExtra().getCouponList().size(); i++) {
                                value.getRuleExtra().getCouponList().get(i).setStatus(value.getSubTaskResps().get(i).getStatus());
                                value.getRuleExtra().getCouponList().get(i).setSubTaskId(value.getSubTaskResps().get(i).getSubTaskId());
                            }
                        }
                    } catch (Exception e) {

                    }
                    /** 上次记录的最大SubId*/
                    try {
                        // The last sub-task id for which a reward dialog was shown, stored per uid
                        // and task id.
                        String lastAchieveId = new SPData().getLastAchieveSubTaskId(UserMemoryCache.getInstance().getUid(), value.getTaskId());

                        // Stays -1 when no coupon matches the stored id, so the first coupon
                        // becomes the candidate.
                        int lastIndex = -1;
                        try {
                            for (int i = 0; i < value.getRuleExtra().getCouponList().size(); i++) {
                                if (TextUtils.equals(value.getRuleExtra().getCouponList().get(i).getSubTaskId(), lastAchieveId)) {
                                    lastIndex = i;
                                    break;
                                }
                            }
                        } catch (Exception e) {

                        }
                        // Only the coupon right after the last acknowledged one is checked.
                        // Example: the stored id matches coupon 1 of 3, so coupon 2 is checked,
                        // and if its status is "1" the dialog shows its energy and its id is saved
                        // so the dialog is not repeated. One level advances per call, and a match
                        // on the last coupon skips the check.
                        if (lastIndex < value.getRuleExtra().getCouponList().size() - 1
                                && TextUtils.equals(value.getRuleExtra().getCouponList().get(lastIndex + 1).getStatus(), "1")) {
                            CommonDialog.showReceiveCouponDialog(activity, value.getRuleExtra().getCouponList().get(lastIndex + 1).getChargeRecordEnergy());
                            //保存本次等级
                            new SPData().saveLastAchieveSubTaskId(UserMemoryCache.getInstance().getUid(), value.getTaskId(), value.getRuleExtra().getCouponList().get(lastIndex + 1).getSubTaskId());

                        }
                    } catch (Exception e) {

                    }

                    // The task is published only after its progress arrives; on error it is still
                    // published, keeping whatever energy it came with.
                    DisposableObserver<Float> observerEnergy = new DisposableObserver<Float>() {
                        @Override
                        public void onNext(Float energy) {
                            value.setEnergy(energy);
                            ofTaskDetail.set(value);
                        }

                        @Override
                        public void onError(Throwable e) {
                            ofTaskDetail.set(value);
                        }

                        @Override
                        public void onComplete() {

                        }
                    };
                    TaskRequest request = new TaskRequest();
                    request.getTaskProgress(value.getTaskId()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observerEnergy);
                    addDisposable(observerEnergy);
                } else {
                    // A null task clears the view.
                    ofTaskDetail.set(null);
                }

            }

            @Override
            public void onError(Throwable e) {
                ofTaskDetail.set(null);
            }

            @Override
            public void onComplete() {

            }
        };
        TaskRequest request = new TaskRequest();
        request.getLadderTaskInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * 点击查看地锁信息：弹窗
     */
    public void onClickCheckLock(View v) {
        // With no active record, the lock dialog opens with no place; otherwise the carport dialog
        // opens for the record's place and isFromHome is set first.
        if (ofGroundLockRecord.get() == null) {
            ((MainTabActivity) activity).showLockDialog(null, null, null);
        } else {
            ((MainTabActivity) activity).isFromHome = true;
            ((MainTabActivity) activity).showSelectCarportDialog(ofGroundLockRecord.get().getPlaceId()
                    , ofGroundLockRecord.get().getPlaceName());
        }
    }

    /**
     * 点击关闭任务
     */
    public void onClickClose(String taskId) {
        // The loading indicator is hidden on both success and error.
        toggleShowLoading();
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse value) {
                removeDisposable(this);
                toggleHideLoading();
                // A closed task is cleared from the view right away rather than being fetched
                // again.
                ofTaskDetail.set(null);
            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
                toggleHideLoading();
                showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        };
        TaskRequest request = new TaskRequest();
        // ofTaskDetail must hold a task when this is called, since its end value is sent with the
        // close request.
        request.closeTask(taskId, ofTaskDetail.get().getEnd())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * 点击报修
     */
    public void onClickRepair(View v) {
        // Opens the repair page in the web view with its header hidden and feedbackEntrance=0
        // appended as the entrance marker.
        WebActHelper.goToWebView(v.getContext(), WebActHelper.setHeadHide("https://web.charging-app.example/v3/repair/index.html") + "&feedbackEntrance=" + "0");
    }

    /**
     * 点击在线客服
     */
    public void onClickCustomer(View v) {
        QiyuManager.gotoCustomerCenter(v.getContext(), 9);
    }

    /**
     * 点击参与阶梯任务
     */
    public void onClickJoin(String taskId) {
        //事件埋点
        new EventTrackRequest().eventTrack("PAGE_INDEX", "TASK", null, taskId, "CLICK");
        toggleShowLoading();
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse value) {
                removeDisposable(this);
                toggleHideLoading();
                showToast("已参与活动！开始累计充电吧");
                // After joining, the task is fetched again so the panel shows the joined task's
                // progress.
                getTaskInfo();
            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
                toggleHideLoading();
                showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        };
        TaskRequest request = new TaskRequest();
        request.receiveTask(taskId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addDisposable(observer);
    }
}
