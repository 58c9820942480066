/*
 * Receives scanner events as local broadcasts and turns them into observable state for the scan
 * screen. The constructor registers one receiver for three actions: a scan result, a request to
 * type a pid, and a request to report a repair. onDestroy unregisters that receiver, so each
 * instance must be destroyed to stop receiving. A scan result is reduced to a pid and is either
 * stored directly or, in detail mode, used to fetch pile details whose outcome lands in ofPile and
 * odPlaceId. Images picked from the album are decoded and re-sent as scan-result broadcasts, so
 * they follow the same receiver path as a camera scan.
 */
package com.valsalin.hoocharge.viewmodel.pile;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableDouble;
import androidx.databinding.ObservableField;
import androidx.databinding.Observable.OnPropertyChangedCallback;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.biz.PileBiz;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.entity.chargingpile.ChargingPile;
import com.valsalin.hoocharge.entity.chargingpile.ChargingPile2;
import com.valsalin.hoocharge.model.pile.PileScanModel;
import com.valsalin.hoocharge.ui.common.AlbumHelper;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

/**
 * 扫描二维码
 */
public class PileScanVm extends BaseVm {

    /**
     * Flipped rather than set when a detail lookup ends, so each finished lookup changes the value
     * and notifies listeners whatever the value was before.
     */
    public final ObservableBoolean obCanScanQrCode = new ObservableBoolean(true);
    public final ObservableBoolean obGoToInputPid = new ObservableBoolean(false);
    /**
     * Toggled on every repair broadcast, so each repeated request produces a change.
     */
    public final ObservableBoolean obGoToRepair = new ObservableBoolean(false);
    /**
     * Written only when the fetched pile carries a place id; otherwise it keeps its previous
     * value.
     */
    public final ObservableDouble odPlaceId = new ObservableDouble();
    public final ObservableField<String> ofPid = new ObservableField<>();

    public final ObservableField<ChargingPile> ofPile = new ObservableField<>();

    private PileScanModel scanModel = new PileScanModel();
    private PileBiz pileBiz = new PileBiz();

    /**
     * Kept so that onDestroy can unregister the same instance that was registered.
     */
    private BroadcastReceiver scanReceiver;
    /**
     * true：扫码后查询桩详情；false：只设置扫到的pid
     */
    boolean detailMode;

    /**
     * Registration happens here, so a broadcast can be handled as soon as construction returns.
     */
    public PileScanVm(OnPropertyChangedCallback showLoadingCallback,OnPropertyChangedCallback hideLoadingCallback, boolean detailMode) {
        super(showLoadingCallback,hideLoadingCallback);
        this.detailMode = detailMode;
        init();
    }

    /**
     * Each lookup gets a new observer. onComplete and onError both hide the loading indicator and
     * flip obCanScanQrCode, so the scanner state changes once per finished lookup. An onNext that
     * rejects the pile with a toast still goes on to onComplete.
     */
    private DisposableObserver<ChargingPile2> createPileObserver() {
        return new DisposableObserver<ChargingPile2>() {
            @Override
            public void onComplete() {
                toggleHideLoading();
                obCanScanQrCode.set(!obCanScanQrCode.get());
            }

            @Override
            public void onError(@NonNull Throwable e) {
                showToast(e.getMessage());
                toggleHideLoading();
                obCanScanQrCode.set(!obCanScanQrCode.get());
            }

            @Override
            public void onNext(@NonNull ChargingPile2 pile2) {
                // There are three outcomes. A chargeable result with a pile publishes the pile as
                // is. Missing chargeable info, a missing rid or a missing pile shows the server
                // message or a default text and returns without publishing. Otherwise a
                // non-chargeable pile with a rid is published after its rid and booking flag are
                // copied onto it. Example: can 0, rid non-empty, isBooked "1" and a pile present
                // take the third branch and give booked true.
                ChargingPile2.CanCharge canCharge = pile2.getChargeable();
                // 判断是否可启动充电
                boolean can = canCharge != null && canCharge.getCan() != null && canCharge.getCan() == 1;
                // 可以直接充电走原逻辑
                if (can && pile2.getPile() != null) {
                    // 原逻辑
                } else if (canCharge == null || TextUtils.isEmpty(canCharge.getRid()) || pile2.getPile() == null) {
                    String errorMsg = canCharge != null ? canCharge.getMessage() : null;
                    if (StringUtils.isBlank(errorMsg)) {
                        errorMsg = PileScanVm.this.getString(R.string.charging_can_charge_no);
                    }
                    showToast(errorMsg);
                    return;
                } else {
                    ChargingPile pile = pile2.getPile();
                    // rid、isBooked设置到pile上
                    pile.setRid(canCharge.getRid());
                    // Only the exact string "1" counts as booked; null or any other value gives
                    // false.
                    pile.setBooked(TextUtils.equals(canCharge.getIsBooked(), "1"));
                }
                // Reached only from the first and third branches.
                ofPile.set(pile2.getPile());
                if (pile2 != null && pile2.getPile() != null && pile2.getPile().getPlaceId() != null) {
                    odPlaceId.set(pile2.getPile().getPlaceId());
                }
            }
        };
    }

    private void init() {
        registerScanReceiver();
    }

    private void registerScanReceiver() {
        scanReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Any action not listed falls out of the switch with no effect.
                switch (action) {
                    case "com.zxing.fragment.ACTION_SCAN_RESULT":
                        String result = intent.getExtras().getString("result");
                        // PileBiz extracts the pid. In detail mode a blank pid is ignored
                        // silently, while in plain mode even a blank pid is stored.
                        String pid = pileBiz.extractPid(result);

                        if (!detailMode) {
                            ofPid.set(pid);
                        } else {
                            if (!StringUtils.isBlank(pid)) {
                                toggleShowLoading();

                                DisposableObserver<ChargingPile2> observer = createPileObserver();
                                Observable<ChargingPile2> pileObservable = scanModel.getPileDetail(pid);
                                // Results move to the main thread before the observer touches the
                                // observable fields; onTerminateDetach drops references once the
                                // stream ends or is disposed.
                                pileObservable.observeOn(AndroidSchedulers.mainThread()).onTerminateDetach().subscribe(observer);
                                // Registered with the base class so that its disposal cancels a
                                // lookup still in flight.
                                addDisposable(observer);
                            }
                        }
                        break;
                    case "com.zxing.fragment.ACTION_INPUT_PID":
                        obGoToInputPid.set(true);
                        break;
                    case "com.zxing.fragment.ACTION_REPAIR":
                        obGoToRepair.set(!obGoToRepair.get());
                        break;
                }
            }
        };

        // All three actions share the same receiver.
        IntentFilter intentFilter = new IntentFilter("com.zxing.fragment.ACTION_SCAN_RESULT");
        intentFilter.addAction("com.zxing.fragment.ACTION_INPUT_PID");
        intentFilter.addAction("com.zxing.fragment.ACTION_REPAIR");
        LocalBroadcastManager.getInstance(AppContext.getInstance()).registerReceiver(scanReceiver, intentFilter);
    }

    private void unregisterScanReceiver() {
        if (scanReceiver != null) {
            LocalBroadcastManager.getInstance(AppContext.getInstance()).unregisterReceiver(scanReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterScanReceiver();
    }

    /**
     * 扫描二维码相册返回处理
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and any other non-OK result are ignored before the request code is
        // looked at.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Results for other request codes are left untouched.
        if (AlbumHelper.isOpenActivityResult(requestCode)) {
            Uri uri = AlbumHelper.getUriFromResult(AppContext.getInstance(), requestCode, data);

            if (uri == null) {
                showToast(getString(R.string.charging_get_image_failure));
            } else {
                // 显示进度条，解析uri
                toggleShowLoading();

                // Unlike the pile observer, this one removes itself from the disposables when it
                // ends.
                DisposableObserver<String> observer = new DisposableObserver<String>() {
                    @Override
                    public void onComplete() {
                        removeDisposable(this);

                        toggleHideLoading();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        removeDisposable(this);

                        toggleHideLoading();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(@NonNull String scanResult) {
                        // 模拟扫二维码的结果广播
                        Intent intent = new Intent("com.zxing.fragment.ACTION_SCAN_RESULT");
                        intent.putExtra("result", scanResult);
                        LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(intent);
                    }
                };

                Observable<String> ob = scanModel.getQrCodeObservable(uri);
                // There is no observeOn here, so these callbacks run on whatever thread the
                // model's observable uses.
                ob.onTerminateDetach().subscribe(observer);
                addDisposable(observer);
            }
        }
    }
}
