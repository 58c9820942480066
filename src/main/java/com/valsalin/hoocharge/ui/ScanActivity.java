/*
 * Runs the camera and photo-album QR scan screen and routes each decoded string either back to the
 * caller as an activity result or into a charging flow. Camera frames arrive in
 * onScanResultCallback and album images are decoded on a worker thread in onActivityResult; both
 * paths end in handleScanResult. In charging mode, handleScanResult asks PileScanModel what the
 * code means and then goes to checkCanCharge, handleLockCode or a web page. Camera analysis is
 * switched off when a result arrives and switched back on by each path that stays on this screen.
 * Every Rx subscription goes into one CompositeDisposable that onDestroy clears, together with the
 * broadcast receiver and the album-decode timer.
 */
package com.valsalin.hoocharge.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.MyScreenManager;
import com.valsalin.hoocharge.common.rxbus.RxBus;
import com.valsalin.hoocharge.common.util.UIHelper;
import com.valsalin.hoocharge.entity.AdEntity;
import com.valsalin.hoocharge.entity.LockPileInfoEntity;
import com.valsalin.hoocharge.entity.OpenLockDialogEvent;
import com.valsalin.hoocharge.entity.ScanEntity;
import com.valsalin.hoocharge.entity.ScanReusltEntity;
import com.valsalin.hoocharge.entity.statistics.StatisticsEventEnum;
import com.valsalin.hoocharge.model.GroundLockModel;
import com.valsalin.hoocharge.model.pile.PileScanModel;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.support.zhuge.ZhugeEvent;
import com.valsalin.hoocharge.support.zhuge.ZhugeUtils;
import com.valsalin.hoocharge.ui.common.AlbumHelper;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.ui.pile.ChargeConfirmActivity;
import com.valsalin.hoocharge.ui.pile.PileInputSerialNoActivity;
import com.valsalin.hoocharge.util.AdUtils;
import com.valsalin.hoocharge.util.DeviceUtils;
import com.valsalin.hoocharge.util.PermissionUtils;
import com.valsalin.hoocharge.util.ScreenUtils;
import com.valsalin.hoocharge.util.SelectImagePath;
import com.valsalin.hoocharge.util.StatisticsUtils;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.util.SystemConfigUtils;
import com.valsalin.hoocharge.util.ToastUtils;
import com.valsalin.hoocharge.widget.NewViewfinderView;
import com.valsalin.hoocharge.widget.banner.AutoFlingPagerAdapter;
import com.valsalin.hoocharge.widget.banner.Banner;
import com.valsalin.hoocharge.widget.banner.SimpleBannerAdapter;

import com.king.mlkit.vision.camera.AnalyzeResult;
import com.king.mlkit.vision.camera.analyze.Analyzer;
import com.king.wechat.qrcode.WeChatQRCodeDetector;
import com.king.wechat.qrcode.scanning.WeChatCameraScanActivity;
import com.king.wechat.qrcode.scanning.analyze.WeChatScanningAnalyzer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import java.io.File;
import java.net.URLEncoder;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 扫码：自定义扫码界面
 */
public class ScanActivity extends WeChatCameraScanActivity {
    /**
     * Tracks the torch state, so the shared click listener can flip it and show the same icon on
     * both layout variants.
     */
    private boolean lightOn = false;

    /**
     * 扫码业务
     */
    private PileScanModel pileScanModel = new PileScanModel();

    /**
     * 等待对话框
     */
    private Dialog loadingDialog;

    /**
     * 是否扫码充电
     */
    boolean scanToCharge;


    /**
     * Created on the first addDisposable call and cleared in onDestroy, so pending requests stop
     * calling back into a dead screen.
     */
    private CompositeDisposable disposables;

    /**
     * Registered in initUI and unregistered in onDestroy when it is non-null.
     */
    private BroadcastReceiver tokenReceiver;

    /**
     * Last handled scan content; used to drop repeated scans of the same code and sent,
     * URL-encoded, to the repair page.
     */
    private String scanStr;

    /**
     * Time of the last handled scan in whole seconds since the epoch, kept as a string for the
     * repair page URL.
     */
    private String handleTime;

    /**
     * 本地图片扫码识别结果返回进行计时的handler
     */
    private Handler countdownHandler = new Handler();

    /**
     * 本地图片扫码识别结果返回 等待时间
     */
    private int countdownSeconds = 10;

    /**
     * 本地图片扫码识别结果返回进行计时
     */
    private Runnable countdownRunnable = new Runnable() {
        // Ticks once per second while an album image is being decoded, so a decode that never
        // returns cannot leave the loading dialog up.
        @Override
        public void run() {
            // Starting from 10 and first posted after 1 s, the count reaches 0 on the tenth tick
            // and the eleventh tick calls stopCountdown, which gives about 11 s of waiting.
            if (countdownSeconds <= 0) {
                stopCountdown();
            } else if (countdownHandler != null) {
                countdownSeconds--;
                // Reposts itself; stopCountdown removes the pending callback, so the chain ends
                // there or on the zero check.
                countdownHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * 本地图片扫码识别返回的线程
     */
    private Thread scanThread;

    /**
     * Dismisses any open dialog before opening a new one, so the field always holds the only
     * dialog that dismissLoadingDialog needs to close.
     */
    private void showLoadingDialog() {
        dismissLoadingDialog();
        loadingDialog = UIHelper.showLoadingDialog(this);
    }

    private void dismissLoadingDialog() {
        // The isShowing check makes repeated dismiss calls from several callbacks harmless.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 打开扫码页面（扫码充电，不需要返回扫码的值），不需要返回
     * true:扫码充电
     * false: 返回扫码结果
     *
     * @param context the context
     */
    public static void openForCharge(Context context) {
        // Charging mode: the result is handled here and nothing is returned to the caller.
        startScanActivity(context, true, null);
    }

    /**
     * 打开扫码页面，需要返回扫码的值
     *
     * @param context     context
     * @param requestCode 请求code
     */
    public static void openForResult(Context context, Integer requestCode) {
        // Result mode: a null requestCode, or a Context that is not an Activity, starts the screen
        // without a result.
        startScanActivity(context, false, requestCode);
    }

    /**
     * 获取扫码结果
     *
     * @param content 扫码内容
     * @param qrCode  是否为相机扫码（false 为相册图片识别）
     */
    private void handleScanResult(String content, boolean qrCode) {
        // When the same content arrives again and DeviceUtils.isFastDoubleClick(2000) returns
        // true, the scan is dropped and camera analysis is switched back on so scanning goes on.
        if (TextUtils.equals(content, scanStr) && DeviceUtils.isFastDoubleClick(2 * 1000)) {
            getCameraScan().setAnalyzeImage(true);
            return;
        }

        // Stored before the request starts, so the repair page and the duplicate check see this
        // code even when the request fails.
        scanStr = content;
        //扫描时间
        handleTime = String.valueOf(new Date().getTime() / 1000);
        // The scanToCharge extra defaults to true in initUI, so only openForResult reaches this
        // branch, which returns the text under the "result" key and closes the screen.
        if (!scanToCharge) {
            //不是扫码充电：返回扫码内容即可
            Intent intent = new Intent();
            intent.putExtra("result", content);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            //扫码充电的业务处理
            if (!StringUtils.isBlank(content)) {
                // The dialog stays up until the branch chosen in onSuccess, or onError, dismisses
                // it; types 1 and 2 leave it open for their own follow-up request.
                showLoadingDialog();
                // Failures in this observer turn camera analysis back on, because
                // onScanResultCallback switched it off before calling here.
                DisposableSingleObserver<ScanEntity> disposableSingleObserver = new DisposableSingleObserver<ScanEntity>() {

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        //开启自动扫码功能
                        getCameraScan().setAnalyzeImage(true);
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(ScanEntity scanEntity) {
                        // Types 3 and 4 both open the returned URL and finish; any other type
                        // shows a toast and resumes scanning without leaving the screen.
                        if (scanEntity != null) {
                            //分类跳转
                            if (TextUtils.equals(scanEntity.getType(), "1")) {
                                //普通电桩：检查是否可充电
                                checkCanCharge(scanEntity.getPid());
                            } else if (TextUtils.equals(scanEntity.getType(), "2")) {
                                //通过锁定位编号去请求后台获取电桩信息
                                handleLockCode(scanEntity.getLid());
                            } else if (TextUtils.equals(scanEntity.getType(), "3")) {
                                //转H5页面
                                dismissLoadingDialog();
                                WebActHelper.goToWebView(ScanActivity.this, scanEntity.getUrl());
                                finish();
                            } else if (TextUtils.equals(scanEntity.getType(), "4")) {
                                //转H5页面
                                dismissLoadingDialog();
                                WebActHelper.goToWebView(ScanActivity.this, scanEntity.getUrl());
                                finish();
                            } else {
                                dismissLoadingDialog();
                                //开启自动扫码功能
                                getCameraScan().setAnalyzeImage(true);
                                //未知类型，提示升级版本
                                ToastUtils.showToast("暂时无法识别该二维码，请升级APP到最新版本");
                            }

                            // The tracking event is sent for every non-null entity, whichever type
                            // branch ran; a failure to build the JSON leaves the object empty but
                            // still tracked.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("qrCode", content);
                            } catch (Exception e) {
                                //do nothing
                            }
                            // The qrCode flag is true for camera scans and false for album images,
                            // and it picks which event name is recorded.
                            if (qrCode) {
                                //相机扫码
                                ZhugeUtils.track(ZhugeEvent.SCAN_QR.eventName, jsonObject);
                            } else {
                                //相册图片识别
                                ZhugeUtils.track(ZhugeEvent.SCAN_IMG.eventName, jsonObject);
                            }
                        } else {
                            dismissLoadingDialog();
                            //开启自动扫码功能
                            getCameraScan().setAnalyzeImage(true);
                            ToastUtils.showToast(AppContext.getInstance().getString(R.string.charging_scan_failure));
                        }
                    }
                };
                // observeOn the main thread is needed because every callback touches dialogs,
                // toasts and activity navigation.
                pileScanModel.scan(content).observeOn(AndroidSchedulers.mainThread()).subscribe(disposableSingleObserver);
                // Stays in the composite until onDestroy; unlike the lock and charge observers,
                // this one does not remove itself when it finishes.
                addDisposable(disposableSingleObserver);
            }
        }
    }


    /**
     * 通过锁定位编号获取电桩位置等信息，并通过RxBus发送开锁事件
     * 获取失败时显示对话框提示
     *
     * @param lockCode 锁定位编号
     */
    private void handleLockCode(String lockCode) {
        // A blank lock code skips the lookup and jumps to the else branch.
        if (!TextUtils.isEmpty(lockCode)) {
            // Each callback removes itself from the composite and dismisses the loading dialog
            // that handleScanResult opened.
            DisposableSingleObserver<LockPileInfoEntity> disposableSingleObserver = new DisposableSingleObserver<LockPileInfoEntity>() {
                @Override
                public void onError(Throwable e) {
                    removeDisposable(this);
                    dismissLoadingDialog();
                    // Scanning is switched back on only when the failure dialog is closed, so no
                    // new scan starts while the dialog is showing.
                    CommonDialog.showLockCodeScanFailedDialog(ScanActivity.this, new CommonDialog.OnCloseCallBack() {
                        @Override
                        public void onClose() {
                            //开启自动扫码功能
                            getCameraScan().setAnalyzeImage(true);
                        }
                    });
                }

                @Override
                public void onSuccess(LockPileInfoEntity entity) {
                    removeDisposable(this);
                    dismissLoadingDialog();
                    // A place id and a non-empty carport number are both required; otherwise the
                    // same failure dialog as onError is shown.
                    if (entity != null && entity.getPlaceId() != null && !TextUtils.isEmpty(entity.getCarportNo())) {
                        OpenLockDialogEvent openLockDialogEvent = new OpenLockDialogEvent(lockCode, entity.getPlaceId(), entity.getPlaceName(), entity.getCarportNo());
                        // The open-lock event goes out on RxBus for whichever subscriber handles
                        // it, and this screen then closes.
                        RxBus.getDefault().post(openLockDialogEvent);
                        finish();
                    } else {
                        //未获取到该锁止位对应的电桩信息，提示重新扫码
                        CommonDialog.showLockCodeScanFailedDialog(ScanActivity.this, new CommonDialog.OnCloseCallBack() {
                            @Override
                            public void onClose() {
                                //开启自动扫码功能
                                getCameraScan().setAnalyzeImage(true);
                            }
                        });
                    }
                }
            };
            GroundLockModel groundLockModel = new GroundLockModel();
            groundLockModel.getPileInfoByLockCode(lockCode).observeOn(AndroidSchedulers.mainThread()).subscribe(disposableSingleObserver);
            addDisposable(disposableSingleObserver);
        } else {
            dismissLoadingDialog();
            // With an empty lock code, an event with null place id, name and carport is still
            // posted and the screen closes.
            OpenLockDialogEvent openLockDialogEvent = new OpenLockDialogEvent(lockCode, null, null, null);
            RxBus.getDefault().post(openLockDialogEvent);
            finish();
        }
    }


    /**
     * CompositeDisposable.remove also disposes the item; observers call this from their own
     * terminal callbacks, so the composite does not keep finished observers.
     */
    protected void removeDisposable(Disposable disposable) {
        if (disposables != null && disposable != null) {
            disposables.remove(disposable);
        }
    }


    /**
     * pid is captured so the renew and bind web pages can receive it as a query parameter.
     */
    private DisposableObserver<ScanReusltEntity> createScanResultObserver(final String pid) {
        return new DisposableObserver<ScanReusltEntity>() {
            //可充电
            @Override
            public void onNext(@NonNull ScanReusltEntity scanReusltEntity) {
                removeDisposable(this);
                dismissLoadingDialog();
                // Only getCan() equal to 1 together with a non-empty pid opens the charge
                // confirmation screen; every other answer shows a message and resumes scanning.
                if (scanReusltEntity != null && scanReusltEntity.getCan() != null && scanReusltEntity.getCan() == 1 && !TextUtils.isEmpty(scanReusltEntity.getPid())) {
                    ChargeConfirmActivity.startChargeConfirmActivity(ScanActivity.this, scanReusltEntity.getPid());
                    finish();
                } else {
                    //可充电的情况，没有pid,充电信息，提示重新扫码
                    if (!TextUtils.isEmpty(scanReusltEntity.getMessage())) {
                        ToastUtils.showToast(scanReusltEntity.getMessage());
                    } else {
                        ToastUtils.showToast("充电桩不存在");
                    }
                    //开启自动扫码功能
                    getCameraScan().setAnalyzeImage(true);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                dismissLoadingDialog();
                // Only a HoochargeException with a non-null error code is routed to a dedicated
                // dialog; everything else falls to a toast with the exception message.
                if (e instanceof HoochargeException && ((HoochargeException) e).getErrorCode() != null) {
                    // Shared by the three 25xx codes: scanning resumes when the user confirms
                    // their dialog.
                    CommonDialog.CommonErrorCallBack commonErrorCallBack = new CommonDialog.CommonErrorCallBack() {
                        @Override
                        public void onSure() {
                            //开启自动扫码功能
                            getCameraScan().setAnalyzeImage(true);
                        }
                    };
                    // The Integer code is unboxed here, which the null check above makes safe;
                    // codes with no case fall to default.
                    switch (((HoochargeException) e).getErrorCode()) {
                        case 2504:
                            //该电桩正在充电，请更换电桩发起充电
                            CommonDialog.showCommonErrorDialog(ScanActivity.this, "充电使用中", "该电桩正在充电，请更换电桩发起充电", commonErrorCallBack);
                            break;
                        case 2502:
                            //该电桩已离线，请更换充电桩发起充电
                            CommonDialog.showCommonErrorDialog(ScanActivity.this, "电桩离线", "该电桩已离线，请更换充电桩发起充电", commonErrorCallBack);
                            break;
                        case 2507:
                            CommonDialog.showCommonErrorDialog(ScanActivity.this, "充电使用中", "您当前正在使用该电桩", commonErrorCallBack);
                            break;
                        //下面的是私桩相关的错误弹框
                        case 36002:
                        case 36007:
                            CommonDialog.showPrivateScanErrorDialog(ScanActivity.this, e.getMessage(), new CommonDialog.CommonErrorCallBack() {
                                @Override
                                public void onSure() {
                                    //开启自动扫码功能
                                    getCameraScan().setAnalyzeImage(true);
                                }
                            });
                            break;
                        case 36003:
                            // Both choices resume scanning; agreeing also opens the renew page
                            // with the pid appended.
                            CommonDialog.showPrivateRenewDialog(ScanActivity.this, e.getMessage(), new CommonDialog.PromptCallBack() {
                                @Override
                                public void onAgree() {
                                    //开启自动扫码功能
                                    getCameraScan().setAnalyzeImage(true);
                                    //跳转到私桩续期web页面
                                    WebActHelper.goToWebView(ScanActivity.this, WebActHelper.setHeadHide("https://web2.charge-app.example/v3/private/renew.html") + "&pid=" + pid);
                                }

                                @Override
                                public void onRefuse() {
                                    //开启自动扫码功能
                                    getCameraScan().setAnalyzeImage(true);
                                }
                            });
                            break;
                        case 36004:
                        case 36005:
                        case 36006:
                            // Three codes share the bind dialog; agreeing opens the bind page with
                            // the pid, and refusing only resumes scanning.
                            CommonDialog.showPrivateBindDialog(ScanActivity.this, e.getMessage(), new CommonDialog.PromptCallBack() {
                                @Override
                                public void onAgree() {
                                    //开启自动扫码功能
                                    getCameraScan().setAnalyzeImage(true);
                                    //跳转到私桩绑定web页面
                                    WebActHelper.goToWebView(ScanActivity.this, WebActHelper.setHeadHide("https://web2.charge-app.example/v3/private/bind.html") + "&pid=" + pid);
                                }

                                @Override
                                public void onRefuse() {
                                    //开启自动扫码功能
                                    getCameraScan().setAnalyzeImage(true);
                                }
                            });
                            break;
                        default:
                            ToastUtils.showToast(e.getMessage());
                            //开启自动扫码功能
                            getCameraScan().setAnalyzeImage(true);
                            break;
                    }
                } else {
                    ToastUtils.showToast(e.getMessage());
                    //开启自动扫码功能
                    getCameraScan().setAnalyzeImage(true);
                }
            }

            @Override
            public void onComplete() {
                // Also runs after the success path in onNext, so scanning is switched on again
                // even when finish() has already been called.
                dismissLoadingDialog();
                //开启自动扫码功能
                getCameraScan().setAnalyzeImage(true);
            }
        };
    }


    @Override
    public void initUI() {
        super.initUI();
        // A missing extra counts as charging mode, matching openForCharge.
        scanToCharge = getIntent().getBooleanExtra("scanToCharge", true);
        // Wide-screen mode shows the second container and drops the default viewfinder overlay,
        // using the cursor image animation instead.
        if (ScreenUtils.isWideScreenMode(this)) {
            findViewById(R.id.scan_ll_container).setVisibility(View.GONE);
            findViewById(R.id.scan_ll_container2).setVisibility(View.VISIBLE);
            //隐藏掉默认的遮罩界面
            findViewById(R.id.viewfinder_view).setVisibility(View.GONE);
            ImageView imageView = (ImageView) findViewById(R.id.iv_cursor);
            // Moves the cursor down 290 dp over 3 s, and a repeat count of -1 (Animation.INFINITE)
            // keeps the sweep running.
            TranslateAnimation mAnimation = new TranslateAnimation(0f, 0f, 0f, ScreenUtils.dip2px(this, 290));
            mAnimation.setDuration(3000);
            mAnimation.setRepeatCount(-1);
            imageView.setAnimation(mAnimation);
        } else {
            findViewById(R.id.scan_ll_container).setVisibility(View.VISIBLE);
            findViewById(R.id.scan_ll_container2).setVisibility(View.GONE);
            findViewById(R.id.viewfinder_view).setVisibility(View.VISIBLE);
        }

        // initViewfinder reads scanToCharge, so it must run after the extra is read above.
        initViewfinder();
        initClickListeners();
        // The empty catch blocks here and below let a missing view or a failing manager call leave
        // one part of the setup undone without aborting initUI.
        try {
            MyScreenManager.getInstance().pushActivity(this);
            registerTokenReceiver();
        } catch (Exception e) {
        }
        try {
            RelativeLayout rlSign = (RelativeLayout) findViewById(R.id.rl_sign);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rlSign.getLayoutParams();
            if (ScreenUtils.isWideScreenMode(this)) {
                float screenWidth = ScreenUtils.dip2px(this, 343);
                lp.width = (int) screenWidth;
            } else {
                // Portrait width is the screen width minus 16 dp on each side, and the height
                // keeps a 1047:297 ratio; for example a 1080 px screen at density 3 gives 1080 -
                // 96 = 984 px wide and 984 * 297 / 1047 = 279 px high.
                lp.width = ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 32);
            }
            lp.height = (int) (lp.width * 297f / 1047f);
            rlSign.setLayoutParams(lp);
        } catch (Exception e) {
        }
        try {
            // Without camera permission the permission hint replaces the sign panel; with it, the
            // sign panel shows unless the never-show flag saved by onClickNeverShowSign is set.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                findViewById(R.id.ll_permission_sign).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_sign).setVisibility(View.GONE);
            } else {
                SPData spData = new SPData();
                findViewById(R.id.rl_sign).setVisibility(spData.isScanSignNeverShowAgain() ? View.GONE : View.VISIBLE);
                findViewById(R.id.ll_permission_sign).setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

        final Banner banner = (Banner) findViewById(R.id.banner);
        // The banner is hidden in examine mode and on wide screens, so no ad request is made in
        // either case.
        if (SystemConfigUtils.isExamine() || ScreenUtils.isWideScreenMode(this)) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setScale(0.2172702f);
            Observable<AdEntity> observable = AdUtils.getAdData(AdUtils.AdEnum.SCAN_PAGE.eventName, null, null, null);

            DisposableObserver<AdEntity> adEntityDisposableObserver = new DisposableObserver<AdEntity>() {
                @Override
                public void onNext(AdEntity value) {
                    if (value != null) {
                        // Only banners that AdUtils.filterBannerData keeps for the scan page are
                        // shown; an empty or null list hides the banner.
                        List<AdEntity.CommonBean> banners = AdUtils.filterBannerData(value.getBanner(), AdUtils.AdEnum.SCAN_PAGE.eventName);
                        if (banners != null && banners.size() > 0) {
                            @SuppressWarnings("unchecked")
                            AutoFlingPagerAdapter<AdEntity.CommonBean> autoFlingPagerAdapter = new SimpleBannerAdapter();
                            //设置轮播图数据
                            banner.setAdapter(autoFlingPagerAdapter);
                            autoFlingPagerAdapter.setData(banners);
                            banner.setVisibility(View.VISIBLE);
                            banner.start();
                            //统计广告相关信息
                            ZhugeUtils.trackAdShow(banners, "banner");
                        } else {
                            banner.setVisibility(View.GONE);
                        }
                    } else {
                        banner.setVisibility(View.GONE);
                    }
                }

                // An ad error leaves the banner as the layout defined it.
                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {

                }
            };
            observable.observeOn(AndroidSchedulers.mainThread()).subscribe(adEntityDisposableObserver);
            addDisposable(adEntityDisposableObserver);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancelled picker, is ignored.
        if (resultCode != Activity.RESULT_OK) {
            //没有成功获取到图片，直接返回，不做处理
            return;
        }

        // Each step that can lose the image (no Uri, no path, missing file) shows the same failure
        // toast and stops before any decoding starts.
        if (AlbumHelper.isOpenActivityResult(requestCode)) {
            Uri imageUri = AlbumHelper.getUriFromResult(AppContext.getInstance(), requestCode, data);
            if (imageUri == null) {
                ToastUtils.showToast(getString(R.string.charging_get_image_failure));
                return;
            }
            final String imagePath = SelectImagePath.getPath(AppContext.getInstance(), imageUri);
            if (StringUtils.isBlank(imagePath)) {
                ToastUtils.showToast(AppContext.getInstance().getString(R.string.charging_get_image_failure));
                return;
            }
            File file = new File(imagePath);
            if (!file.exists()) {
                ToastUtils.showToast(AppContext.getInstance().getString(R.string.charging_get_image_failure));
                return;
            }
            //扫描图片二维码，并跳转
            stopCountdown();
            scanThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Kept so the UI-thread callbacks can compare against scanThread and drop
                    // results from a decode that was superseded or timed out.
                    final Thread self = Thread.currentThread();
                    try {
                        // Locking on the class lets only one image decode run at a time across all
                        // instances of this screen.
                        synchronized (ScanActivity.class) {
                            if (isFinishing()) {
                                return;
                            }
                            // A null bitmap ends in a NullPointerException at the latest at
                            // bitmap.recycle(), which the catch branch turns into the failure
                            // toast.
                            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                            List<String> dataList = WeChatQRCodeDetector.detectAndDecode(bitmap);
                            bitmap.recycle();
                            if (isFinishing()) {
                                stopCountdown();
                                return;
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // stopCountdown, from the timeout or a newer pick, nulls
                                    // scanThread, so a late result from this thread is dropped
                                    // here.
                                    if (scanThread != self) {
                                        return;
                                    }
                                    stopCountdown();
                                    // Only the first non-empty decoded string is used, and it goes
                                    // through the same path as a camera scan, flagged as an album
                                    // image.
                                    if (dataList != null && dataList.size() > 0 && !TextUtils.isEmpty(dataList.get(0))) {
                                        String content = dataList.get(0);
                                        handleScanResult(content, false);
                                    } else {
                                        ToastUtils.showToast(AppContext.getInstance().getString(R.string.charging_scan_failure));
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        if (isFinishing()) {
                            stopCountdown();
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (scanThread != self) {
                                    return;
                                }
                                ToastUtils.showToast(AppContext.getInstance().getString(R.string.charging_scan_failure));
                                stopCountdown();
                            }
                        });
                    }
                }
            });
            scanThread.start();
            // Reset after stopCountdown zeroed it, so the runnable counts down from 10 for this
            // decode.
            countdownSeconds = 10;
            if (countdownHandler != null && countdownRunnable != null) {
                countdownHandler.postDelayed(countdownRunnable, 1000);
            }
            // Opened after the thread starts; stopCountdown on either the result or the timeout
            // dismisses it.
            showLoadingDialog();
        }
    }

    /**
     * Hides the sign panel now and saves the flag that initUI and the permission callback read
     * before showing it again.
     */
    public void onClickNeverShowSign(View view) {
        findViewById(R.id.rl_sign).setVisibility(View.GONE);
        SPData spData = new SPData();
        spData.saveScanSignNeverShowAgain();
    }

    /**
     * 解析本地图片二维码时，返回超时，停止
     */
    private void stopCountdown() {
        // Dialog work is posted to the UI thread because this method is also called from the
        // decode thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        });
        try {
            if (countdownHandler != null && countdownRunnable != null) {
                countdownHandler.removeCallbacks(countdownRunnable);
            }
        } catch (Exception e) {
        }
        // Zeroing the count means any tick still running stops the chain on its next check.
        countdownSeconds = 0;
        try {
            if (scanThread != null) {
                scanThread.interrupt();
            }
        } catch (Exception e) {
        }
        // Nulling the field is what makes pending UI callbacks from the old thread fail their
        // scanThread check.
        scanThread = null;
    }

    @Override
    protected void onDestroy() {
        // Steps run in order inside one try, so an exception in an early step skips the later
        // clean-up steps, but super.onDestroy() always runs.
        try {
            dismissLoadingDialog();
            MyScreenManager.getInstance().finishActivityOnDestroy(this);
            if (disposables != null) {
                // clear() disposes every pending observer, so no network callback reaches this
                // screen after it is destroyed.
                disposables.clear();
            }
            if (tokenReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(tokenReceiver);
            }
            getCameraScan().release();
            stopCountdown();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1101 is the storage request sent from the album click; once granted, the album
        // opens right away.
        if (requestCode == 1101 && PermissionUtils.isPermissionGranted(grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            AlbumHelper.open(this, getString(R.string.charging_choose_qr_code_img));
        } else if (requestCode == 134 && PermissionUtils.isPermissionGranted(grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // After a grant for code 134, the legacy Camera is opened only to read its parameters
            // for the viewfinder and released at once, because Camera.open holds the device camera
            // until release().
            NewViewfinderView viewfinderView = (NewViewfinderView) findViewById(R.id.viewfinder_view);
            Camera camera = Camera.open();
            viewfinderView.setCameraInfo(camera.getParameters());
            camera.release();
            findViewById(R.id.ll_permission_sign).setVisibility(View.GONE);
            SPData spData = new SPData();
            findViewById(R.id.rl_sign).setVisibility(spData.isScanSignNeverShowAgain() ? View.GONE : View.VISIBLE);
        } else if (requestCode == 134 && grantResults != null && PermissionUtils.isPermissionDenied(grantResults)) {
            findViewById(R.id.ll_permission_sign).setVisibility(View.GONE);
            SPData spData = new SPData();
            findViewById(R.id.rl_sign).setVisibility(spData.isScanSignNeverShowAgain() ? View.GONE : View.VISIBLE);
            //用户曾经拒绝过权限申请，提示需要用户手动开启
            CommonDialog.showConfirmDialog(ScanActivity.this, "提示", "如果您需要打开扫码功能,请您在设置里面打开相机权限。", "确定", new CommonDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {

                }
            });
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZhugeUtils.reportChargeRoute("扫码页");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    public Analyzer<List<String>> createAnalyzer() {
        // The analyzer produces the list of decoded strings that onScanResultCallback receives.
        return new WeChatScanningAnalyzer(true);
    }


    /**
     * 扫码结果回调
     *
     * @param result 扫码结果
     */
    @Override
    public void onScanResultCallback(AnalyzeResult<List<String>> result) {
        // Only the first non-empty decoded string is used; an empty or null result leaves analysis
        // running.
        if (result != null && result.getResult() != null && result.getResult().size() > 0 && !TextUtils.isEmpty(result.getResult().get(0))) {
            // 停止识别
            getCameraScan().setAnalyzeImage(false);
            String content = result.getResult().get(0);
            handleScanResult(content, true);
        }
    }

    /**
     * 扫码失败回调
     */
    @Override
    public void onScanResultFailure() {
        super.onScanResultFailure();
    }

    private void initViewfinder() {
        final View ll_tip = findViewById(R.id.ll_tip);
        // In charging mode the viewfinder lines up with the scan container and the tip is hidden
        // but keeps its space; otherwise the tip is removed from the layout.
        if (scanToCharge) {
            NewViewfinderView viewfinderView = (NewViewfinderView) findViewById(R.id.viewfinder_view);
            viewfinderView.setViewsPosition(findViewById(R.id.scan_ll_container));
            ll_tip.setVisibility(View.INVISIBLE);
        } else {
            ll_tip.setVisibility(View.GONE);
        }

        // Shows the tip after 10 s in both modes, unless the screen is finishing; the handler is
        // not cancelled in onDestroy, so the isFinishing check is what guards it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    ll_tip.setVisibility(View.VISIBLE);
                }
            }
        }, 10 * 1000);

        // Without camera permission, the viewfinder gets its camera info later from
        // onRequestPermissionsResult.
        if (com.king.mlkit.vision.camera.util.PermissionUtils.checkPermission(this, Manifest.permission.CAMERA)) {
            NewViewfinderView viewfinderView = (NewViewfinderView) findViewById(R.id.viewfinder_view);
            Camera camera = Camera.open();
            viewfinderView.setCameraInfo(camera.getParameters());
            camera.release();
        }
    }

    private void initClickListeners() {
        //扫码界面返回事件注册
        findViewById(R.id.charging_iv_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //正常充电流程指引
        findViewById(R.id.tv_charge_guide).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                WebActHelper.goToWebView(view.getContext(), WebActHelper.setHeadHide("https://web2.charge-app.example/v3/static/chargeGuide.html"));
            }
        });

        // Shared by the album buttons of both layout variants.
        View.OnClickListener albumListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                int permission = ContextCompat.checkSelfPermission(ScanActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                boolean isGranted = permission == PackageManager.PERMISSION_GRANTED;
                if (isGranted) {
                    //打开相册
                    AlbumHelper.open(ScanActivity.this, getString(R.string.charging_choose_qr_code_img));
                } else {
                    // Agreeing requests storage permission with code 1101, which
                    // onRequestPermissionsResult answers by opening the album; refusing does
                    // nothing.
                    CommonDialog.showUserPermissionDialog(v.getContext(), "允许访问内存卡权限", "您没有访问内存卡权限，开启之后汇充电才能使用您的相册进行扫码充电", new CommonDialog.PermissionUserRequestCallBack() {
                        @Override
                        public void onAgree() {
                            ActivityCompat.requestPermissions(ScanActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                    1101);
                        }

                        @Override
                        public void onRefuse() {
                        }
                    });
                }

                // Recorded on every click, whether the album opened or the permission dialog
                // appeared.
                StatisticsUtils.onEvent(StatisticsEventEnum.CHARGE_PART_CLICK_CHARGE_PHOTO);
            }
        };

        //选择照片扫码充电
        findViewById(R.id.charging_iv_album).setOnClickListener(albumListener);
        findViewById(R.id.charging_iv_album2).setOnClickListener(albumListener);

        View.OnClickListener repairListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StringBuilder urlBuilder = new StringBuilder();
                urlBuilder.append(WebActHelper.setHeadHide("https://web2.charge-app.example/v3/repair/index.html"));
                urlBuilder.append("&feedbackEntrance=1");
                urlBuilder.append("&scanStr=");
                String encodeScanStr = "";
                try {
                    // Encoding keeps characters such as & in the scanned text from splitting the
                    // query; for example "a b&c" becomes "a+b%26c", and a null scanStr becomes an
                    // empty value.
                    encodeScanStr = URLEncoder.encode(scanStr == null ? "" : scanStr, "UTF-8");
                } catch (Exception e) {
                    //do nothing,保存为空
                }
                urlBuilder.append(encodeScanStr);
                urlBuilder.append("&handleTime=");
                // Both parameters are empty until a code has been handled on this screen.
                urlBuilder.append(handleTime != null ? handleTime : "");
                WebActHelper.goToWebView(v.getContext(), urlBuilder.toString());
            }
        };

        //打开报障界面
        findViewById(R.id.charging_iv_repair).setOnClickListener(repairListener);
        findViewById(R.id.charging_iv_repair2).setOnClickListener(repairListener);

        final ImageView lightView = (ImageView) findViewById(R.id.scan_iv_light);
        final ImageView lightView2 = (ImageView) findViewById(R.id.scan_iv_light2);
        View.OnClickListener lightListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the torch call, so the icon shows the close image
                // while the torch is on.
                lightOn = !lightOn;
                getCameraScan().getCamera().getCameraControl().enableTorch(lightOn);
                if (lightOn) {
                    lightView.setImageResource(R.drawable.scan_close_light);
                    lightView2.setImageResource(R.drawable.scan_close_light);
                } else {
                    lightView.setImageResource(R.drawable.scan_open_light);
                    lightView2.setImageResource(R.drawable.scan_open_light);
                }
            }
        };
        lightView.setOnClickListener(lightListener);
        lightView2.setOnClickListener(lightListener);

        View.OnClickListener pidListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScanActivity.this, PileInputSerialNoActivity.class);
                startActivity(intent);
                // Manual pile number entry replaces this screen instead of stacking on top of it.
                finish();
            }
        };
        findViewById(R.id.scan_tv_input_pid).setOnClickListener(pidListener);
        findViewById(R.id.scan_tv_input_pid2).setOnClickListener(pidListener);
    }

    /**
     * 检查电桩是否可充电
     *
     * @param pid pid
     */
    private void checkCanCharge(String pid) {
        DisposableObserver<ScanReusltEntity> disposableObserver = createScanResultObserver(pid);
        // onTerminateDetach drops the link to the observer after the stream ends, and the
        // observer's callbacks remove it from the composite.
        pileScanModel.canCharge(pid).observeOn(AndroidSchedulers.mainThread()).onTerminateDetach().subscribe(disposableObserver);
        addDisposable(disposableObserver);
    }


    /**
     * 统一启动扫码界面
     *
     * @param context      上下文
     * @param scanToCharge 是否是扫码充电
     * @param requestCode  requestCode
     */
    private static void startScanActivity(Context context, boolean scanToCharge, Integer requestCode) {
        Intent intent = new Intent(context, ScanActivity.class);
        intent.putExtra("scanToCharge", scanToCharge);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity, and such a
        // context cannot receive a result, so its requestCode is ignored.
        boolean isActivity = context instanceof Activity;
        if (!isActivity) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (requestCode != null && isActivity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Null disposables are ignored; the composite is created lazily so clean-up in onDestroy can
     * skip it when nothing was added.
     */
    protected void addDisposable(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    private final void registerTokenReceiver() {
        tokenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The dialog is shown only when this screen is on top of MyScreenManager's stack
                // and not finishing, so only one visible screen reacts to the broadcast.
                if (ScanActivity.this == MyScreenManager.getInstance().getTopActivity() && !ScanActivity.this.isFinishing()) {
                    String data = intent.getStringExtra("data");
                    CommonDialog.showTokenTimeOutDialog(ScanActivity.this, data);
                }
            }
        };
        // Uses LocalBroadcastManager, so only broadcasts sent inside this app process reach the
        // receiver.
        IntentFilter filter = new IntentFilter("com.valsalin.hoocharge.intent.action.SHOW_TOKEN_INVALID_DIALOG");
        LocalBroadcastManager.getInstance(this).registerReceiver(tokenReceiver, filter);
    }

}
