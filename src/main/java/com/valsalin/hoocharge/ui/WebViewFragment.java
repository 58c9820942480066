/*
 * Hosts one web page in a cached web view and bridges it to native features. Page script calls the
 * methods of JsCallAndroidMethod, exposed as "android", to start payments, pickers, camera, OCR,
 * sharing and charging. Native code answers by running named JavaScript functions such as
 * payResult, vehicleLicenseCallback or selectedMobile through webView.loadUrl, posted to webView
 * so they run on the UI thread. Results come back through onActivityResult,
 * onRequestPermissionsResult, a local broadcast receiver and an RxBus subscription. They are
 * matched by request code and by shared fields such as payCallback, abcToken, cropType and the
 * pending file-chooser callbacks. onCreateView sets all this up and onDestroyView tears it down.
 */
package com.valsalin.hoocharge.ui;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.biz.UserBiz;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.ImageHelper;
import com.valsalin.hoocharge.common.MyScreenManager;
import com.valsalin.hoocharge.common.Networks;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.common.rxbus.RxBus;
import com.valsalin.hoocharge.common.rxbus.annotation.RxSubscribe;
import com.valsalin.hoocharge.common.rxbus.util.EventThread;
import com.valsalin.hoocharge.common.rxbus.util.LoggerUtil;
import com.valsalin.hoocharge.entity.DriverLicenseEntity;
import com.valsalin.hoocharge.entity.OpenLoginAuthEvent;
import com.valsalin.hoocharge.entity.PayOrderEntity;
import com.valsalin.hoocharge.entity.dto.ChargeParamDTO;
import com.valsalin.hoocharge.entity.dto.DrivingLicenseDTO;
import com.valsalin.hoocharge.entity.payorder.AlipayOrder;
import com.valsalin.hoocharge.entity.payorder.PayOrderResult;
import com.valsalin.hoocharge.entity.payorder.WXPayOrder;
import com.valsalin.hoocharge.entity.trade.TradeData;
import com.valsalin.hoocharge.support.qiyu.QiyuManager;
import com.valsalin.hoocharge.support.scheme.SchemeUtils;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.support.webview.WebHelper;
import com.valsalin.hoocharge.ui.car.CarChooseActivity;
import com.valsalin.hoocharge.ui.common.AlbumHelper;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.ui.common.WebViewParam;
import com.valsalin.hoocharge.ui.pile.HandleChargeDialogHelper;
import com.valsalin.hoocharge.util.ChooseFileUtils;
import com.valsalin.hoocharge.util.FileUtils;
import com.valsalin.hoocharge.util.SelectImagePath;
import com.valsalin.hoocharge.util.StatisticsUtils;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.viewmodel.WebViewVm;
import com.valsalin.hoocharge.viewmodel.pile.StartChargeVm;
import com.valsalin.hoocharge.widget.cachewebview.CacheInterceptor;
import com.valsalin.hoocharge.widget.cachewebview.CacheWebView;
import com.valsalin.hoocharge.widget.cachewebview.WebViewCache;
import com.valsalin.hoocharge.wxapi.MyWXApi;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.unionpay.UPPayAssistEx;
import com.zhuge.analysis.util.AutoTrackHelper;
import rx.functions.Action1;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class WebViewFragment extends BaseFragment {

    /**
     * Argument key holding the page URL; initFragment reads it from getArguments(), so the
     * fragment has to be created with this argument present.
     */
    public static final String EXTRA_URL = "extra_url";

    /**
     * Permission request codes handled in onRequestPermissionsResult: a grant of 1001 opens the
     * contact picker, 1002 the driving-license camera screen and 1003 saves imageUrl, while a
     * refused 1003 shows a settings hint.
     */
    public static final int PERMISSION_GET_CONTACT = 1001;
    public static final int PERMISSION_TAKE_PICTURE = 1002;
    public static final int PERMISSION_DOWNLOAD_IMAGE = 1003;
    /**
     * Activity request code for the contact picker; onActivityResult passes the first two entries
     * that WebViewVm.getPhoneContacts returns to the page.
     */
    public static final int REQUEST_CODE_GET_CONTACT = 10001;

    /**
     * Inflated by onCreateView and cleared in onDestroyView, so each newly created view runs
     * initFragment again.
     */
    private View rootView;
    CacheWebView webView;
    /**
     * Parsed from EXTRA_URL in initFragment and null before that; loadPage, refreshPage, onPause
     * and onResume all read it.
     */
    private WebViewParam param = null;
    WebViewVm viewModel;
    /**
     * Photo target for the driving-license camera flow; onActivityResult request 1 crops it only
     * if the file exists.
     */
    private File captureFile;
    /**
     * Target for photos and videos taken for a page's file input; onActivityResult request 5 turns
     * it into the URI handed to the chooser callback.
     */
    private File cacheFile;
    /**
     * Output of the crop step; compressImage reads it after request 2 or 6 and writes the
     * compressed copy into the same directory.
     */
    private File cropFile;
    /**
     * Chooses what follows after an image is picked or taken: 3, set by scanDrivingLicense, routes
     * to CropActivity and then OCR, other values to ChooseFileUtils.cropPic, and
     * recognizeLicenseImage only acts on 3.
     */
    private Integer cropType;

    /**
     * Handed from saveImageToLocal to saveImage, which takes no argument and may run later from a
     * permission callback.
     */
    private String imageUrl;
    /**
     * Replaced by each startCharge call; handleStartChargeError uses the latest one to choose
     * between a dialog and a toast.
     */
    private StartChargeVm startChargeVm;
    /**
     * Identifier sent back as the first argument of payResult. Bridge methods write it from the
     * calling thread, while the UI thread and the broadcast receiver read it, hence volatile.
     * abcPay resets it to an empty string.
     */
    volatile String payCallback = "";
    /**
     * Token of the pending abc payment; a result broadcast is reported only when its token equals
     * this value, and both a reported result and a failed launch clear it.
     */
    private String abcToken;

    /**
     * 接受交互事件的广播
     */
    private BroadcastReceiver payResultReceiver;

    /**
     * Pending answer for the page's file input: fileCallback serves the single-Uri openFileChooser
     * forms and filePathCallback serves onShowFileChooser. Each is answered once, with a URI or
     * with null through clearFileCallbacks, and then cleared.
     */
    private ValueCallback<Uri> fileCallback;
    private ValueCallback<Uri[]> filePathCallback;

    /**
     * Passes the car-model pick from request 4 to the page's choiceAutoResult. modelId is inserted
     * as a number and the names as single-quoted strings, e.g. 12, "X", "Y" gives
     * javascript:choiceAutoResult(12,'X','Y').
     */
    private void callChoiceAutoResult(final long modelId, final String modelName, final String brandName) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Every script in this file runs through webView.loadUrl and then goes unchanged,
                // with the same view, to AutoTrackHelper.loadUrl2; the pair repeats at each call
                // site.
                webView.loadUrl("javascript:choiceAutoResult(" + modelId + ",'" + modelName + "','" + brandName + "')");
                AutoTrackHelper.loadUrl2(webView, "javascript:choiceAutoResult(" + modelId + ",'" + modelName + "','" + brandName + "')");
            }
        });
    }

    /**
     * Step after cropping. It does nothing once the UI is gone, when mode is null or when the crop
     * left no file; otherwise Luban compresses cropFile and hands the result to
     * recognizeLicenseImage with the same mode.
     */
    private void compressImage(final Integer mode) {
        if (!canOperateUi() || mode == null || cropFile == null || !cropFile.exists()) {
            return;
        }
        // The compressed copy goes next to cropFile. The start and error callbacks are empty, so a
        // failed compression sends nothing to the page.
        Luban.with(AppContext.getInstance()).load(cropFile)
                .setTargetDir(cropFile.getParent()).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                // Compression finishes asynchronously, so the UI check is repeated before
                // recognition starts.
                if (canOperateUi()) {
                    recognizeLicenseImage(file, mode);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }).launch();
    }

    /**
     * Listens on the local broadcast manager for the pay, login and abc pay result actions. It is
     * called from initFragment after rootView exists, because its context is used; onDestroyView
     * unregisters the receiver through the same manager.
     */
    private void registerPayReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.valsalin.hoocharge.intent.action.PAY");
        filter.addAction("com.valsalin.hoocharge.intent.action.LOGIN");
        filter.addAction("com.valsalin.hoocharge.intent.action.abc_pay_result");
        payResultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("com.valsalin.hoocharge.intent.action.PAY".equals(action)) {
                    // A missing result extra defaults to -1; result and message go to the page
                    // under the current payCallback.
                    int res = intent.getIntExtra("result", -1);
                    String msg = intent.getStringExtra("message");
                    notifyPayResult(payCallback, res, msg);
                } else if ("com.valsalin.hoocharge.intent.action.LOGIN".equals(action)) {

                } else if ("com.valsalin.hoocharge.intent.action.abc_pay_result".equals(action)) {
                    String abcCode = intent.getStringExtra("abc_code");
                    String abcToken = intent.getStringExtra("abc_token");
                    // Only a broadcast that carries the pending token is reported: code "0000"
                    // gives res 1 and anything else res 0. Clearing abcToken afterwards turns a
                    // repeated broadcast with that token into a no-op.
                    if (TextUtils.equals(abcToken, WebViewFragment.this.abcToken)) {
                        if (TextUtils.equals(abcCode, "0000")) {
                            notifyPayResult(payCallback, 1, getString(R.string.account_pay_success));
                        } else {
                            notifyPayResult(payCallback, 0, getString(R.string.account_pay_fail));
                        }
                        WebViewFragment.this.abcToken = null;
                    }
                }
            }
        };
        LocalBroadcastManager.getInstance(rootView.getContext()).registerReceiver(payResultReceiver, filter);
    }


    /**
     * Builds the observer for order-creation calls. A result is cast by payType: 1 becomes a
     * WXPayOrder and starts WX pay when available, 2 becomes an AlipayOrder and runs the Alipay
     * SDK, and other types are ignored. An error reports res 0 with its message, and mOrdernumber
     * is the id given to payResult.
     */
    private DisposableObserver createPayObserver(final int payType, final String mOrdernumber) {
        return new DisposableObserver() {
            @Override
            public void onNext(@NonNull Object payResult) {
                // Like every observer in this file, each terminal callback first drops itself from
                // the fragment's disposables and hides the loading dialog.
                removeDisposable(this);
                dismissLoadingDialog();
                switch (payType) {
                    case 1:
                        if (MyWXApi.canUseWX()) {
                            viewModel.startWXPay((WXPayOrder) payResult);
                        } else {
                            // Without WX available, the page gets res 0 and the not-installed tip
                            // instead of a payment.
                            notifyPayResult(mOrdernumber, 0, getString(R.string.account_not_install_wx_tip));
                        }
                        break;
                    case 2:
                        payWithAlipaySdk(mOrdernumber, ((AlipayOrder) payResult)
                                .getArgs());
                        break;
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                dismissLoadingDialog();
                notifyPayResult(mOrdernumber, 0, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * 查看外部链接，由Android应用自己处理
     */
    private boolean handleUrlOverride(WebView view, String url) {
        // Returning false lets the web view load the URL itself, and true means the app took over.
        // Checks run in order: null, then tel: opens the dialer, then plain http/https stays in
        // the view. Everything else, and any URL ending in #externalviewer, is opened with
        // ACTION_VIEW.
        if (url == null) {
            return false;
        }
        if (url.toLowerCase().startsWith("tel:")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(url));
            startActivity(intent);
            return true;
        }
        String link = url;
        boolean isExternalViewer = link.endsWith("#externalviewer");
        if (!isExternalViewer && (url.toLowerCase().startsWith("http://")
                || url.toLowerCase().startsWith("https://"))) {
            return false;
        }
        try {
            if (isExternalViewer) {
                link = link.substring(0, link.length() - "#externalviewer".length());
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 状态错误提示
     */
    final void showDrivingLicenseError(final String errorMsg) {
        // Called by DrivingLicenseResultObserver on error; a blank message sends nothing to the
        // page.
        if (StringUtils.isBlank(errorMsg)) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:drivingLicenseError('" + errorMsg + "')");
                AutoTrackHelper.loadUrl2(webView, "javascript:drivingLicenseError('" + errorMsg + "')");
            }
        });
    }

    /**
     * Handles an expired login reported by the page, on the UI thread. It shows msg when not
     * blank. If no user is cached it requests login through an OpenLoginAuthEvent on RxBus.
     * Otherwise it clears the user, closes all activities except MainTabActivity, and broadcasts a
     * switch to the first tab and the token-invalid dialog.
     */
    private void handleTokenTimeout(final String msg) {
        if (!canOperateUi()) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (!StringUtils.isBlank(msg)) {
                    showToast(msg);
                }
                // uid and token are read when the runnable runs, not when the page made the call.
                Long uid = UserMemoryCache.getInstance().getUid();
                String token = UserMemoryCache.getInstance().getToken();
                if (uid == null || StringUtils.isBlank(token)) {
                    RxBus.getDefault().post(new OpenLoginAuthEvent());
                } else {
                    new UserBiz().clearUserOnTokenTimeOut();
                    MyScreenManager.getInstance().finishAllActivitiesExcept(MainTabActivity.class);
                    LocalBroadcastManager.getInstance(AppContext.getInstance())
                            .sendBroadcast(new Intent("com.valsalin.hoocharge.intent.action.SWITCH_TO_FIRST_TAB"));
                    LocalBroadcastManager.getInstance(AppContext.getInstance())
                            .sendBroadcast(new Intent("com.valsalin.hoocharge.intent.action.SHOW_TOKEN_INVALID_DIALOG"));
                }
            }
        });
    }

    /**
     * Called from onCreateView once per inflated view. setupWebView has to come before loadPage,
     * which uses webView and param. RxBus registration is skipped when already registered, and any
     * exception from it is ignored.
     */
    private void initFragment() {
        // getArguments() must be non-null here.
        param = WebViewParam.fromUrl(getArguments().getString(EXTRA_URL));
        viewModel = new WebViewVm();
        setupWebView();
        loadPage();
        registerPayReceiver();
        try {
            if (!RxBus.getDefault().isRegistered(this)) {
                RxBus.getDefault().register(this);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Configures the view found in rootView, so rootView must already be inflated.
     */
    private void setupWebView() {
        webView = rootView.findViewById(R.id.common_web_view);
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        // 5.0以上不允许混合内容
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        WebSettings webSettings = settings;
        webSettings.setAppCacheEnabled(true);
        // 缓存数据库开启
        webSettings.setDatabaseEnabled(true);
        // 开启localStorage
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(-1);
        webSettings.setAllowFileAccess(true);
        webSettings.setTextZoom(100);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Exposes JsCallAndroidMethod to page script as the object android, so a page calls, for
        // example, android.pay(json).
        webView.addJavascriptInterface(new JsCallAndroidMethod(), "android");
        WebChromeClient cm = new WebChromeClient() {

            // Newer-style file input: keeps the callback and uses only the first accept type.
            // Returning true tells the view the app will answer through filePathCallback.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                WebViewFragment.this.filePathCallback = filePathCallback;
                String acceptType = "";
                if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null) {
                    acceptType = fileChooserParams.getAcceptTypes()[0];
                }
                chooseFile(acceptType);
                return true;
            }

            // The one- and three-argument forms all end in the two-argument form, which stores
            // fileCallback; the capture argument is ignored.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "");
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg, acceptType);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                fileCallback = uploadMsg;
                chooseFile(acceptType);
            }
        };
        webView.setWebChromeClient(cm);
        WebViewClient webViewClient = new WebViewClient() {
            // Returning null from both shouldInterceptRequest forms leaves loading to the web view
            // and its cache layer.
            @Override
            public WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView webView, String url) {
                return null;
            }

            @Override
            public void doUpdateVisitedHistory(com.tencent.smtt.sdk.WebView webView, String url, boolean isReload) {
                // The bundled failure page is kept out of the base history handling.
                if ("file:///android_asset/html/web_load_failure.html".equals(url)) {
                    return;
                }
                super.doUpdateVisitedHistory(webView, url, isReload);
            }

            @Override
            public void onReceivedError(com.tencent.smtt.sdk.WebView webView, int errorCode, String description, String failingUrl) {
                // Any reported load error replaces the page with the bundled failure page.
                super.onReceivedError(webView, errorCode, description, failingUrl);
                webView.loadUrl("file:///android_asset/html/web_load_failure.html");
            }

            @Override
            public void onReceivedSslError(com.tencent.smtt.sdk.WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // A certificate error cancels that load instead of continuing it.
                sslErrorHandler.cancel();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView webView, WebResourceRequest webResourceRequest) {
                return null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String url) {
                return handleUrlOverride(webView, url);
            }

        };
        webView.setWebViewClient(webViewClient);
        // FORCE caching is narrowed by the interceptor: only URLs that WebHelper.isValsalinUrl
        // accepts are cached.
        webView.setCacheStrategy(WebViewCache.CacheStrategy.FORCE);
        webView.setCacheInterceptor(new CacheInterceptor() {
            @Override
            public boolean canCache(String url) {
                return WebHelper.isValsalinUrl(url);
            }
        });
    }

    /**
     * Loads param's URL when Networks reports a connection, otherwise the bundled failure page;
     * refresh() calls it again, so the network check repeats on each reload.
     */
    private void loadPage() {
        if (Networks.getInstance().isNetConnected()) {
            webView.loadUrl(param.getUrl());
            AutoTrackHelper.loadUrl2(webView, param.getUrl());
        } else {
            webView.loadUrl("file:///android_asset/html/web_load_failure.html");
            AutoTrackHelper.loadUrl2(webView, "file:///android_asset/html/web_load_failure.html");
        }
    }

    /**
     * Sends a license image to OCR through viewModel.newOcrDrivingLicense and returns the outcome
     * to vehicleLicenseCallback. On success the first argument is empty and the next three are car
     * number, name and certificate image; on error the message is the only argument. The page can
     * therefore tell the cases apart by the first argument.
     */
    private void recognizeDrivingLicense(File licenseFile) {
        final DisposableObserver<DriverLicenseEntity> disposableObserver = new DisposableObserver<DriverLicenseEntity>() {
            @Override
            public void onNext(final DriverLicenseEntity entity) {
                removeDisposable(this);
                dismissLoadingDialog();
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:vehicleLicenseCallback('','" + entity.getCarNumber()
                                + "','" + entity.getTrueName() + "','" + entity.getCertImage() + "')");
                        AutoTrackHelper.loadUrl2(webView, "javascript:vehicleLicenseCallback('','" + entity.getCarNumber()
                                + "','" + entity.getTrueName() + "','" + entity.getCertImage() + "')");
                    }
                });
            }

            @Override
            public void onError(@NonNull final Throwable e) {
                removeDisposable(this);
                dismissLoadingDialog();
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:vehicleLicenseCallback('" + e.getMessage() + "')");
                        AutoTrackHelper.loadUrl2(webView, "javascript:vehicleLicenseCallback('" + e.getMessage() + "')");
                    }
                });
            }

            @Override
            public void onComplete() {

            }
        };
        // The dialog is shown before subscribing and hidden by whichever callback ends the stream;
        // addDisposable lets the fragment dispose the request.
        showLoadingDialog();
        viewModel.newOcrDrivingLicense(licenseFile)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposableObserver);
        addDisposable(disposableObserver);
    }


    /**
     * Turns null into an empty string, so refreshPage sends '' to the page instead of the text
     * null.
     */
    private String toSafeString(Object object) {
        if (object == null) {
            return "";
        } else {
            return object.toString();
        }
    }

    /**
     * Only cropType 3 leads to OCR; other types and missing files end the image flow here.
     */
    private void recognizeLicenseImage(File file, int cropType) {
        if (file == null || !file.exists()) {
            return;
        }
        if (cropType == 3) {
            recognizeDrivingLicense(file);
        }
    }


    /**
     * Methods that page script calls on the android object. These calls may arrive off the UI
     * thread, which is why most bodies post to webView. Some methods, such as choiceAuto, close,
     * forward, scanPile, startCharge and upload, call into the fragment directly from the calling
     * thread.
     */
    class JsCallAndroidMethod {

        private JsCallAndroidMethod() {
        }

        /**
         * Starts the abc payment with the raw JSON. payCallback is reset to empty, so the later
         * payResult carries an empty id, and jsonParams is kept as abcToken to match the result
         * broadcast. If the d.d.a.a.c check fails, the page gets res -1 with the not-installed
         * tip.
         */
        @JavascriptInterface
        public void abcPay(final String jsonParams) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    payCallback = "";
                    if (d.d.a.a.c(getActivity())) {
                        d.d.a.a.e(getActivity(), getActivity().getPackageName(), AbcCallBackActivity.class.getName(), "pay", jsonParams);
                        abcToken = jsonParams;
                    } else {
                        notifyPayResult(payCallback, -1, getString(R.string.account_not_install_abc_tip));
                        abcToken = null;
                    }
                }
            });
        }

        /**
         * Arguments are passed on by position: the first becomes startPrepaid's jsonParams, the
         * second its payId and so payCallback, the third its prepaidCount. payType 2 selects the
         * Alipay path.
         */
        @JavascriptInterface
        public void aliPrepaid(final String prepaidCount, final String prepaidName, final String callBack) {
            startPrepaid(prepaidCount, 2, prepaidName, callBack);
        }

        /**
         * Mall order paid with Alipay, payType 2; see createOrderAndPay.
         */
        @JavascriptInterface
        public void alipay(final String jsonParams) {
            createOrderAndPay(jsonParams, 2);
        }

        /**
         * Request code 4 returns the chosen model to callChoiceAutoResult through
         * onActivityResult.
         */
        @JavascriptInterface
        public void choiceAuto() {
            startActivityForResult(new Intent(rootView.getContext(), CarChooseActivity.class), 4);
        }

        /**
         * Asks for READ_CONTACTS first; only a grant opens the phone-number picker, whose result
         * arrives as REQUEST_CODE_GET_CONTACT. A refusal sends nothing back to the page.
         */
        @JavascriptInterface
        public void chooseContact() {
            RxPermissions.getInstance(getActivity())
                    .request(Manifest.permission.READ_CONTACTS)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                Intent intent = new Intent();
                                Uri uri = Uri.parse("content://contacts");
                                intent.setAction(Intent.ACTION_PICK);
                                intent.setData(uri);
                                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                                startActivityForResult(intent, REQUEST_CODE_GET_CONTACT);
                            }
                        }
                    });
        }

        /**
         * Finishes the hosting activity, not just this fragment.
         */
        @JavascriptInterface
        public void close() {
            getActivity().finish();
        }

        /**
         * Opens another screen. A string SchemeUtils recognises is opened as is; anything else is
         * opened unchanged when hideHead is true, and after WebActHelper.setHeadHide when it is
         * false.
         */
        @JavascriptInterface
        public void forward(String jsonParams, boolean hideHead) {
            if (SchemeUtils.isScheme(jsonParams)) {
                SchemeUtils.openScheme(rootView.getContext(), jsonParams);
            } else {
                String url = hideHead ? jsonParams : WebActHelper.setHeadHide(jsonParams);
                SchemeUtils.openScheme(rootView.getContext(), url);
            }
        }

        /**
         * Lets the page switch itself to the bundled failure page.
         */
        @JavascriptInterface
        public void goFail() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("file:///android_asset/html/web_load_failure.html");
                    AutoTrackHelper.loadUrl2(webView, "file:///android_asset/html/web_load_failure.html");
                }
            });
        }

        /**
         * Two overloads reach handleTokenTimeout: this one passes the page's message, and the
         * no-argument one passes null, so no toast appears.
         */
        @JavascriptInterface
        public void handleLoginTimeout(String msg) {
            handleTokenTimeout(msg);
        }

        /**
         * Same sign-out steps as the logged-in branch of handleTokenTimeout, but without the
         * token-invalid dialog broadcast, the UI-state check or posting to the UI thread.
         */
        @JavascriptInterface
        public void loginOut() {
            new UserBiz().clearUserOnTokenTimeOut();
            MyScreenManager.getInstance().finishAllActivitiesExcept(MainTabActivity.class);
            LocalBroadcastManager.getInstance(AppContext.getInstance())
                    .sendBroadcast(new Intent("com.valsalin.hoocharge.intent.action.SWITCH_TO_FIRST_TAB"));
        }

        /**
         * Generic payment: viewModel.payOrder turns the JSON into a PayOrderResult whose payType
         * picks WX (1) or Alipay (2, using the returned order id); a null or other payType does
         * nothing.
         */
        @JavascriptInterface
        public void pay(final String jsonParams) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    payCallback = jsonParams;
                    final DisposableObserver<PayOrderResult> disposableObserver = new DisposableObserver<PayOrderResult>() {

                        @Override
                        public void onError(@NonNull Throwable e) {
                            removeDisposable(this);
                            dismissLoadingDialog();
                            // Only HoochargeException messages are shown as a toast; for any error
                            // the page receives no payResult from this method.
                            if (e instanceof HoochargeException) {
                                showToast(e.getMessage());
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(@NonNull PayOrderResult payOrderResult) {
                            removeDisposable(this);
                            dismissLoadingDialog();
                            // Set again on success because other bridge calls write the same
                            // shared field while the order is being created.
                            payCallback = jsonParams;
                            if (payOrderResult.getPayType() != null) {
                                switch (payOrderResult.getPayType()) {
                                    case 1:
                                        if (MyWXApi.canUseWX()) {
                                            viewModel.startWXPay(payOrderResult.getPayArgs());
                                        } else {
                                            notifyPayResult(payCallback, 0, getString(R.string.account_not_install_wx_tip));
                                        }
                                        break;
                                    case 2:
                                        payWithAlipaySdk(payOrderResult.getOrderId(), payOrderResult.getPayArgs().getArgs());
                                        break;
                                }
                            }
                        }
                    };
                    showLoadingDialog();
                    viewModel.payOrder(jsonParams)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(disposableObserver);
                    addDisposable(disposableObserver);
                }
            });
        }

        /**
         * Pays an existing order by id. payCallback is set on the calling thread before posting,
         * so later broadcasts and onActivityResult report under orderId. The fetched
         * PayOrderEntity picks the channel: 1 WX, 2 Alipay, 14 the abc app with its token kept as
         * abcToken, 12 UPPayAssistEx with the order's tn. An incomplete entity or any other type
         * does nothing.
         */
        @JavascriptInterface
        public void payOrder(final String orderId) {
            payCallback = orderId;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    final DisposableObserver<PayOrderEntity> disposableObserver = new DisposableObserver<PayOrderEntity>() {
                        @Override
                        public void onNext(PayOrderEntity payOrderEntity) {
                            removeDisposable(this);
                            dismissLoadingDialog();
                            if (payOrderEntity == null || payOrderEntity.getArgs() == null || payOrderEntity.getPayType() == null) {
                                return;
                            }
                            switch (payOrderEntity.getPayType()) {
                                case 1:
                                    if (MyWXApi.canUseWX()) {
                                        viewModel.startWXPay(payOrderEntity.getArgs());
                                    } else {
                                        notifyPayResult(payCallback, 0, getString(R.string.account_not_install_wx_tip));
                                    }
                                    break;
                                case 2:
                                    payWithAlipaySdk(payOrderEntity.getOrderId(), payOrderEntity.getArgs().getArgs());
                                    break;
                                case 14:
                                    if (d.d.a.a.c(getActivity())) {
                                        d.d.a.a.e(getActivity(), getActivity().getPackageName(), AbcCallBackActivity.class.getName(), "pay", payOrderEntity.getArgs().getToken());
                                        abcToken = payOrderEntity.getArgs().getToken();
                                    } else {
                                        notifyPayResult(payCallback, -1, getString(R.string.account_not_install_abc_tip));
                                        abcToken = null;
                                    }
                                    break;
                                case 12:
                                    // This method reports nothing for this channel;
                                    // onActivityResult maps a pay_result extra on OK results to
                                    // payResult.
                                    UPPayAssistEx.startPay(rootView.getContext(), null, null, payOrderEntity.getArgs().getTn(), "00");
                                    break;
                                default:
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            removeDisposable(this);
                            dismissLoadingDialog();
                            if (e instanceof HoochargeException) {
                                showToast(e.getMessage());
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    };
                    showLoadingDialog();
                    viewModel.getPayInfoByOrderId(orderId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(disposableObserver);
                    addDisposable(disposableObserver);
                }
            });
        }

        /**
         * 刷新当前页面
         */
        @JavascriptInterface
        public void refresh() {
            // Re-runs loadPage on the UI thread, so the network check and the choice of page
            // repeat.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    loadPage();
                }
            });
        }

        /**
         * Saves an image URL to the gallery. Below API 30, a granted WRITE_EXTERNAL_STORAGE leads
         * straight to saveImage. From API 30 all-files access is needed, and without it the prompt
         * only offers the system settings screen.
         */
        @JavascriptInterface
        public void saveImageToLocal(final String imageUrl) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Stored in the field because saveImage takes no argument and may run later
                    // from the permission callback.
                    WebViewFragment.this.imageUrl = imageUrl;
                    if (Build.VERSION.SDK_INT < 30) {
                        RxPermissions.getInstance(getActivity())
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean granted) {
                                        if (granted) {
                                            saveImage();
                                        }
                                    }
                                });
                        return;
                    }
                    if (Environment.isExternalStorageManager()) {
                        saveImage();
                    } else {
                        CommonDialog.showPromptDialog(webView.getContext(), "提示", "请允许“星途”访问您设备的上的照片和文件，否则您将无法保存图片到系统相册。", "好的", "", new CommonDialog.PromptCallBack() {
                            @Override
                            public void onAgree() {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                                startActivity(intent);
                            }

                            @Override
                            public void onRefuse() {

                            }
                        });
                    }
                }
            });
        }

        /**
         * Offers camera or gallery for a license photo, setting cropType to 3 first so
         * onActivityResult later crops with CropActivity and runs OCR. The camera writes to
         * captureFile, which onActivityResult handles as request 1, and onRequestPermissionsResult
         * cases 3 and 4 repeat the camera and gallery calls.
         */
        @JavascriptInterface
        public void scanDrivingLicense() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (!canOperateUi()) {
                        return;
                    }
                    int[] source = new int[]{R.string.user_camera, R.string.user_gallery};
                    String[] items = new String[source.length];
                    for (int i = 0; i < items.length; i++) {
                        items[i] = AppContext.getInstance().getString(source[i]);
                    }
                    CommonDialog.OnSelectListener listener = new CommonDialog.OnSelectListener() {
                        @Override
                        public void onSelect(int[] selectIndex) {
                            // A null selection means the dialog closed without a choice.
                            if (selectIndex == null) {
                                return;
                            }
                            cropType = 3;
                            if (selectIndex[0] == 0) {
                                captureFile = viewModel.getExternalCacheFile();
                                ChooseFileUtils.openCamera(WebViewFragment.this,
                                        captureFile, 3,
                                        1);
                            } else if (selectIndex[0] == 1) {
                                ChooseFileUtils.openFileChooser(WebViewFragment.this,
                                        4);
                            }
                        }
                    };
                    CommonDialog.showSingleChoiceDialog(getActivity(), items, listener);
                }
            });
        }

        /**
         * Request code 3 brings the scanned text back through notifyScanPileResult.
         */
        @JavascriptInterface
        public void scanPile() {
            ScanActivity.openForResult(getActivity(), 3);
        }

        /**
         * @param shareLink 分享连接
         */
        @JavascriptInterface
        public void share(final String shareTitle, final String shareDesc, final String shareImage,
                          final String platform, final int shareType, final String shareLink) {
            // Only platform "weixin" is handled, by MyWXApi.share with the remaining arguments;
            // any other platform gets the upgrade toast.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.equals(platform, "weixin")) {
                        MyWXApi.share(getActivity(), shareTitle, shareDesc, shareImage, shareType, shareLink);
                    } else {
                        showToast("当前APP版本不支持该平台，请升级到最新的APP版本");
                    }
                }
            });
        }

        /**
         * Starts charging at a pile. A new StartChargeVm replaces any earlier one and uses the
         * fragment's loading callbacks. When its obFinishUI turns true, the host activity is
         * finished on the UI thread. Start errors arrive separately through
         * handleStartChargeError.
         */
        @JavascriptInterface
        public void startCharge(String pid, String placeName, String carPortCode) {
            TradeData tradeData = new TradeData();
            tradeData.setPid(pid);
            tradeData.setPlaceName(placeName);
            tradeData.setCarportNo(carPortCode);
            startChargeVm = new StartChargeVm(createShowLoadingCallback(), createHideLoadingCallback());
            startChargeVm.obFinishUI.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable observable, int i) {
                    // The flag's value is checked because the callback fires on every change,
                    // including a change back to false.
                    if (startChargeVm != null && startChargeVm.obFinishUI.get()) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                getActivity().finish();
                            }
                        });
                    }
                }
            });
            startChargeVm.reStartCharge(tradeData);
        }

        /**
         * Both customer-service calls hand straight to QiyuManager with rootView's context.
         */
        @JavascriptInterface
        public void startMallCustomerService(String productId, String imageUrl, String productTitle, String extras) {
            QiyuManager.startServiceWithProduct(rootView.getContext(), productId, imageUrl, productTitle, extras);
        }

        @JavascriptInterface
        public void startQiyuService() {
            QiyuManager.startService(rootView.getContext());
        }

        /**
         * Only moveCarAppeal and lockRepair lead to a broadcast; other task names are ignored.
         */
        @JavascriptInterface
        public void taskDone(String finishTask) {
            if ("moveCarAppeal".equals(finishTask)) {
                LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(new Intent("com.valsalin.hoocharge.intent.action.MOVE_CAR_APPEAL_SUCCESS"));
            } else if ("lockRepair".equals(finishTask)) {
                LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(new Intent("com.valsalin.hoocharge.intent.action.GROUND_LOCK_APPEAL_SUCCESS"));
            }
        }

        @JavascriptInterface
        public void handleLoginTimeout() {
            handleTokenTimeout(null);
        }

        /**
         * Uploads a file the page names by path. Blank paths, and paths that are not existing
         * regular files, are ignored. After READ_EXTERNAL_STORAGE is granted, only paths under the
         * parent of the app's files directory are uploaded.
         */
        @JavascriptInterface
        public void upload(final String filePath) {
            if (StringUtils.isBlank(filePath)) {
                return;
            }
            final File file = new File(filePath);
            if (!file.exists() || !file.isFile()) {
                return;
            }
            // Example: if getFilesDir() is <data>/files, appFilePath is <data>, so
            // <data>/cache/a.jpg is uploaded while a path elsewhere on storage is not.
            final String appFilePath = AppContext.getInstance().getFilesDir().getParent();
            RxPermissions.getInstance(getActivity()).request(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {
                                if (filePath.startsWith(appFilePath)) {
                                    viewModel.uploadFile(file);
                                }
                            }
                        }
                    });
        }

        /**
         * Opens DrivingLicensePhotoActivity with request 7, whose file extra goes to
         * recognizeDrivingLicense. From API 30 without all-files access only the settings prompt
         * appears. Otherwise storage and camera are requested together, and the screen opens only
         * when the request reports true.
         */
        @JavascriptInterface
        public void uploadVehicleLicense() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    //保存和拍照权限合并
                    if (Build.VERSION.SDK_INT >= 30 && !Environment.isExternalStorageManager()) {
                        CommonDialog.showPromptDialog(webView.getContext(), "提示", "我们需要访问您设备上的照片、媒体内容和文件才能继续拍摄行驶证 ", "好的", "", new CommonDialog.PromptCallBack() {
                            @Override
                            public void onAgree() {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                                startActivity(intent);
                            }

                            @Override
                            public void onRefuse() {

                            }
                        });
                    } else {
                        RxPermissions.getInstance(getActivity())
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean aBoolean) {
                                        if (aBoolean) {
                                            startActivityForResult(new Intent(webView.getContext(), DrivingLicensePhotoActivity.class),
                                                    7);
                                        }
                                    }
                                });
                    }
                }
            });
        }

        /**
         * VIP package bought with Alipay; jsonParams is both the order input and the id reported
         * in payResult.
         */
        @JavascriptInterface
        public void vipPackageForAlipay(final String jsonParams) {
            payCallback = jsonParams;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    final DisposableObserver disposableObserver = createPayObserver(2, jsonParams);
                    showLoadingDialog();
                    viewModel.createVipPackageOrderByAlipay(jsonParams)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(disposableObserver);
                    addDisposable(disposableObserver);
                }
            });
        }

        /**
         * WX counterpart of vipPackageForAlipay, using payType 1 in createPayObserver.
         */
        @JavascriptInterface
        public void vipPackageForWechatPay(final String jsonParams) {
            payCallback = jsonParams;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    final DisposableObserver disposableObserver = createPayObserver(1, jsonParams);
                    showLoadingDialog();
                    viewModel.createVipPackageOrderByWX(jsonParams)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(disposableObserver);
                    addDisposable(disposableObserver);
                }
            });
        }

        /**
         * Mall order paid with WX, payType 1; see createOrderAndPay.
         */
        @JavascriptInterface
        public void wechatPay(final String jsonParams) {
            createOrderAndPay(jsonParams, 1);
        }

        /**
         * Same positional hand-off as aliPrepaid, with payType 1 for WX.
         */
        @JavascriptInterface
        public void wechatPrepaid(final String prepaidCount, final String prepaidName, final String callBack) {
            startPrepaid(prepaidCount, 1, prepaidName, callBack);
        }

    }


    /**
     * Creates a mall order through the view model for payType 1 (WX) or 2 (Alipay) and hands the
     * result to createPayObserver, which reports under jsonParams. Any other payType creates the
     * observer but subscribes it to nothing and shows no dialog.
     */
    private void createOrderAndPay(final String jsonParams, final int payType) {
        payCallback = jsonParams;
        webView.post(new Runnable() {
            @Override
            public void run() {
                final DisposableObserver disposableObserver = createPayObserver(payType, jsonParams);
                switch (payType) {
                    case 1:
                        showLoadingDialog();
                        viewModel.createMallOrderByWX(jsonParams)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(disposableObserver);
                        addDisposable(disposableObserver);
                        break;
                    case 2:
                        showLoadingDialog();
                        viewModel.createMallOrderByAli(jsonParams)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(disposableObserver);
                        addDisposable(disposableObserver);
                        break;
                }
            }
        });
    }

    /**
     * Reports a payment outcome to the page: webWillAppear() runs first, then payResult(orderId,
     * res, msg), with both strings passed through WebViewActivity.escapeJs. Callers use res 1 for
     * success, 0 for failure and -1 when the paying app is missing. For example, ("A1", 1, "ok")
     * becomes javascript:payResult('A1',1,'ok') when escapeJs leaves those strings unchanged.
     */
    final void notifyPayResult(final String orderId, final int res, final String msg) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:webWillAppear()");
                AutoTrackHelper.loadUrl2(webView, "javascript:webWillAppear()");
                webView.loadUrl("javascript:payResult('" + WebViewActivity.escapeJs(orderId) + "'," + res
                        + ",'" + WebViewActivity.escapeJs(msg) + "')");
                AutoTrackHelper.loadUrl2(webView, "javascript:payResult('" + WebViewActivity.escapeJs(orderId) + "'," + res
                        + ",'" + WebViewActivity.escapeJs(msg) + "')");
            }
        });
    }

    /**
     * Prepaid top-up for payType 1 (WX) or 2 (Alipay). payId becomes payCallback, the id
     * createPayObserver reports under. Unlike createOrderAndPay, no loading dialog is shown before
     * the request.
     */
    private void startPrepaid(final String jsonParams, final int payType, final String payId, final String prepaidCount) {
        payCallback = payId;
        webView.post(new Runnable() {
            @Override
            public void run() {
                final DisposableObserver observer = createPayObserver(payType, payCallback);
                switch (payType) {
                    case 1:
                        viewModel.prepaidByWX(payId, prepaidCount, jsonParams)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(observer);
                        addDisposable(observer);
                        break;
                    case 2:
                        viewModel.prepaidByAli(payId, prepaidCount, jsonParams)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(observer);
                        addDisposable(observer);
                        break;
                }
            }
        });
    }

    /**
     * Shows the loading dialog, then lets ImageHelper save imageUrl. Both outcomes post to
     * webView, so the dialog is closed and the toast shown on the UI thread whatever thread the
     * listener runs on.
     */
    private void saveImage() {
        showLoadingDialog();
        ImageHelper.saveImageToGallerys(imageUrl, new ImageHelper.DownloadListener() {
            @Override
            public void onFail() {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        showToast("保存失败");
                    }
                });
            }

            @Override
            public void onSuccess() {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        showToast("保存成功");
                    }
                });
            }
        });
    }

    /**
     * Called for request 3; result is null when the returned intent is null.
     */
    private void notifyScanPileResult(final String result) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:scanPileResult('" + WebViewActivity.escapeJs(result) + "')");
                AutoTrackHelper.loadUrl2(webView, "javascript:scanPileResult('" + WebViewActivity.escapeJs(result) + "')");
            }
        });
    }

    /**
     * Answers a pending file input with null, which the web view treats as a cancelled choice,
     * then forgets the callback. Used whenever a chooser flow ends without a file: missing or
     * denied permission, a cancelled dialog or a non-OK result.
     */
    private void clearFileCallbacks() {
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        }
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    /**
     * 选择图片
     *
     * @param value 为 video/* 时打开录像
     */
    private void chooseFile(String value) {
        // From API 30 the flow needs all-files access; without it the prompt is shown and the
        // pending chooser is cancelled at once, so the page is not left waiting.
        if (Build.VERSION.SDK_INT >= 30) {
            if (!Environment.isExternalStorageManager()) {
                CommonDialog.showPromptDialog(webView.getContext(), "提示", "我们需要访问您设备上的文件才能继续该操作", "好的", "", new CommonDialog.PromptCallBack() {
                    @Override
                    public void onAgree() {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                        startActivity(intent);
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
                clearFileCallbacks();
                return;
            }
        }

        if (TextUtils.equals(value, "video/*")) {
            cacheFile = viewModel.getExternalCacheFile();
            ChooseFileUtils.openCameraToVideo(this, cacheFile,
                    6, 5);
            return;
        }

        int[] source = new int[]{R.string.user_camera, R.string.user_gallery};
        String[] items = new String[source.length];
        for (int i = 0; i < items.length; i++) {
            items[i] = getString(source[i]);
        }
        CommonDialog.OnSelectListener listener = new CommonDialog.OnSelectListener() {
            @Override
            public void onSelect(int[] selectIndex) {
                if (selectIndex == null || !canOperateUi()) {
                    return;
                }
                // Index 0 takes a photo into cacheFile, returned as request 5 in onActivityResult;
                // 1 opens the file chooser; -1 cancels the pending file input.
                switch (selectIndex[0]) {
                    case 0:
                        cacheFile = viewModel.getExternalCacheFile();
                        ChooseFileUtils.openCamera(WebViewFragment.this, cacheFile,
                                5, 5);
                        break;
                    case 1:
                        ChooseFileUtils.openFileChooser(WebViewFragment.this, 1);
                        break;
                    case -1:
                        clearFileCallbacks();
                        break;
                    default:
                        break;
                }
            }
        };
        CommonDialog.showSingleChoiceDialog(getActivity(), items, listener);
    }


    /**
     * 开启子线程调用支付宝SDK，调用生成支付信息的方法
     *
     * @param orderId 订单号
     * @param orderStr 支付参数
     */
    final void payWithAlipaySdk(final String orderId, String orderStr) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and the result
        // is observed on the main thread. viewModel.handleAliPayResult turns the raw result into
        // {res, string resource id}. A null pair reports nothing, and an error reports res 0 with
        // the generic failure text.
        DisposableSingleObserver disposableSingleObserver = new DisposableSingleObserver<String>() {
            @Override
            public void onSuccess(@NonNull String result) {
                removeDisposable(this);
                int[] pair = viewModel.handleAliPayResult(result);
                if (pair != null) {
                    notifyPayResult(orderId, pair[0], getString(pair[1]));
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                notifyPayResult(orderId, 0, getString(R.string.account_pay_fail));
            }
        };
        Single.just(orderStr)
                .subscribeOn(Schedulers.newThread())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(@NonNull String orderInfo) throws Exception {
                        PayTask alipay = new PayTask(getActivity());
                        return alipay.pay(orderInfo, true);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposableSingleObserver);
        addDisposable(disposableSingleObserver);
    }

    /**
     * Sends eight license fields to drivingLicenseResult as single-quoted arguments, in the order
     * owner, plate number, VIN, engine number, register date, vehicle type, use character and
     * issue date. For example, owner A and plate B start the list 'A','B',…; StringBuilder writes
     * a null field as the text null.
     */
    final void notifyDrivingLicenseResult(final DrivingLicenseDTO licenseDto) {
        StringBuilder licenseBuilder = new StringBuilder();
        licenseBuilder.append("'")
                .append(licenseDto.getOwner())
                .append("','")
                .append(licenseDto.getPlateNo())
                .append("','")
                .append(licenseDto.getVin())
                .append("','")
                .append(licenseDto.getEngineNo())
                .append("','")
                .append(licenseDto.getRegisterDate())
                .append("','")
                .append(licenseDto.getVehicleType())
                .append("','")
                .append(licenseDto.getUseCharacter())
                .append("','")
                .append(licenseDto.getIssueDate())
                .append("'");
        final String licenseInfo = licenseBuilder.toString();
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:drivingLicenseResult(" + licenseInfo + ")");
                AutoTrackHelper.loadUrl2(webView, "javascript:drivingLicenseResult(" + licenseInfo + ")");
            }
        });
    }

    /**
     * RxBus delivers charge-start errors here on the main thread while the fragment is registered,
     * from initFragment until onDestroyView. With a StartChargeVm present,
     * HandleChargeDialogHelper gets the first chance to show a dialog, and the message is toasted
     * only if it returns false; without one the message is toasted directly.
     */
    @RxSubscribe(observeOnThread = EventThread.MAIN)
    private void handleStartChargeError(@NonNull final ChargeParamDTO errorEvent) {
        String msg = errorEvent.getException().getMessage();
        if (startChargeVm != null) {
            if (!HandleChargeDialogHelper.handleChargeDialog(getActivity(), errorEvent, startChargeVm)) {
                showToast(msg);
            }
        } else {
            showToast(msg);
        }
    }

    /**
     * Hook for the host: when the view still shows this fragment's own page, calls onPageShow with
     * the cached uid and token, using empty strings for missing values. Does nothing before the
     * view exists.
     */
    public void refreshPage() {
        if (webView != null && WebHelper.isOwnPage(webView.getUrl(), param.getUrl())) {
            String script = "javascript:onPageShow('" + toSafeString(UserMemoryCache.getInstance().getUid())
                    + "','" + toSafeString(UserMemoryCache.getInstance().getToken()) + "')";
            webView.loadUrl(script);
            AutoTrackHelper.loadUrl2(webView, script);
        }
    }

    /**
     * Routes results by request code. OK results from AlbumHelper's picker or camera request 5
     * either answer a pending file input or, when none is pending, start cropping. Other codes go
     * through the switch, after which a pay_result extra in the result is reported to the page.
     * Non-OK results from those same picker and camera requests only cancel the pending file
     * input.
     */
    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            Uri imageUri = null;
            if (AlbumHelper.isOpenActivityResult(requestCode) || requestCode == 5) {
                Context context = rootView.getContext();
                if (requestCode == 5) {
                    imageUri = FileUtils.getUriForFile(context, cacheFile);
                } else {
                    imageUri = AlbumHelper.getUriFromResult(context, requestCode, data);
                }
                // filePathCallback takes precedence when both are set, and both are cleared even
                // when no URI was produced.
                if (fileCallback != null || filePathCallback != null) {
                    if (imageUri != null) {
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(new Uri[]{imageUri});
                        } else {
                            fileCallback.onReceiveValue(imageUri);
                        }
                    }
                    fileCallback = null;
                    filePathCallback = null;
                } else {
                    // A camera result with no pending file input has nothing further to do.
                    if (requestCode == 5) {
                        return;
                    }
                    String path = imageUri == null ? null : SelectImagePath.getPath(rootView.getContext(), imageUri);
                    Uri cropUri = null;
                    if (!StringUtils.isBlank(path)) {
                        cropUri = FileUtils.getUriForFile(rootView.getContext(), new File(path));
                    }
                    // A fresh cache file receives the crop: cropType 3 uses CropActivity (request
                    // 6), other values the system crop (request 2), and both continue in
                    // compressImage.
                    cropFile = viewModel.getExternalCacheFile();
                    if (cropType == 3) {
                        Intent intent = new Intent(rootView.getContext(), CropActivity.class);
                        intent.putExtra("path", path);
                        intent.putExtra("file", cropFile);
                        startActivityForResult(intent, 6);
                    } else {
                        ChooseFileUtils.cropPic(this, cropUri, cropFile, 2);
                    }
                }
                return;
            }
            switch (requestCode) {
                // Camera photo from scanDrivingLicense: same crop choice as above, starting from
                // captureFile.
                case 1:
                    if (captureFile != null && captureFile.exists()) {
                        cropFile = viewModel.getExternalCacheFile();
                        if (cropType == 3) {
                            Intent intent = new Intent(rootView.getContext(), CropActivity.class);
                            intent.putExtra("path", captureFile.getAbsolutePath());
                            intent.putExtra("file", cropFile);
                            startActivityForResult(intent, 6);
                        } else {
                            imageUri = FileUtils.getUriForFile(rootView.getContext(), captureFile);
                            ChooseFileUtils.cropPic(this, imageUri, cropFile, 2);
                        }
                    }
                    break;
                case 2:// 裁剪图片的回调
                    compressImage(cropType);
                    break;
                case 7:// 拍照并识别图片的回调
                    String path = data.getStringExtra("file");
                    recognizeDrivingLicense(new File(path));
                    break;
                case 6:
                    compressImage(cropType);
                    break;
                case 4:// 选择车型的回调
                    // A missing modelId extra becomes 0.
                    callChoiceAutoResult(data.getLongExtra("modelId", 0),
                            data.getStringExtra("modelName"), data.getStringExtra("brandName"));
                    break;
                case 3:
                    notifyScanPileResult(data != null ? data.getStringExtra("result") : null);
                    break;
                case REQUEST_CODE_GET_CONTACT:
                    // Only a contact lookup with at least two entries is sent, as
                    // selectedMobile(first, second).
                    Uri uri = data.getData();
                    final String[] contactInfos = WebViewVm.getPhoneContacts(rootView.getContext(), uri);
                    if (contactInfos != null && contactInfos.length > 1) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:selectedMobile('" + WebViewActivity.escapeJs(contactInfos[0])
                                        + "','" + WebViewActivity.escapeJs(contactInfos[1]) + "')");
                                AutoTrackHelper.loadUrl2(webView, "javascript:selectedMobile('" + WebViewActivity.escapeJs(contactInfos[0])
                                        + "','" + WebViewActivity.escapeJs(contactInfos[1]) + "')");
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
            // Reached for every OK result handled by the switch. pay_result is matched
            // case-insensitively: success gives res 1, fail and cancel give res 0, and other
            // values send nothing. A missing extras bundle throws and is ignored.
            if (data == null) {
                return;
            }
            try {
                Bundle bundle = data.getExtras();
                String result = bundle.getString("pay_result");
                if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("success")) {
                    notifyPayResult(payCallback, 1, getString(R.string.account_pay_success));
                } else if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("fail")) {
                    notifyPayResult(payCallback, 0, getString(R.string.account_pay_fail));
                } else if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("cancel")) {
                    notifyPayResult(payCallback, 0, getString(R.string.account_pay_fail));
                }
            } catch (Exception ignored) {
            }
        } else {
            // A cancelled picker or camera still answers the page's file input with null, so it
            // does not stay pending.
            if (AlbumHelper.isOpenActivityResult(requestCode)
                    || requestCode == 5) {
                clearFileCallbacks();
            }
        }
    }

    /**
     * Initialises only when rootView is null; since onDestroyView clears it, each new view gets a
     * fresh web view, receiver and RxBus registration.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.webview_fragment, container, false);
            initFragment();
        }
        return rootView;
    }

    /**
     * The receiver is unregistered with rootView's context before rootView is cleared, and the
     * page is replaced by about:blank before the view is destroyed. Then the view model is
     * released and RxBus unregistered. rootView is nulled last, so onCreateView builds everything
     * again.
     */
    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(rootView.getContext())
                .unregisterReceiver(payResultReceiver);
        webView.loadUrl("about:blank");
        AutoTrackHelper.loadUrl2(webView, "about:blank");
        webView.destroy();
        viewModel.onHostDestroyed();
        viewModel.release();
        try {
            if (RxBus.getDefault().isRegistered(this)) {
                RxBus.getDefault().unregister(this);
            }
        } catch (Exception ignore) {
        }
        rootView = null;
        super.onDestroyView();
    }

    /**
     * Pauses the web view and ends statistics page timing when param names a page; statistics
     * errors are only logged.
     */
    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        try {
            if (!TextUtils.isEmpty(param.getStatisticsPageName())) {
                StatisticsUtils.onPageEnd(param.getStatisticsPageName());
            }
        } catch (Exception e) {
            LoggerUtil.error(e.getMessage());
        }
    }

    /**
     * A refusal reported by viewModel.isGrantedPAllermission gives download requests a settings
     * hint and cancels file-input requests 1, 5 and 6. A grant resumes the flow that asked: album
     * (1), license photo to captureFile (3), license file chooser (4), video (6), photo (5),
     * license camera screen, contact picker or image save.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!viewModel.isGrantedPAllermission(grantResults)) {
            switch (requestCode) {
                case PERMISSION_DOWNLOAD_IMAGE:
                    //存储设备权限未开启
                    showToast("未打开读写权限，请前往系统设置，允许“星途”读写设备上的照片及文件。");
                    break;
                case 1:
                case 5:
                case 6:
                    clearFileCallbacks();
                    break;
                default:
                    break;
            }
            return;
        }

        switch (requestCode) {
            case 1:
                AlbumHelper.open(this);
                break;
            case 3:
                captureFile = viewModel.getExternalCacheFile();
                ChooseFileUtils.openCamera(this, captureFile,
                        3, 1);
                break;
            case 4:
                ChooseFileUtils.openFileChooser(this, 4);
                break;
            case 6:
                cacheFile = viewModel.getExternalCacheFile();
                ChooseFileUtils.openCameraToVideo(this, cacheFile, 6,
                        5);
                break;
            case 5:
                cacheFile = viewModel.getExternalCacheFile();
                ChooseFileUtils.openCamera(this, cacheFile,
                        5,
                        5);
                break;
            case PERMISSION_TAKE_PICTURE:
                startActivityForResult(new Intent(webView.getContext(),
                        DrivingLicensePhotoActivity.class), 7);
                break;
            case PERMISSION_GET_CONTACT:
                Intent intent = new Intent();
                Uri uri = Uri.parse("content://contacts");
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(uri);
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                startActivityForResult(intent, REQUEST_CODE_GET_CONTACT);
                break;
            case PERMISSION_DOWNLOAD_IMAGE:
                saveImage();
                break;
            default:
                break;
        }
    }

    /**
     * Counterpart of onPause that also calls the page's webWillAppear() each time the fragment
     * resumes, the same hook notifyPayResult runs before payResult.
     */
    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        try {
            if (!TextUtils.isEmpty(param.getStatisticsPageName())) {
                StatisticsUtils.onPageStart(param.getStatisticsPageName());
            }
        } catch (Exception e) {
            LoggerUtil.error(e.getMessage());
        }
        try {
            webView.loadUrl("javascript:webWillAppear()");
            AutoTrackHelper.loadUrl2(webView, "javascript:webWillAppear()");
        } catch (Exception ignore) {
        }
    }

}
