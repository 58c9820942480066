/*
 * Backs a list of move-car records for one user in one role. It pages records from the local
 * database into dataList, syncs with the server, and sends cancel and confirm requests. The uid is
 * fixed at construction, and every page load first checks it against the currently cached uid.
 * Each network action shows loading, observes on the main thread through a DisposableObserver
 * handed to addDisposable, and on success flips obNotifyDatasetChanged. This class changes
 * dataList only inside the Single that loadDataFromDB returns, so the list changes only once that
 * Single is subscribed.
 */
package com.valsalin.hoocharge.viewmodel.movecar;

import android.content.Intent;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.Observable.OnPropertyChangedCallback;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.biz.MoveCarBiz;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.MoveCarRecord;
import com.valsalin.hoocharge.model.movecar.MoveCarRecordModel;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 挪车记录ViewModel
 */
public class MoveCarRecordVm extends BaseVm {
    // 刷新UI
    public final ObservableBoolean obNotifyDatasetChanged = new ObservableBoolean();
    // 模型
    private MoveCarRecordModel recordModel = new MoveCarRecordModel();
    // 是车主还是车位
    private boolean moveCarApplicant;
    // 挪车记录列表
    private List<MoveCarRecord> dataList = new ArrayList<>();
    // 用户id
    private Long userId;
    // 业务
    private MoveCarBiz moveCarBiz = new MoveCarBiz();

    /**
     * The uid is captured once here. loadDataFromDB compares it with the current cached uid, and
     * syncMoveCarRecord() uses it, so a null uid at construction makes that call return an empty Observable.
     */
    public MoveCarRecordVm(boolean moveCarApplicant, OnPropertyChangedCallback showLoadingCallback, OnPropertyChangedCallback hideLoadingCallback) {
        super(showLoadingCallback, hideLoadingCallback);
        this.moveCarApplicant = moveCarApplicant;
        userId = UserMemoryCache.getInstance().getUid();
    }

    /**
     * 取消挪车。单个订单
     */
    public void cancelMoveCar(MoveCarRecord record, int status) {
        // Only a HoochargeException's message is shown. Any other error just ends the loading
        // state.
        DisposableObserver<BaseResponse> obs = new DisposableObserver<BaseResponse>() {
            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                dismissLoading();
                if (e instanceof HoochargeException) {
                    showMessage(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(@NonNull BaseResponse s) {
                removeDisposable(this);
                dismissLoading();
                // Only the flag flips here. This class leaves dataList unchanged after a cancel.
                notifyDatasetChanged();
            }

        };

        showLoading();
        recordModel.cancelMoveCar(record, status)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(obs);

        addDisposable(obs);
    }

    /**
     * 已挪车。确认已挪车
     */
    public void confirmMoveCar(MoveCarRecord record) {
        // Same handling as cancelMoveCar, but it sends a confirm request instead.
        DisposableObserver<BaseResponse> obs = new DisposableObserver<BaseResponse>() {
            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                dismissLoading();
                if (e instanceof HoochargeException) {
                    showMessage(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(@NonNull BaseResponse s) {
                removeDisposable(this);
                dismissLoading();
                notifyDatasetChanged();
            }

        };

        showLoading();
        recordModel.confirmMoveCar(record)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(obs);

        addDisposable(obs);
    }

    /**
     * Uses the flag passed in, not the field, so callers can ask for either role's appeal text.
     */
    public String getAppealStatusText(boolean moveCarApplicant, Integer appealStatus) {
        return moveCarBiz.getAppealStatusText(moveCarApplicant, appealStatus);
    }

    public List<MoveCarRecord> getDataList() {
        return dataList;
    }

    /**
     * Unlike getAppealStatusText, this always uses the role fixed at construction.
     */
    public String getMoveCarStatusText(Integer moveCarStatus) {
        return moveCarBiz.getMoveCarStatusText(moveCarStatus, moveCarApplicant);
    }

    public boolean isMoveCarApplicant() {
        return moveCarApplicant;
    }

    /**
     * 从数据库加载数据
     *
     * @param refresh 是否刷新
     * @return 返回Single
     */
    public Single<List<MoveCarRecord>> loadDataFromDB(boolean isLoadingProgressBar, final boolean refresh) {
        // 登录
        if (userId == null || UserMemoryCache.getInstance().getUid() == null || userId.longValue() != UserMemoryCache.getInstance().getUid().longValue()) {
            // Any mismatch sends the token-invalid broadcast, for example uid 7 at construction
            // and 9 cached now. A null uid on either side does the same. The method then returns
            // null instead of a Single, so callers have to null-check before subscribing.
            LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(new Intent("com.valsalin.hoocharge.intent.action.SHOW_TOKEN_INVALID_DIALOG"));
            return null;
        }
        Long lastRid = null;
        // This is the paging cursor. On a load-more, the rid of the last held record is passed:
        // with five records ending at rid 42, the next page starts from 42. A refresh, or an empty
        // list, passes null.
        if (!refresh && !dataList.isEmpty()) {
            lastRid = dataList.get(dataList.size() - 1).getRid();
        }

        final Long tmplastRid = lastRid;

        // Requests pages of 5. The 500 ms delay applies only when a progress bar is shown.
        // onTerminateDetach drops references to upstream and downstream once the Single ends or is
        // disposed.
        return recordModel.loadDataFromDB(userId, 5, tmplastRid, moveCarApplicant)
                .delay(isLoadingProgressBar ? 500 : 0, TimeUnit.MILLISECONDS)
                // 刷新UI
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new Consumer<List<MoveCarRecord>>() {
                    @Override
                    public void accept(List<MoveCarRecord> moveCarRecords) throws Exception {
                        // Clearing happens in the success callback, so the old rows stay in
                        // dataList until the new page has arrived.
                        if (refresh) {
                            dataList.clear();
                        }
                        if (moveCarRecords == null || moveCarRecords.isEmpty()) {
                            // The all-loaded message appears only on a load-more that returns
                            // nothing while data is already held. An empty first page shows no
                            // message.
                            if (!refresh && dataList.size() > 0) {
                                showMessage(getString(R.string.pulldownlistview_loaded_all));
                            }

                        } else {
                            dataList.addAll(moveCarRecords);
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed refresh still empties the list. A failed load-more keeps the
                        // pages already loaded.
                        if (refresh) {
                            dataList.clear();
                        }
                    }
                })
                .onTerminateDetach();
    }

    /**
     * 同步uid关联的挪车service数据和本地数据一致
     */
    public Observable<List<MoveCarRecord>> syncMoveCarRecord() {
        if (userId == null) {
            return Observable.empty();
        }
        return syncMoveCarRecord(userId.longValue());
    }

    /**
     * 在UI页面刷新时，同步本地数据和服务端
     */
    public void syncMoveCarRecordOnRefresh() {
        // The emitted list is discarded. Subscribing only drives the model's sync, and each
        // callback just removes the observer from the kept disposables.
        DisposableObserver<List<MoveCarRecord>> obs = new DisposableObserver<List<MoveCarRecord>>() {
            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(@NonNull List<MoveCarRecord> moveCarRecords) {
                removeDisposable(this);
            }

        };

        syncMoveCarRecord()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(obs);

        addDisposable(obs);
    }


    /**
     * 同步service数据到本地
     */
    public Observable<List<MoveCarRecord>> syncMoveCarRecord(long userId) {
        // Unlike the no-argument overload, this ignores the captured userId. MoveCarUnHandleVm
        // calls it with the uid cached at call time.
        return recordModel.syncMoveCarRecord(userId);
    }

    private void notifyDatasetChanged() {
        // ObservableBoolean notifies its callbacks only when the value actually changes. Inverting
        // the value guarantees every call fires a change, for example false to true, then true to
        // false.
        obNotifyDatasetChanged.set(!obNotifyDatasetChanged.get());
    }
}
