/*
 * Hosts a web page described by a WebViewParam in an X5 WebView and bridges it to native features.
 * Pages call into the activity through the JsCallAndroidMethod object registered as "android", and
 * the activity answers by loading javascript: URLs that call named page functions. Payment
 * requests set the shared payCallbackId (and abcToken for one flow) and start a WeChat, Alipay,
 * UnionPay or other flow through WebViewVm; results return through sendPayResult from observers,
 * the local broadcast receiver or onActivityResult. File choosing, camera capture, cropping,
 * compression and licence recognition are chained through request codes handled in
 * onActivityResult and onRequestPermissionsResult, with cameraFile, cropFile, licensePhotoFile and
 * scanType carrying state between steps. onCreate must build the WebView before loading the page
 * and registering receivers, and onDestroy undoes each of those steps.
 */
package com.valsalin.hoocharge.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.valsalin.hoocharge.BaseStatusBarActivity;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.biz.UserBiz;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.ImageHelper;
import com.valsalin.hoocharge.common.Logger;
import com.valsalin.hoocharge.common.MyScreenManager;
import com.valsalin.hoocharge.common.Networks;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.common.rxbus.RxBus;
import com.valsalin.hoocharge.common.rxbus.annotation.RxSubscribe;
import com.valsalin.hoocharge.common.rxbus.util.EventThread;
import com.valsalin.hoocharge.entity.DriverLicenseEntity;
import com.valsalin.hoocharge.entity.HooWebEvent;
import com.valsalin.hoocharge.entity.OpenLoginAuthEvent;
import com.valsalin.hoocharge.entity.PayOrderEntity;
import com.valsalin.hoocharge.entity.PayOrderV2Entity;
import com.valsalin.hoocharge.entity.WeatherCityEntity;
import com.valsalin.hoocharge.entity.dto.DrivingLicenseDTO;
import com.valsalin.hoocharge.entity.payorder.AlipayOrder;
import com.valsalin.hoocharge.entity.payorder.WXPayOrder;
import com.valsalin.hoocharge.entity.statistics.StatisticsEventEnum;
import com.valsalin.hoocharge.support.PermissionManager;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.map.GPSUtils;
import com.valsalin.hoocharge.support.map.LocationUtils;
import com.valsalin.hoocharge.support.qiyu.QiyuManager;
import com.valsalin.hoocharge.support.scheme.SchemeUtils;
import com.valsalin.hoocharge.support.tongda.WebAppInterface;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.support.webview.WebHelper;
import com.valsalin.hoocharge.support.zhuge.ZhugeUtils;
import com.valsalin.hoocharge.ui.car.CarChooseActivity;
import com.valsalin.hoocharge.ui.common.AlbumHelper;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.ui.common.WebViewParam;
import com.valsalin.hoocharge.ui.pile.ChargeConfirmActivity;
import com.valsalin.hoocharge.util.ChooseFileUtils;
import com.valsalin.hoocharge.util.DeviceUtils;
import com.valsalin.hoocharge.util.FileUtils;
import com.valsalin.hoocharge.util.PhoneInfoUtils;
import com.valsalin.hoocharge.util.RSAUtils;
import com.valsalin.hoocharge.util.ScreenUtils;
import com.valsalin.hoocharge.util.SelectImagePath;
import com.valsalin.hoocharge.util.StatisticsUtils;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.viewmodel.WebViewVm;
import com.valsalin.hoocharge.widget.cachewebview.CacheInterceptor;
import com.valsalin.hoocharge.widget.cachewebview.CacheWebView;
import com.valsalin.hoocharge.widget.cachewebview.WebViewCache;
import com.valsalin.hoocharge.wxapi.MyWXApi;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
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

import com.king.mlkit.vision.camera.util.PermissionUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * JavaScript is enabled and two bridge objects are added in initWebView, so the lint checks for
 * both are suppressed for the whole class.
 */
@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class WebViewActivity extends BaseStatusBarActivity {
    /**
     * 页面URL
     */
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_PAGE = "extra_page";

    // These codes go to requestPermissions and startActivityForResult. The result handlers also
    // switch on bare literals such as 1 to 7 and 991, so any new code must not collide with those
    // values.
    public static final int PERMISSION_GET_CONTACT = 1001;
    public static final int PERMISSION_TAKE_PICTURE = 1002;
    public static final int PERMISSION_DOWNLOAD_IMAGE = 1003;
    public static final int REQUEST_CODE_GET_CONTACT = 10001;
    // Created in onCreate before initWebView runs. It supplies order creation, payment start, OCR,
    // cache files and upload, and onDestroy calls onHostDestroyed and release on it.
    WebViewVm webViewVm;
    private static final String TAG2 = WebViewActivity.class.getSimpleName();

    /**
     * 当前WebView所在的参数信息
     */
    private WebViewParam webViewParam = null;

    // Assigned in initWebView. Bridge methods run on the WebView's JavaScript thread rather than
    // the main thread, so most replies to the page are wrapped in webView.post before a
    // javascript: URL is loaded.
    private CacheWebView webView;
    /**
     * 加载进度条
     */
    private View progressBar;
    // Shown or hidden per webViewParam.isShowHeader. The failure page forces it visible, and the
    // page can toggle it through showHeader. Its visibility also decides the progress bar's top
    // margin.
    private View header;
    /**
     * 进度条的参数对象
     */
    private FrameLayout.LayoutParams progressParams;

    /**
     * 屏幕宽度
     */
    private int screenWidth;
    /**
     * 头部区域的像素高度
     */
    private int headerHeight;
    /**
     * 需要回调的JS所传递来的callbackId,农行支付会是空
     */
    volatile String payCallbackId = "";
    // Two callbacks are used: the single-Uri one comes from the openFileChooser overloads, and the
    // Uri array from onShowFileChooser. onActivityResult hands the chosen Uri to whichever is set,
    // preferring the array form. clearUploadCallbacks answers both with null. Both are nulled
    // afterwards, so a late result cannot reach an old request.
    private ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> uploadCallbackMulti;

    // Created and registered in registerPayReceiver from onCreate, and unregistered first thing in
    // onDestroy.
    private BroadcastReceiver payReceiver;

    /**
     * 单独保存每个url与title之间的对应关系
     */
    private Map<String, String> urlTitles = new HashMap<>();
    // Target file for photo or video capture started from showMediaChooser or a granted
    // permission. onActivityResult turns it into a Uri for request code 5, so it must still refer
    // to the same capture when the result arrives.
    private File cameraFile;
    /**
     * 剪切后图片的File
     */
    private File cropFile;
    // Stored before any permission prompt, so saveImage can still read it once
    // PERMISSION_DOWNLOAD_IMAGE is granted later.
    private String imageUrlToSave;

    // Only scanDrivingLicense sets this, to 3. The crop branches in onActivityResult compare it
    // with 3 to choose CropActivity over the system crop, and compressImage does nothing while it
    // is null.
    private Integer scanType;
    // Camera target for licence photos. When onActivityResult request code 1 arrives, this file is
    // cropped into cropFile.
    private File licensePhotoFile;

    // Held from onPermissionRequest until the runtime request with code 7 returns. Then it is
    // granted with its original resources or denied.
    private PermissionRequest pendingPermissionRequest;

    // 记录键盘高度
    private int keyboardHeight = 0;

    // Listens for three local actions. A PAY broadcast forwards its int result (-1 if missing) and
    // message under the current payCallbackId, so whichever payment entry point ran last decides
    // the id. LOGIN triggers notifyLoginCallback. An abc_pay_result is accepted only when its
    // token equals the stored abcToken: code "0000" maps to result 1 and any other code to 0.
    private void registerPayReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.valsalin.hoocharge.intent.action.PAY");
        filter.addAction("com.valsalin.hoocharge.intent.action.LOGIN");
        filter.addAction("com.valsalin.hoocharge.intent.action.abc_pay_result");
        payReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("com.valsalin.hoocharge.intent.action.PAY".equals(action)) {
                    int result = intent.getIntExtra("result", -1);
                    String message = intent.getStringExtra("message");
                    sendPayResult(payCallbackId, result, message);
                } else if ("com.valsalin.hoocharge.intent.action.LOGIN".equals(action)) {
                    notifyLoginCallback();
                } else if ("com.valsalin.hoocharge.intent.action.abc_pay_result".equals(action)) {
                    String abcCode = intent.getStringExtra("abc_code");
                    String abcToken = intent.getStringExtra("abc_token");
                    if (TextUtils.equals(abcToken, WebViewActivity.this.abcToken)) {
                        if (TextUtils.equals(abcCode, "0000")) {
                            sendPayResult(payCallbackId, 1, getString(R.string.account_pay_success));
                        } else {
                            sendPayResult(payCallbackId, 0, getString(R.string.account_pay_fail));
                        }
                        // Clearing the token after the first matching result means a repeated
                        // broadcast with the same token falls through and sends nothing.
                        WebViewActivity.this.abcToken = null;
                    }
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(payReceiver, filter);
    }

    /**
     * 登录后把uid和token回传给网页（只回传给我们的页面）
     */
    private void notifyLoginCallback() {
        // Sends uid and token only when both are non-blank and WebHelper.isOwnPage accepts the
        // current URL against the configured one. Otherwise the page gets no appLoginCallback at
        // all.
        final String uid = UserMemoryCache.getInstance().getUidString();
        final String token = UserMemoryCache.getInstance().getToken();
        if (!StringUtils.isBlank(uid) && !StringUtils.isBlank(token) && WebHelper.isOwnPage(webView.getUrl(), webViewParam.getUrl())) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:appLoginCallback('" + uid + "','" + token + "')");
                }
            });
        }
    }

    /**
     * 转义拼接进JS字符串的内容，避免单引号或反斜杠破坏脚本
     */
    static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped. For example a'b becomes a\'b and C:\x
        // becomes C:\\x. In the reverse order, a'b would become a\\'b, and the quote would end the
        // string early. A null value returns null, which string concatenation then writes as the
        // text null.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * 将App内的网页事件转发给当前网页
     *
     * @param hooEvent 事件
     */
    @RxSubscribe(observeOnThread = EventThread.MAIN)
    private void handleHooEvent(HooWebEvent hooEvent) {
        // Registered with RxBus in onCreate, so HooWebEvents posted on the bus, including those
        // from this page's own postEvent, are passed to the page's handleHooEvent with both
        // strings escaped.
        webView.loadUrl("javascript:handleHooEvent('" + escapeJs(hooEvent.getEventName())
                + "','" + escapeJs(hooEvent.getEventParams()) + "')");
    }

    /**
     * 返回支付结果给网页
     *
     * @param callbackId  回调ID，使用JS传递来的ID
     * @param finalResult 支付的结果：1成功，0失败
     * @param msg         提示信息
     */
    final void sendPayResult(final String callbackId, final int finalResult, final String msg) {
        // Loads two scripts in order: webWillAppear, then payResult. For example,
        // sendPayResult("A1", 1, "ok") runs payResult('A1',1,'ok'). This class uses the result
        // values 1, 0 and -1. A null id or message reaches the page as the text null.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:webWillAppear()");
                webView.loadUrl("javascript:payResult('" + escapeJs(callbackId) + "'," + finalResult + ",'" + escapeJs(msg) + "')");
            }
        });
    }

    /**
     * @description 创建订单并且支付（在JS层将订单号也传递回来）
     */
    private void createOrderAndPay(final String orderId, final int payType) {
        // The id is stored before the post so a PAY broadcast for this order is reported against
        // it. payType 1 requests a WeChat order and 2 an Alipay order. Any other value starts no
        // request and shows no loading dialog.
        payCallbackId = orderId;
        webView.post(new Runnable() {
            @Override
            public void run() {
                DisposableObserver observer = createPayObserver(payType, orderId);
                switch (payType) {
                    case 1://微信
                        showLoadingDialog();
                        webViewVm.createMallOrderByWX(orderId)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(observer);
                        // Each observer is registered with addDisposable and removes itself in
                        // onNext or onError. The set therefore holds only requests still in
                        // flight.
                        addDisposable(observer);
                        break;
                    case 2://支付宝
                        showLoadingDialog();
                        webViewVm.createMallOrderByAli(orderId)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(observer);
                        addDisposable(observer);
                        break;
                }
            }
        });
    }

    // Shared by mall, prepaid and VIP package orders. onNext casts the emitted object by payType,
    // WXPayOrder for 1 and AlipayOrder for 2, so the view-model stream must emit the matching
    // type. The parameter shadows the field, so results reported here use the id captured when the
    // observer was made, not the latest payCallbackId.
    private DisposableObserver createPayObserver(final int payType, final String payCallbackId) {
        return new DisposableObserver() {
            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
                dismissLoadingDialog();
                // Any failure in creating the order reaches the page as result 0 with the
                // exception's message.
                sendPayResult(payCallbackId, 0, e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(Object o) {
                removeDisposable(this);
                dismissLoadingDialog();
                switch (payType) {
                    case 1:
                        // When MyWXApi.canUseWX fails, the page gets result 0 with the install
                        // hint at once, instead of a payment attempt.
                        if (MyWXApi.canUseWX()) {
                            webViewVm.startWXPay((WXPayOrder) o);
                        } else {
                            sendPayResult(payCallbackId, 0, getString(R.string.account_not_install_wx_tip));
                        }
                        break;
                    case 2:
                        // Alipay continues in startAliPay with the args string from the returned
                        // order.
                        startAliPay(payCallbackId, ((AlipayOrder) o).getArgs());
                        break;
                }
            }
        };
    }

    /**
     * 使用JS中传递来的callbackId请求调起支付宝支付
     *
     * @param payCallbackId JS中传递来的id
     * @param payInfo       调起支付宝所需的参数（encoded）
     */
    final void startAliPay(final String payCallbackId, final String payInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so subscribeOn runs it on a new thread
        // and the result is observed on the main thread. handleAliPayResult maps the raw result
        // string to {result, string resource id}. When it returns null, nothing is sent to the
        // page. An exception thrown by pay reaches onError and is reported as 0 with the failure
        // text.
        final DisposableSingleObserver observer = new DisposableSingleObserver<String>() {
            @Override
            public void onSuccess(String result) {
                removeDisposable(this);
                int[] alipayResult = webViewVm.handleAliPayResult(result);
                if (alipayResult != null) {
                    // The second element is a string resource id, which getString turns into the
                    // message shown to the page.
                    sendPayResult(payCallbackId, alipayResult[0], getString(alipayResult[1]));
                }
            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
                sendPayResult(payCallbackId, 0, getString(R.string.account_pay_fail));
            }
        };
        Single.just(payInfo)
                .subscribeOn(Schedulers.newThread())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(@io.reactivex.annotations.NonNull String payInfo) throws Exception {
                        PayTask alipay = new PayTask(WebViewActivity.this);
                        return alipay.pay(payInfo, true);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * 充值
     *
     * @param prepaidInfo JS传递来的第一个参数
     * @param payType     支付方式：1微信，2支付宝
     * @param callbackId  JS传递过来的回调id
     * @param params      请求参数
     */
    private void startPrepaidPay(final String prepaidInfo, final int payType, final String callbackId, final String params) {
        // Works like createOrderAndPay, but the id comes from the page as its callback id and is
        // passed to the view model together with params and prepaidInfo. No loading dialog is
        // opened before the request.
        this.payCallbackId = callbackId;
        webView.post(new Runnable() {
            @Override
            public void run() {
                DisposableObserver observer = createPayObserver(payType, callbackId);
                switch (payType) {
                    case 1:
                        webViewVm.prepaidByWX(callbackId, params, prepaidInfo)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(observer);
                        addDisposable(observer);
                        break;
                    case 2:
                        webViewVm.prepaidByAli(callbackId, params, prepaidInfo)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(observer);
                        addDisposable(observer);
                        break;
                }
            }
        });
    }

    /**
     * 扫桩结果回传给网页
     */
    private void sendScanPileResult(final String pileCode) {
        // Receives the scanner's "result" extra, or null when no Intent came back. A null code
        // passes through escapeJs unchanged, so the page receives the string 'null'.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:scanPileResult('" + escapeJs(pileCode) + "')");
            }
        });
    }

    private void logoutOnTokenTimeout(final String message) {

        // A finishing or destroyed activity returns here, so it neither toasts nor logs the user
        // out.
        if (!canOperateUi()) {
            return;
        }

        webView.post(new Runnable() {
            @Override
            public void run() {

                if (!StringUtils.isBlank(message)) {
                    showToast(message);
                }

                // With a cached uid and a non-blank token, the user is cleared, every activity
                // except MainTabActivity is closed, and two broadcasts switch to the first tab and
                // show the token-invalid dialog. Without them, a sticky OpenLoginAuthEvent is
                // posted instead, so a subscriber that registers later still receives it.
                Long uid = UserMemoryCache.getInstance().getUid();
                String token = UserMemoryCache.getInstance().getToken();

                // 如果已获取uid和token，则直接注销，并弹出token失效的提示框
                if (uid != null && !StringUtils.isBlank(token)) {
                    new UserBiz().clearUserOnTokenTimeOut();
                    MyScreenManager.getInstance().finishAllActivitiesExcept(MainTabActivity.class);
                    LocalBroadcastManager.getInstance(AppContext.getInstance())
                            .sendBroadcast(new Intent("com.valsalin.hoocharge.intent.action.SWITCH_TO_FIRST_TAB"));
                    LocalBroadcastManager.getInstance(AppContext.getInstance())
                            .sendBroadcast(new Intent("com.valsalin.hoocharge.intent.action.SHOW_TOKEN_INVALID_DIALOG"));
                } else {
                    RxBus.getDefault().postSticky(new OpenLoginAuthEvent());
                }
            }
        });
    }

    /**
     * 读取缓存的天气城市名称
     */
    private String getWeatherCityName() {
        // Returns an empty string instead of null, so onPageShow always gets a quoted city value,
        // for example '' when no city is cached.
        WeatherCityEntity cityEntity = new SPData().getWeatherCityInfo();
        if (cityEntity != null && !TextUtils.isEmpty(cityEntity.getCityName())) {
            return cityEntity.getCityName();
        } else {
            return "";
        }
    }

    // Handles the CarChooseActivity result from request code 4. modelID is inserted as a bare
    // number and the names inside single quotes. A missing modelId extra arrives as 0.
    private void sendAutoChoiceResult(final long modelID, final String modelName, final String brandName) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:choiceAutoResult(" + modelID + ",'" + modelName + "','" + brandName + "')");
            }
        });
    }

    // Maps null to an empty string, so a logged-out user yields '' rather than 'null' in
    // onPageShow and onGetUidAndTokenResult. For the Long uid it gives its decimal text.
    private String toStringOrEmpty(Object userInfo) {
        if (userInfo == null) {
            return "";
        }
        return userInfo.toString();
    }

    // Token of the abc payment in flight. abcPay, payOrder and payBiOrder set it when they hand a
    // token off. The payReceiver abc branch compares and then clears it.
    private String abcToken;

    final void sendDrivingLicenseResult(final DrivingLicenseDTO licenseEntity) {
        // The string is built in a fixed order of eight quoted arguments: owner, plate number,
        // VIN, engine number, register date, vehicle type, use character, issue date. The page's
        // drivingLicenseResult must take them in that order. It is built before the post, so it
        // holds the values as they were at call time.
        final String params = "'"
                + licenseEntity.getOwner() + "','"
                + licenseEntity.getPlateNo() + "','"
                + licenseEntity.getVin() + "','"
                + licenseEntity.getEngineNo() + "','"
                + licenseEntity.getRegisterDate() + "','"
                + licenseEntity.getVehicleType() + "','"
                + licenseEntity.getUseCharacter() + "','"
                + licenseEntity.getIssueDate() + "'";
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:drivingLicenseResult(" + params + ")");
            }
        });
    }

    final void sendDrivingLicenseError(final String message) {
        // A blank message ends the call here, so empty errors never reach drivingLicenseError.
        if (StringUtils.isBlank(message)) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:drivingLicenseError('" + message + "')");
            }
        });
    }

    /**
     * 初始化网页内容
     */
    private void initWebView() {
        // 设置是否需要沉浸式
        setStatusBarVisibility(webViewParam.isImmersive() ? View.GONE : View.VISIBLE);
        // Immersive pages hide the status bar and turn on dark status-bar mode. onPageFinished
        // applies the same visibility again after each normal page.
        setStatusBarDarkMode(webViewParam.isImmersive());
        // 获取自定义的WebView
        webView = findViewById(R.id.common_web_view);
        //获取头部元素
        header = findViewById(R.id.common_header);
        //获取进度条元素
        progressBar = findViewById(R.id.progress);
        //获取进度条的参数对象
        progressParams = (FrameLayout.LayoutParams) progressBar.getLayoutParams();
        //赋值屏幕宽度
        screenWidth = PhoneInfoUtils.getScreenWidth(this);
        //获取头部元素的像素高度，用于让进度条避开标题栏
        headerHeight = WebHelper.getWebViewHeaderHeight();

        //先判断加载页是否需要显示头部
        if (webViewParam.isShowHeader()) {
            header.setVisibility(View.VISIBLE);
            findViewById(R.id.common_header_iv_back).setVisibility(View.VISIBLE);
            findViewById(R.id.common_header_line).setVisibility(View.VISIBLE);
            // 设置基本交互
            findViewById(R.id.common_header_iv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On the bundled failure page, back always finishes the activity. On any other
                    // page it steps back through WebView history and finishes only when there is
                    // no history left.
                    if ("file:///android_asset/html/web_load_failure.html".equals(webView.getUrl())) {
                        //点击返回按钮的时候，错误页面不可回退，直接退出
                        finish();
                    } else {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            finish();
                        }
                    }
                }
            });

            TextView commonRightText = (TextView) findViewById(R.id.common_header_tv_right);
            // The test is a substring match, so the recharge page with a query string also
            // qualifies. Only that page gets a right-hand "refund" action, which opens the refund
            // page without a header and records USER_PART_CLICK_REFUND. Every other page hides the
            // right text.
            if (webViewParam.getUrl() != null && webViewParam.getUrl().contains("https://web.evcharge.example/v3/recharge.html")) {
                setCommonRightText(getString(R.string.charging_refund), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebActHelper.goToWebView(v.getContext(),
                                WebActHelper.setHeadHide("https://web.evcharge.example/views/webview/v2/refund/index.html"));
                        StatisticsUtils.onEvent(StatisticsEventEnum.USER_PART_CLICK_REFUND);
                    }
                });
            } else {
                commonRightText.setVisibility(View.GONE);
            }
        } else {
            header.setVisibility(View.GONE);
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The platform constant for never allowing mixed content is passed to the X5 settings.
            // On API 21 and above, http subresources are then blocked on https pages.
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(-1);
        webSettings.setAllowFileAccess(true);

        //设置默认的文字大小为 100%，避免受到手机的系统变大设置的影响
        webSettings.setTextZoom(100);

        // 设置userAgent(同时可以作为上位机知道调用者身份的数据)
        try {
            // The suffix is added to the engine's default agent. An exception leaves the default
            // agent in place instead of stopping setup.
            String userAgent = webSettings.getUserAgentString();
            userAgent = userAgent + "/hoocharge/android";
            webSettings.setUserAgentString(userAgent);
        } catch (Exception ignored) {
        }
        // 滚动条覆盖在内容上
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 注册供网页调用的本地方法
        webView.addJavascriptInterface(new JsCallAndroidMethod(), "android");

        // Two distinct bridge objects are exposed, because JavaScript names are case-sensitive:
        // "android" is JsCallAndroidMethod below and "Android" is WebAppInterface.
        webView.addJavascriptInterface(new WebAppInterface(this, webView), "Android");

        WebChromeClient webChromeClient = new WebChromeClient() {

            // Exact string match over the requested resources. A null array or a null name counts
            // as absent.
            private boolean containsResource(String[] resources, String resource) {
                if (resources == null || resource == null) return false;
                for (String item : resources) {
                    if (resource.equals(item)) return true;
                }
                return false;
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                try {
                    // Stored before the null check. onRequestPermissionsResult later grants or
                    // denies whatever was stored last, when code 7 returns.
                    pendingPermissionRequest = request;

                    if (request == null) {
                        return;
                    }

                    List<String> needed = new ArrayList<>();
                    // Each requested capture resource maps to the Android permission it needs, but
                    // only when that permission is not already held. Audio maps to RECORD_AUDIO,
                    // video to CAMERA, protected media to READ_EXTERNAL_STORAGE. For example, a
                    // request for audio and video with CAMERA already held asks only for
                    // RECORD_AUDIO.
                    if (containsResource(request.getResources(), "android.webkit.resource.AUDIO_CAPTURE")
                            && !PermissionUtils.checkPermission(WebViewActivity.this, Manifest.permission.RECORD_AUDIO)) {
                        needed.add(Manifest.permission.RECORD_AUDIO);
                    }
                    if (containsResource(request.getResources(), "android.webkit.resource.VIDEO_CAPTURE")
                            && !PermissionUtils.checkPermission(WebViewActivity.this, Manifest.permission.CAMERA)) {
                        needed.add(Manifest.permission.CAMERA);
                    }
                    if (containsResource(request.getResources(), "android.webkit.resource.PROTECTED_MEDIA_ID")
                            && !PermissionUtils.checkPermission(WebViewActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        // 网页请求受保护的媒体内容
                        needed.add(Manifest.permission.READ_EXTERNAL_STORAGE);

                    }
                    // When nothing is missing, every resource the page asked for is granted
                    // immediately, without a prompt.
                    if (needed.isEmpty()) {
                        request.grant(request.getResources());
                        return;
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Code 7 sends the answer to onRequestPermissionsResult, where any denial
                        // denies the whole web request. Below API 23 there is no runtime request,
                        // so a missing permission means the request is denied.
                        requestPermissions(needed.toArray(new String[0]), 7);
                    } else {
                        request.deny();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    request.deny();
                }
            }

            /**
             * 显示网页加载进度，并调整进度条的位置
             * @param view                  进度主体
             * @param newProgress           当前进度
             */
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (progressBar.getVisibility() == View.VISIBLE) {
                    // The width scales the screen width by the progress, rounded. On a 1080 px
                    // screen at 37 percent: 1080*37/100.0 = 399.6, plus 0.5 gives 400.1, truncated
                    // to 400 px. At 100 the bar spans the full width, until onPageFinished resets
                    // it.
                    progressParams.width = (int) (screenWidth * newProgress / 100.0f + 0.5f);
                    // Immersive pages draw under the status bar, so the bar is pushed below it,
                    // and further by headerHeight when the header is hidden. For example, a 72 px
                    // status bar with a 144 px header height gives 216. Non-immersive pages are
                    // offset by headerHeight only when the header is hidden, and by 0 otherwise.
                    if (webViewParam.isImmersive()) {
                        int statusBarHeight = DeviceUtils.getStatusBarHeight(WebViewActivity.this);
                        progressParams.topMargin = header.getVisibility() == View.GONE ?
                                statusBarHeight + headerHeight : statusBarHeight;
                    } else {
                        progressParams.topMargin = header.getVisibility() == View.GONE ? headerHeight : 0;
                    }
                    progressBar.setLayoutParams(progressParams);
                }
            }

            /**
             * 设置页面标题
             * @param view                  页面实例
             * @param title                 页面的标题
             */
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Logger.debug(TAG2, "标题=" + title);
                if (StringUtils.isEmpty(title)) {
                    return;
                }
                // Titles over 11 characters keep their first 11 characters plus "...". A
                // 15-character title, for example, shows 11 characters and the ellipsis. The
                // shortened title is stored per URL so onPageStarted can show it again on a later
                // visit.
                if (title.length() > 11) {
                    title = title.substring(0, 11) + "...";
                }
                setCommonTitle(title);
                urlTitles.put(view.getUrl(), title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
                // Only the first accept type is passed on. When the params or their accept types
                // are null, the type stays empty and showMediaChooser offers the camera/gallery
                // dialog. Returning true tells the WebView that the result will come through
                // uploadCallbackMulti.
                uploadCallbackMulti = uploadMsg;

                String mimeType = "";
                if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null) {
                    mimeType = fileChooserParams.getAcceptTypes()[0];
                }
                showMediaChooser(mimeType);
                return true;
            }

            // The three-argument overload overrides the X5 client method. The two shorter
            // overloads are plain methods that route into this one, which stores the single-Uri
            // callback and opens the same chooser.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                uploadCallback = valueCallback;
                showMediaChooser(acceptType);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                openFileChooser(valueCallback, "");
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFileChooser(valueCallback, acceptType);
            }
        };
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                if ("file:///android_asset/html/web_load_failure.html".equals(url)) {
                    //错误页不计入访问历史
                } else {
                    super.doUpdateVisitedHistory(view, url, isReload);
                }
            }

            //完成加载页面
            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.debug(TAG2, "onPageFinished, url = " + url);
                //页面加载完成，重置并隐藏进度条
                progressParams.width = 0;
                progressBar.setLayoutParams(progressParams);
                progressBar.setVisibility(View.GONE);
                // On the failure page, the title, header, status bar, back arrow and divider are
                // forced visible and the back handler is set again. This happens even for pages
                // opened headerless or immersive, so the user can always leave. Any other page
                // restores the visibility from webViewParam, which undoes the forcing once a
                // reload succeeds.
                if ("file:///android_asset/html/web_load_failure.html".equals(url)) {
                    setCommonTitle(getString(R.string.charge_webview_error_title));
                    //设置错误页面一定要显示头部标题栏
                    if (header.getVisibility() != View.VISIBLE) {
                        header.setVisibility(View.VISIBLE);
                    }
                    setStatusBarVisibility(View.VISIBLE);
                    findViewById(R.id.common_header_iv_back).setVisibility(View.VISIBLE);
                    findViewById(R.id.common_header_line).setVisibility(View.VISIBLE);
                    // 设置基本交互
                    findViewById(R.id.common_header_iv_back).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("file:///android_asset/html/web_load_failure.html".equals(webView.getUrl())) {
                                //点击返回按钮的时候，错误页面不可回退，直接退出
                                finish();
                            } else {
                                if (webView.canGoBack()) {
                                    webView.goBack();
                                } else {
                                    finish();
                                }
                            }
                        }
                    });
                } else {
                    //其他页面按设置显示
                    header.setVisibility(webViewParam.isShowHeader() ? View.VISIBLE : View.GONE);
                    setStatusBarVisibility(webViewParam.isImmersive() ? View.GONE : View.VISIBLE);
                }
                super.onPageFinished(view, url);
                // The activity title follows the WebView's title only when that title is
                // non-blank. Otherwise the previous title stays.
                if (!StringUtils.isBlank(webView.getTitle())) {
                    setTitle(webView.getTitle());
                }
            }

            //开始加载页面
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.debug(TAG2, "onPageStarted, url = " + url);
                super.onPageStarted(view, url, favicon);
                // 恢复该url之前记录的标题
                String title = urlTitles.get(url);
                if (title != null) {
                    setCommonTitle(title);//修改标题
                }
                //开始加载页面时重置进度条，仅在自家域名的页面显示
                progressParams.width = 0;
                progressBar.setLayoutParams(progressParams);
                // The progress bar shows only when both the new URL and the currently shown URL
                // start with one of the listed host prefixes. A blank current URL also counts, as
                // on the first load. Moving between the listed host and anywhere else keeps the
                // bar hidden.
                boolean isMineHooHost = url != null
                        && (url.startsWith("https://web.evcharge.example")
                        || url.startsWith("http://web.evcharge.example")
                        || url.startsWith("http://web.evcharge.example"));
                if (isMineHooHost) {
                    String currentUrl = view.getUrl();
                    isMineHooHost = StringUtils.isBlank(currentUrl) ||
                            currentUrl.startsWith("https://web.evcharge.example")
                            || currentUrl.startsWith("http://web.evcharge.example")
                            || currentUrl.startsWith("http://web.evcharge.example");
                }
                progressBar.setVisibility(isMineHooHost ? View.VISIBLE : View.GONE);
            }

            //加载页面错误
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // This four-argument callback replaces any reported error with the bundled failure
                // page. That load then goes through the failure branch of onPageFinished.
                Logger.debug(TAG2, "onReceivedError");
                super.onReceivedError(view, errorCode, description, failingUrl);
                // 加载webview出错误加载默认的错误页面
                view.loadUrl("file:///android_asset/html/web_load_failure.html");
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // 证书校验失败时不继续加载
                sslErrorHandler.cancel();
            }

            /**
             * 拦截URL
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When handleCustomUrl returns true, the WebView does not load the URL itself.
                return handleCustomUrl(view, url);
            }

            // Returning null from both interception overloads leaves every request to the default
            // loading path.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return null;
            }


            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return null;
            }
        });

        // The FORCE strategy applies only to URLs that WebHelper.isValsalinUrl accepts, because
        // canCache refuses all others.
        webView.setCacheStrategy(WebViewCache.CacheStrategy.FORCE);
        webView.setCacheInterceptor(new CacheInterceptor() {
            @Override
            public boolean canCache(String url) {
                return WebHelper.isValsalinUrl(url);
            }
        });
    }

    /**
     * 处理网页内的跳转：tel: 拨号；带外部打开标记或非http(s)的链接交给系统打开
     *
     * @param view WebView对象
     * @param url  请求的URL
     * @return TRUE-已在本地处理；FALSE-交给WebView处理
     */
    private boolean handleCustomUrl(WebView view, String url) {
        // A null URL is left to the WebView by returning false.
        if (url == null) {
            return false;
        }

        // 拨打电话
        if (url.toLowerCase().startsWith("tel:")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(url));
            startActivity(intent);
            return true;
        }

        // A "#externalviewer" marker anywhere in the URL, or any scheme other than http or https,
        // sends the URL to the system. The marker and everything after it are cut off first, so
        // "a.pdf#externalviewer" opens as "a.pdf".
        boolean getExternalFile = url.contains("#externalviewer");
        //需要外部软件打开
        if (getExternalFile || !url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")) {
            // When no app can handle the intent, startActivity throws. The exception is logged and
            // the method falls through to false, which lets the WebView try the URL itself.
            try {
                String targetUrl = url;
                if (getExternalFile) {
                    targetUrl = url.substring(0, url.indexOf("#externalviewer"));
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
                startActivity(intent);
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    // Runs on every global layout of the decor view. The gap between the decor view's height and
    // the bottom of the visible frame is treated as the keyboard. A gap above 100 dp becomes the
    // WebView's bottom margin; a gap below resets it to 0; a gap exactly at the threshold changes
    // nothing. Example: with 100 dp as 300 px, a decor height of 2340 and a visible bottom of 1500
    // give a gap of 840, so bottomMargin becomes 840.
    private void observeKeyboardHeight() {
        // The cast needs the WebView's parent to be a FrameLayout. onCreate wraps this method in
        // try/catch, so a failure only turns off the keyboard adjustment.
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webView.getLayoutParams();
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前界面可视区域
                decorView.getWindowVisibleDisplayFrame(r);
                final int MIN_HEIGHT = ScreenUtils.dip2px(webView.getContext(), 100);
                //计算键盘高度
                int h = decorView.getHeight() - r.bottom;
                if (keyboardHeight != h && h > MIN_HEIGHT) {
                    keyboardHeight = h;
                    params.bottomMargin = keyboardHeight;
                    webView.requestLayout();
                } else if (keyboardHeight != h && h < MIN_HEIGHT) {
                    keyboardHeight = 0;
                    params.bottomMargin = keyboardHeight;
                    webView.requestLayout();
                }
            }
        });
    }

    /**
     * 根据当前的WebView Url参数获取加载页面数据
     */
    private void loadPage() {
        // Checks connectivity first, so an offline start shows the bundled failure page straight
        // away. The page's refresh() bridge call reuses this method, which reloads the configured
        // URL rather than the current one.
        if (Networks.getInstance().isNetConnected()) {
            webView.loadUrl(webViewParam.getUrl());
        } else {
            webView.loadUrl("file:///android_asset/html/web_load_failure.html");
        }
    }

    // Reached from compressImage with type 3 and from request code 7 with the photo activity's
    // file. On error, vehicleLicenseCallback gets the message as its only argument. On success,
    // the first argument is empty and is followed by car number, true name and certificate image.
    // The page can tell the two apart by whether the first argument is empty.
    private void recognizeDrivingLicense(final File cameraFile) {
        DisposableObserver observer = new DisposableObserver<DriverLicenseEntity>() {
            @Override
            public void onError(final Throwable e) {
                removeDisposable(this);
                dismissLoadingDialog();
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:vehicleLicenseCallback('" + e.getMessage() + "')");
                    }
                });

            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(final DriverLicenseEntity entity) {
                removeDisposable(this);
                dismissLoadingDialog();
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:vehicleLicenseCallback('','"
                                + entity.getCarNumber() + "','"
                                + entity.getTrueName() + "','"
                                + entity.getCertImage() + "')");
                    }
                });
            }
        };
        // The dialog is shown before subscribing, and each observer branch dismisses it again.
        showLoadingDialog();
        webViewVm.newOcrDrivingLicense(cameraFile)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * 保存图片
     */
    private void saveImage() {
        // Both download outcomes go through runOnUiThread before they dismiss the dialog and show
        // the toast.
        showLoadingDialog();
        ImageHelper.saveImageToGallerys(this.imageUrlToSave, new ImageHelper.DownloadListener() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        showToast("保存成功");
                    }
                });
            }

            @Override
            public void onFail() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        showToast("保存失败");
                    }
                });

            }
        });
    }

    /**
     * 文件选择：视频直接录制，其他类型让用户选择拍照或图库
     * @param mimeType 网页要求的文件类型
     */
    private void showMediaChooser(String mimeType) {
        if (TextUtils.equals(mimeType, "video/*")) {//视频文件录制
            cameraFile = webViewVm.getExternalCacheVideoFile();
            ChooseFileUtils.openCameraToVideo(WebViewActivity.this, cameraFile, 6, 5);
            return;
        }

        CommonDialog.OnSelectListener onSelectListener = new CommonDialog.OnSelectListener() {
            @Override
            public void onSelect(int[] selectedId) {

                if (selectedId == null || !canOperateUi()) {
                    return;
                }

                // The selection index follows the dialog's items: 0 is the camera, 1 is the
                // gallery, and -1 is cancel. Cancel answers the page's pending file request with
                // null.
                switch (selectedId[0]) {
                    case -1:   //取消
                        clearUploadCallbacks();
                        break;
                    case 0:  //拍摄照片
                        // Without CAMERA, an explanation dialog comes first. Agreeing continues
                        // with the same capture call used when the permission is already held;
                        // refusing sends null to the page.
                        if (!PermissionUtils.checkPermission(WebViewActivity.this, Manifest.permission.CAMERA)) {
                            CommonDialog.showUserPermissionDialog(webView.getContext(), "提示", "我们需要访问您设备上的相机才能继续该操作", new CommonDialog.PermissionUserRequestCallBack() {
                                @Override
                                public void onAgree() {
                                    cameraFile = webViewVm.getExternalCacheFile();
                                    ChooseFileUtils.openCamera(WebViewActivity.this, cameraFile, 5, 5);
                                }

                                @Override
                                public void onRefuse() {
                                    clearUploadCallbacks();
                                }
                            });
                        } else {
                            cameraFile = webViewVm.getExternalCacheFile();
                            ChooseFileUtils.openCamera(WebViewActivity.this, cameraFile, 5, 5);
                        }
                        break;
                    case 1:  //选择图库
                        // On API 30 and above, the gallery needs all-files access. When it is
                        // missing, agreeing only opens the system settings screen and sends null
                        // to the page at once, so the user must try again after granting. Below
                        // 30, WRITE_EXTERNAL_STORAGE is checked instead.
                        if (Build.VERSION.SDK_INT >= 30) {
                            if (!Environment.isExternalStorageManager()) {
                                CommonDialog.showUserPermissionDialog(webView.getContext(), "提示", "我们需要访问您设备上的文件才能继续该操作", new CommonDialog.PermissionUserRequestCallBack() {
                                    @Override
                                    public void onAgree() {
                                        clearUploadCallbacks();
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onRefuse() {
                                        clearUploadCallbacks();
                                    }
                                });
                            } else {
                                ChooseFileUtils.openFileChooser(WebViewActivity.this, 1);
                            }
                        } else {
                            if (!PermissionUtils.checkPermission(WebViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                //没有文件读写权
                                CommonDialog.showUserPermissionDialog(webView.getContext(), "提示", "我们需要访问您设备上的文件才能继续该操作", new CommonDialog.PermissionUserRequestCallBack() {
                                    @Override
                                    public void onAgree() {
                                        ChooseFileUtils.openFileChooser(WebViewActivity.this, 1);
                                    }

                                    @Override
                                    public void onRefuse() {
                                        clearUploadCallbacks();
                                    }
                                });
                            } else {
                                ChooseFileUtils.openFileChooser(WebViewActivity.this, 1);
                            }


                        }
                        break;
                }
            }
        };
        CommonDialog.showSingleChoiceDialog(WebViewActivity.this, new String[]{
                getString(R.string.user_camera),
                getString(R.string.user_gallery)
        }, onSelectListener);

    }

    // Ignores a null or missing file. Only type 3 has a handler, which passes the image to licence
    // recognition; any other type ends here.
    private void onImageReady(File imageFile, int imageType) {
        if (imageFile == null || !imageFile.exists()) {
            return;
        }

        if (imageType == 3) {
            recognizeDrivingLicense(imageFile);
            return;
        }
    }

    // Sending null tells the WebView the file request ended without a file. Nulling the fields
    // keeps a later result from reaching a callback that has already been answered.
    private void clearUploadCallbacks() {
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        }
        if (uploadCallbackMulti != null) {
            uploadCallbackMulti.onReceiveValue(null);
            uploadCallbackMulti = null;
        }
    }

    private void compressImage(final Integer scanType) {
        // Runs only while the UI is usable, scanType is set and the crop output exists. Luban
        // writes the compressed image into cropFile's directory, and onSuccess passes the result
        // on with the same scanType.
        if (canOperateUi() && scanType != null && cropFile != null && cropFile.exists()) {
            Luban.with(AppContext.getInstance())
                    .load(cropFile)
                    .setTargetDir(cropFile.getParent())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            if (canOperateUi()) {
                                onImageReady(file, scanType);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    }).launch();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result clears the upload callbacks only for album requests and
        // camera request 5. Other flows just stop without telling the page.
        if (resultCode != Activity.RESULT_OK) {
            if (AlbumHelper.isOpenActivityResult(requestCode) || requestCode == 5) {
                clearUploadCallbacks();
            }

            return;
        }

        // Every code that is neither an album result nor 5 is handled by the switch below. The
        // same data is then also checked for a payment result.
        if (!AlbumHelper.isOpenActivityResult(requestCode) && requestCode != 5) {
            switch (requestCode) {
                case 1:
                    // 拍摄的行驶证照片进行裁剪
                    if (licensePhotoFile != null && licensePhotoFile.exists()) {
                        cropFile = webViewVm.getExternalCacheFile();
                        if (scanType == 3) {
                            Intent intent = new Intent(this, CropActivity.class);
                            intent.putExtra("path", licensePhotoFile.getAbsolutePath());
                            intent.putExtra("file", cropFile);
                            startActivityForResult(intent, 6);
                        } else {
                            ChooseFileUtils.cropPic(this, FileUtils.getUriForFile(this, licensePhotoFile),
                                    cropFile, 2);
                        }
                    }
                    break;
                case 2:
                    compressImage(scanType);
                    break;
                case 3:
                    // The scanner's result arrives under request code 3 and is forwarded as is,
                    // possibly null.
                    final String scorePileResult = data != null ? data.getStringExtra("result") : null;
                    sendScanPileResult(scorePileResult);
                    break;
                case 4:
                    sendAutoChoiceResult(data.getLongExtra("modelId", 0L), data.getStringExtra("modelName"),
                            data.getStringExtra("brandName"));
                    break;
                case 6:
                    compressImage(scanType);
                    break;
                case 7:
                    // DrivingLicensePhotoActivity returns its image path in the "file" extra. That
                    // image goes straight to recognition, without crop or compression.
                    String imgPath = data.getStringExtra("file");
                    File imgFile = new File(imgPath);
                    recognizeDrivingLicense(imgFile);
                    break;
                case REQUEST_CODE_GET_CONTACT:
                    // getPhoneContacts returns name then number. Anything shorter than two entries
                    // sends nothing to the page.
                    final String[] contacts = WebViewVm.getPhoneContacts(this, data.getData());
                    if (contacts != null && contacts.length > 1) {
                        final String name = contacts[0];
                        final String number = contacts[1];
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:selectedMobile('" + escapeJs(name) + "','"
                                        + escapeJs(number) + "')");
                            }
                        });
                    }
                    break;
            }

            // After any handled code with data, a "pay_result" extra is mapped: success to 1 with
            // the success text, fail or cancel to 0 with the failure text, and anything else sends
            // nothing. A missing extras bundle throws inside the try and is ignored.
            if (data == null) {
                return;
            }

            try {
                Bundle bundle = data.getExtras();
                String result = bundle.getString("pay_result");
                /*
                 * 通过 success,fail,cancel 来进行回调支付结果success：支付成功，fail：支付失败，cancel：取消支付。
                 */
                if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("success")) {
                    sendPayResult(payCallbackId, 1, getString(R.string.account_pay_success));
                } else if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("fail")) {
                    sendPayResult(payCallbackId, 0, getString(R.string.account_pay_fail));
                } else if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("cancel")) {
                    sendPayResult(payCallbackId, 0, getString(R.string.account_pay_fail));
                }
            } catch (Exception e) {
            }
            return;
        }

        Uri fileUri;
        // Camera request 5 takes its Uri from cameraFile, which was prepared before capture. Album
        // results are resolved from the returned Intent by AlbumHelper.
        if (requestCode == 5) {
            fileUri = FileUtils.getUriForFile(this, cameraFile);
        } else {
            fileUri = AlbumHelper.getUriFromResult(this, requestCode, data);
        }

        // 没有网页的上传回调时，选中的图片进行裁剪
        if (uploadCallback == null && uploadCallbackMulti == null) {
            if (requestCode == 5) {
                return;
            }
            String path = null;
            if (fileUri != null) {
                path = SelectImagePath.getPath(this, fileUri);
            }

            Uri cropUri = null;
            if (!StringUtils.isBlank(path)) {
                cropUri = FileUtils.getUriForFile(this, new File(path));
            }

            cropFile = webViewVm.getExternalCacheFile();
            if (scanType == 3) {
                Intent intent = new Intent(this, CropActivity.class);
                intent.putExtra("path", path);
                intent.putExtra("file", cropFile);
                startActivityForResult(intent, 6);
            } else {
                ChooseFileUtils.cropPic(this, cropUri, cropFile, 2);
            }
            return;
        }

        if (fileUri != null) {
            // The multi-Uri callback takes precedence when both are set. The page receives a
            // one-element array.
            if (uploadCallbackMulti != null) {
                uploadCallbackMulti.onReceiveValue(new Uri[]{fileUri});
            } else {
                uploadCallback.onReceiveValue(fileUri);
            }
        }
        uploadCallback = null;
        uploadCallbackMulti = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: webViewParam and webViewVm must exist before initWebView, and initWebView
        // assigns webView before loadPage, the receiver or RxBus can use it. Registration with
        // RxBus and the keyboard observer are each wrapped, so a failure in either does not stop
        // the page from showing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        webViewParam = WebViewParam.fromUrl(getIntent().getStringExtra(EXTRA_URL));
        webViewVm = new WebViewVm();
        initWebView();
        loadPage();
        registerPayReceiver();
        try {
            if (!RxBus.getDefault().isRegistered(this)) {
                RxBus.getDefault().register(this);
            }
        } catch (Exception e) {
        }
        try {
            observeKeyboardHeight();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered first, so no later broadcast posts to a destroyed WebView.
        // Loading about:blank unloads the current page before the WebView is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(payReceiver);
        webView.loadUrl("about:blank");
        webView.destroy();
        webViewVm.onHostDestroyed();
        webViewVm.release();
        try {
            if (RxBus.getDefault().isRegistered(this)) {
                RxBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView together with the activity; onResume resumes it.
        webView.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When isGrantedPAllermission rejects the results, each code's fallback runs and the
        // method returns. 991 remembers the location refusal, the image download shows a toast, 7
        // denies the web permission request, and the file-related codes 1, 5 and 6 send null to
        // the page. Any other code does nothing.
        if (!webViewVm.isGrantedPAllermission(grantResults)) {
            switch (requestCode) {
                case 991:
                    new SPData().saveRefuseLocation(true);
                    break;
                case PERMISSION_DOWNLOAD_IMAGE:
                    showToast("未打开读写权限，请前往系统设置，允许“星能”读写设备上的照片及文件。");
                    break;
                case 7:
                    if (pendingPermissionRequest != null) {
                        pendingPermissionRequest.deny();
                    }
                    break;
                case 1:
                case 5:
                case 6:
                    clearUploadCallbacks();
                    break;
            }
            return;
        }

        switch (requestCode) {
            case 1:
                AlbumHelper.open(this);
                break;
            case 3:
                // Camera capture for the licence. Its result is handled by request code 1 in
                // onActivityResult, which crops licensePhotoFile.
                licensePhotoFile = webViewVm.getExternalCacheFile();
                ChooseFileUtils.openCamera(this, licensePhotoFile, 3, 1);
                break;
            case 4:
                ChooseFileUtils.openFileChooser(this, 4);
                break;
            case 5:
                // Same capture as the camera choice in showMediaChooser. The result comes back as
                // request 5 and reads this cameraFile.
                cameraFile = webViewVm.getExternalCacheFile();
                ChooseFileUtils.openCamera(this, cameraFile, 5, 5);
                break;
            case 6:
                cameraFile = webViewVm.getExternalCacheFile();
                ChooseFileUtils.openCameraToVideo(this, cameraFile, 6, 5);
                break;
            case 7:
                if (pendingPermissionRequest != null) {
                    pendingPermissionRequest.grant(pendingPermissionRequest.getResources());
                }
                break;
            case 991:
                // Location after the 991 grant. Unlike getLocation, the coordinates are sent
                // without GPSUtils conversion, and failure or refusal sends nothing.
                LocationUtils.getPosition(this, false, new LocationUtils.OnLocationListener() {
                    @Override
                    public void onLocation(double latitude, double longitude) {
                        webView.loadUrl("javascript:handleLocation('1', '" + latitude + "','" + longitude + "')");
                    }

                    @Override
                    public void onFail() {
                    }

                    @Override
                    public void onRefuse() {
                    }

                    @Override
                    public void onRequest() {
                    }
                });
                break;
            // The same phone-number picker as chooseContact. Its result is handled under
            // REQUEST_CODE_GET_CONTACT.
            case PERMISSION_GET_CONTACT: {
                Intent intent = new Intent();
                Uri uri = Uri.parse("content://contacts");
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(uri);
                intent.setType("vnd.android.cursor.dir/phone_v2");
                startActivityForResult(intent, REQUEST_CODE_GET_CONTACT);
                break;
            }
            case PERMISSION_TAKE_PICTURE:
                // Opens the licence photo screen, whose result is handled by request code 7.
                startActivityForResult(new Intent(webView.getContext(), DrivingLicensePhotoActivity.class), 7);
                break;
            case PERMISSION_DOWNLOAD_IMAGE:
                saveImage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        // Each return to the foreground first sends onPageShow through refreshPage, then calls
        // webWillAppear. Each call is wrapped on its own, so a failure in one does not block the
        // other.
        try {
            refreshPage();
        } catch (Exception e) {
        }
        try {
            webView.loadUrl("javascript:webWillAppear()");
        } catch (Exception e) {
        }
    }

    /**
     * 通知网页页面重新显示，并传入当前的用户信息与天气城市（只通知我们的页面）
     */
    public void refreshPage() {
        // Runs only for the page's own URLs, as judged by WebHelper.isOwnPage. It sends uid, token
        // and weather city, each as '' when missing. For example, a logged-out user with a cached
        // city X gets onPageShow('','','X').
        if (webView != null && WebHelper.isOwnPage(webView.getUrl(), webViewParam.getUrl())) {
            webView.loadUrl("javascript:onPageShow('" + toStringOrEmpty(UserMemoryCache.getInstance().getUid()) + "','"
                    + toStringOrEmpty(UserMemoryCache.getInstance().getToken()) + "','" + getWeatherCityName() + "')");
        }
    }

    public void setCommonRightText(String text) {
        setCommonRightText(text, null);
    }

    public void setCommonTitle(Integer resId) {
        setCommonTitle(getString(resId.intValue()));
    }

    // A null text clears the label. A null listener keeps whatever listener was already attached.
    public void setCommonRightText(String text, View.OnClickListener listener) {
        TextView rightText = (TextView) findViewById(R.id.common_header_tv_right);
        rightText.setText(text == null ? "" : text);
        if (listener != null) {
            rightText.setOnClickListener(listener);
        }
    }

    // A null title clears the header title rather than showing "null".
    public void setCommonTitle(String title) {
        ((TextView) findViewById(R.id.common_header_tv_title)).setText(title == null ? "" : title);
    }

    // Status bar settings reported to the base activity: a black background, and false for dark
    // status text.
    @Override
    public int getStateBarBackgroundColor() {
        return Color.BLACK;
    }

    @Override
    public boolean isStateBarTvBlack() {
        return false;
    }

    /**
     * 响应网页的相关JS调用
     */
    class JsCallAndroidMethod {
        final WebViewActivity activity = WebViewActivity.this;

        private JsCallAndroidMethod() {
        }

        /**
         * 重新加载页面
         */
        @JavascriptInterface
        public void refresh() {
            Logger.debug(TAG2, "javascript refresh");
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Runs loadPage, so the page is reloaded from the configured URL, or the
                    // failure page is shown when offline.
                    loadPage();
                }
            });
        }

        /**
         * 加载错误页面
         */
        @JavascriptInterface
        public void goFail() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("file:///android_asset/html/web_load_failure.html");
                }
            });
        }

        /**
         * 关闭当前页面
         */
        @JavascriptInterface
        public void close() {
            finish();
        }

        /**
         * 上位机获取 uid 和 token 的请求回调
         */
        @JavascriptInterface
        public void getUidAndToken() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // The own-page check runs inside the post, because webView.getUrl is read on
                    // the UI thread. Pages that fail the check get no reply.
                    if (!WebHelper.isOwnPage(webView.getUrl(), webViewParam.getUrl())) {
                        return;
                    }
                    webView.loadUrl("javascript:onGetUidAndTokenResult('"
                            + toStringOrEmpty(UserMemoryCache.getInstance().getUid()) + "','"
                            + toStringOrEmpty(UserMemoryCache.getInstance().getToken()) + "')");
                }
            });
        }

        /**
         * 获取定位并回传给网页
         */
        @JavascriptInterface
        public void getLocation() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Location with a permission explanation. The coordinates go through
                    // GPSUtils.gps84_To_Gcj02, and elements 0 and 1 of its result are sent as the
                    // two values. Failure and refusal send nothing to the page.
                    LocationUtils.getPosition(WebViewActivity.this, true, "允许获取定位权限",
                            "当前未开启获取定位权限，点击开启星能为您提供定位的相关服务，包括不限于故障报修及天气等",
                            new LocationUtils.OnLocationListener() {
                                @Override
                                public void onLocation(double latitude, double longitude) {
                                    webView.loadUrl("javascript:handleLocation('1','"
                                            + GPSUtils.gps84_To_Gcj02(latitude, longitude)[0] + "','"
                                            + GPSUtils.gps84_To_Gcj02(latitude, longitude)[1] + "')");
                                }

                                @Override
                                public void onFail() {
                                }

                                @Override
                                public void onRefuse() {
                                }

                                @Override
                                public void onRequest() {
                                }
                            });
                }
            });
        }

        /**
         * 上位机显示（或隐藏）头部的标题栏
         *
         * @param show TRUE：显示；FALSE：隐藏
         */
        @JavascriptInterface
        public void showHeader(final boolean show) {
            // Posts through header instead of webView. A call made before initWebView has assigned
            // header is ignored.
            if (header == null) {
                return;
            }

            header.post(new Runnable() {
                @Override
                public void run() {
                    header.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        }

        /**
         * 上位机请求跳转
         *
         * @param url          要打开的页面地址或scheme
         * @param isFullScreen 为FALSE时以隐藏头部的方式打开
         */
        @JavascriptInterface
        public void forward(String url, boolean isFullScreen) {
            Logger.debug(TAG2, "javascript forward");

            // Both branches end in SchemeUtils.openScheme. Only non-scheme URLs are first
            // rewritten with WebActHelper.setHeadHide, and only when isFullScreen is false.
            if (SchemeUtils.isScheme(url)) {
                SchemeUtils.openScheme(WebViewActivity.this, url);
            } else {
                if (!isFullScreen) {
                    url = WebActHelper.setHeadHide(url);
                }
                SchemeUtils.openScheme(WebViewActivity.this, url);
            }
        }

        /**
         * 上位机请求跳转，跳转后退出当前页面
         *
         * @param url          要打开的页面地址或scheme
         * @param isFullScreen 为FALSE时以隐藏头部的方式打开
         */
        @JavascriptInterface
        public void forwardWithClose(String url, boolean isFullScreen) {
            Logger.debug(TAG2, "javascript forward");
            if (SchemeUtils.isScheme(url)) {
                SchemeUtils.openScheme(WebViewActivity.this, url);
            } else {
                if (!isFullScreen) {
                    url = WebActHelper.setHeadHide(url);
                }
                SchemeUtils.openScheme(WebViewActivity.this, url);
            }
            // Same opening rules as forward; afterwards this page finishes, so back does not
            // return to it.
            finish();
        }

        /**
         * 扫描充电桩二维码
         */
        @JavascriptInterface
        public void scanPile() {
            // The scan result comes back as request code 3 and is passed on by sendScanPileResult.
            ScanActivity.openForResult(WebViewActivity.this, 3);
        }

        @JavascriptInterface
        public void scanDrivingLicense() {
            webView.post(new Runnable() {
                @Override
                public void run() {

                    if (!canOperateUi()) {
                        return;
                    }

                    CommonDialog.OnSelectListener onSelectListener = new CommonDialog.OnSelectListener() {
                        @Override
                        public void onSelect(int[] which) {

                            if (which != null) {
                                // scanType becomes 3 for any non-null selection, including cancel.
                                // From then on, every crop step in this activity takes the
                                // CropActivity path.
                                scanType = 3;
                                if (which[0] == 0) {
                                    licensePhotoFile = webViewVm.getExternalCacheFile();
                                    // The camera capture result is handled by request code 1 in
                                    // onActivityResult, which crops licensePhotoFile.
                                    ChooseFileUtils.openCamera(WebViewActivity.this, licensePhotoFile, 3, 1);
                                } else if (which[0] == 1) {
                                    ChooseFileUtils.openFileChooser(WebViewActivity.this, 4);
                                }
                            }
                        }
                    };
                    CommonDialog.showSingleChoiceDialog(WebViewActivity.this, new String[]{
                            AppContext.getInstance().getString(R.string.user_camera),
                            AppContext.getInstance().getString(R.string.user_gallery)
                    }, onSelectListener);

                }
            });
        }

        /**
         * 上位机请求充电
         *
         * @param pileCode 桩体编号
         */
        @JavascriptInterface
        public void startCharge(String pileCode, String typeCode, String gunCode) {
            // typeCode and gunCode are accepted from the page, but only pileCode is passed to
            // ChargeConfirmActivity.
            ZhugeUtils.reportChargeRoute("充电记录页");
            ChargeConfirmActivity.startChargeConfirmActivity(WebViewActivity.this, pileCode);
        }

        /**
         * 上位机请求退出到主页面
         */
        @JavascriptInterface
        public void backToMain() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Closes every activity except MainTabActivity, including this one.
                    MyScreenManager.getInstance().finishAllActivitiesExcept(MainTabActivity.class);
                }
            });
        }

        /**
         * 上位机请求退出账号登录
         */
        @JavascriptInterface
        public void loginOut() {
            // Same clearing and first-tab broadcast as logoutOnTokenTimeout with a session, but
            // without the token-invalid dialog broadcast and without posting to the UI thread.
            new UserBiz().clearUserOnTokenTimeOut();
            MyScreenManager.getInstance().finishAllActivitiesExcept(MainTabActivity.class);
            LocalBroadcastManager.getInstance(AppContext.getInstance())
                    .sendBroadcast(new Intent("com.valsalin.hoocharge.intent.action.SWITCH_TO_FIRST_TAB"));

        }

        /**
         * 上位机请求分享平台
         *
         * @param title         分享标题
         * @param content       分享内容
         * @param url           分享URL
         * @param sharePlatform 要分享的平台（当前只支持weixin）
         */
        @JavascriptInterface
        public void share(final String title, final String content, final String url, final String sharePlatform, final int type, final String imgPath) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Only "weixin" is supported. type and imgPath are passed unchanged to
                    // MyWXApi.share. Any other platform shows the upgrade toast.
                    if (TextUtils.equals(sharePlatform, "weixin")) {
                        if (!MyWXApi.canUseWX()) {
                            showToast("请安装微信或升级到最新的APP版本");
                        } else {
                            MyWXApi.share(WebViewActivity.this, title, content, url, type, imgPath);
                        }
                    } else {
                        showToast("当前APP版本不支持该平台，请升级到最新的APP版本");
                    }
                }
            });
        }

        /**
         * 上位机请求打开客服的微信公众号
         *
         * @param account 公众号编号
         */
        @JavascriptInterface
        public void gotoCustomerService(final String account) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Requires MyWXApi to be initialised, WeChat to be installed, and a supported
                    // API level strictly above the fixed threshold. If any of these fails, only a
                    // toast is shown.
                    if (!MyWXApi.isInitialized()
                            || !MyWXApi.getWXAPI().isWXAppInstalled()
                            || MyWXApi.getWXAPI().getWXAppSupportAPI() <= 671090490) {
                        showToast("请安装微信或升级到最新的APP版本");
                        return;
                    }
                    MyWXApi.openWechatService(account);
                }
            });
        }

        /**
         * 上位机请求微信支付
         *
         * @param orderNo 系统返回的订单号
         */
        @JavascriptInterface
        public void wechatPay(String orderNo) {
            // Mall order paid through WeChat; the result is reported against orderNo.
            createOrderAndPay(orderNo, 1);
        }

        /**
         * 上位机请求支付宝支付
         *
         * @param orderNo 系统返回的订单号
         */
        @JavascriptInterface
        public void alipay(String orderNo) {
            createOrderAndPay(orderNo, 2);
        }

        /**
         * aliPrepaid：商户充值支付宝支付
         *
         * @param callbackId JS传递过来的回调id
         * @param params     请求参数
         */
        @JavascriptInterface
        public void aliPrepaid(String prepaidInfo, String callbackId, String params) {
            // JavaScript passes prepaidInfo, callbackId, params. They are reordered into
            // startPrepaidPay's prepaidInfo, payType 2, callbackId, params.
            startPrepaidPay(prepaidInfo, 2, callbackId, params);
        }

        /**
         * wxPrepaid：商户充值微信支付
         *
         * @param callbackId JS传递过来的回调id
         * @param params     请求参数
         */
        @JavascriptInterface
        public void wechatPrepaid(String prepaidInfo, String callbackId, String params) {
            startPrepaidPay(prepaidInfo, 1, callbackId, params);
        }

        /**
         * 农行支付
         *
         * @param token 支付的token
         */
        @JavascriptInterface
        public void abcPay(final String token) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // The id is cleared because this flow's result is matched by abcToken in
                    // payReceiver, so payResult later carries an empty callback id. When the
                    // d.d.a.a.c check fails, the page gets -1 and no token is kept.
                    payCallbackId = "";
                    if (d.d.a.a.c(WebViewActivity.this)) {
                        d.d.a.a.e(WebViewActivity.this, getPackageName(), AbcCallBackActivity.class.getName(), "pay", token);
                        abcToken = token;
                    } else {
                        sendPayResult(payCallbackId, -1, getString(R.string.account_not_install_abc_tip));
                        abcToken = null;
                    }
                }
            });
        }

        /**
         * 上位机请求商城微信支付
         *
         * @param payCallId JS传递过来的回调id
         */
        @JavascriptInterface
        public void payWechat(final String payCallId, final String appid, final String sign, final String mch_id,
                              final String prepayid, final String noncestr, final String timestamp, final String pkg) {
            // The id is stored before the post, so a later PAY broadcast is reported against it.
            // The PayReq fields come straight from the page's arguments.
            payCallbackId = payCallId;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (!MyWXApi.canUseWX()) {
                        sendPayResult(payCallbackId, 0, getString(R.string.account_not_install_wx_tip));
                    } else {
                        PayReq request = new PayReq();
                        request.appId = appid;
                        request.sign = sign;
                        request.partnerId = mch_id;
                        request.prepayId = prepayid;
                        request.nonceStr = noncestr;
                        request.timeStamp = timestamp;
                        request.packageValue = pkg;
                        MyWXApi.getWXAPI().sendReq(request);
                    }
                }
            });
        }

        @JavascriptInterface
        public void pay(final String payCallId) {
            // Passes this bridge object and the callback id to PayOrderRunnable on the UI thread.
            // Unlike the other pay methods, payCallbackId is not set here.
            webView.post(new PayOrderRunnable(this, payCallId));
        }

        /**
         * 上位机请求商城支付宝支付
         *
         * @param payCallId JS传递过来的回调id
         * @param orderInfo 调起支付宝所需的参数
         */
        @JavascriptInterface
        public void payAli(final String payCallId, final String orderInfo) {
            // The id is stored first, and the posted task reads the field. A newer pay call made
            // before the post runs would therefore replace it.
            payCallbackId = payCallId;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    startAliPay(payCallbackId, orderInfo);
                }
            });
        }

        /**
         * H5商城页面请求支付
         *
         * @param orderNo 系统返回的订单号
         */
        @JavascriptInterface
        public void payOrder(final String orderNo) {
            payCallbackId = orderNo;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Loads the key on demand when RSAUtils.sKey is empty. It must be set before
                    // onNext decrypts the order's args.
                    if (TextUtils.isEmpty(RSAUtils.sKey)) {
                        RSAUtils.getPrivateKey();
                    }
                    DisposableObserver observer = new DisposableObserver<PayOrderV2Entity>() {
                        @Override
                        public void onError(Throwable e) {
                            removeDisposable(this);
                            // A HoochargeException only shows a toast. Any other error also
                            // reports 0 to the page, using toString when the message is null.
                            if (e instanceof HoochargeException) {
                                showToast(e.getMessage());
                            } else {
                                String message = e.getMessage() != null ? e.getMessage() : e.toString();
                                showToast(message);
                                sendPayResult(payCallbackId, 0, message);
                            }
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onNext(PayOrderV2Entity payOrderEntity) {
                            removeDisposable(this);
                            if (payOrderEntity == null || TextUtils.isEmpty(payOrderEntity.getArgs())) {
                                return;
                            }
                            // The decrypted args are parsed into ArgsBean, and payType then picks
                            // the flow: 12 starts UnionPay with the tn, 1 WeChat, 2 or 30 Alipay,
                            // and 14 the abc flow with its token. Other types, null types and
                            // empty args send nothing.
                            String payParams = RSAUtils.decryptLong(payOrderEntity.getArgs(), RSAUtils.sKey);
                            PayOrderEntity.ArgsBean EncryptArgs = new Gson().fromJson(payParams, PayOrderEntity.ArgsBean.class);
                            if (payOrderEntity.getPayType() != null && payOrderEntity.getPayType() == 12) { //UPPayAssistEx.startPay()的tn为银联内部的支付流水号
                                UPPayAssistEx.startPay(WebViewActivity.this, null, null, EncryptArgs.getTn(), "00");
                            } else if (payOrderEntity.getPayType() != null && payOrderEntity.getPayType() == 1) { //微信
                                if (!MyWXApi.canUseWX()) {
                                    sendPayResult(payCallbackId, 0, getString(R.string.account_not_install_wx_tip));
                                } else {
                                    //调起微信支付
                                    webViewVm.startWXPay(EncryptArgs);
                                }
                            } else if (payOrderEntity.getPayType() != null && (payOrderEntity.getPayType() == 2 || payOrderEntity.getPayType() == 30)) { //支付宝
                                // Alipay results use the returned order id as their callback id,
                                // which may differ from payCallbackId set from orderNo.
                                startAliPay(payOrderEntity.getOrderId(), EncryptArgs.getArgs());
                            } else if (payOrderEntity.getPayType() != null && payOrderEntity.getPayType() == 14) { //农行
                                if (!d.d.a.a.c(WebViewActivity.this)) {
                                    sendPayResult(payCallbackId, -1, getString(R.string.account_not_install_abc_tip));
                                    abcToken = null;
                                } else {
                                    d.d.a.a.e(WebViewActivity.this, getPackageName(), AbcCallBackActivity.class.getName(), "pay", EncryptArgs.getToken());
                                    abcToken = EncryptArgs.getToken();
                                }
                            }
                        }
                    };
                    webViewVm.getPayInfoByOrderIdV2(orderNo)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                    addDisposable(observer);
                }
            });
        }

        @JavascriptInterface
        public void payBiOrder(final String orderNo) {
            // Same flow as payOrder, but the pay info comes from getBIPayInfoByOrderId. Only
            // payType 2, not 30, selects Alipay.
            payCallbackId = orderNo;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(RSAUtils.sKey)) {
                        RSAUtils.getPrivateKey();
                    }
                    DisposableObserver observer = new DisposableObserver<PayOrderV2Entity>() {
                        @Override
                        public void onError(Throwable e) {
                            removeDisposable(this);
                            if (e instanceof HoochargeException) {
                                showToast(e.getMessage());
                            } else {
                                String message = e.getMessage() != null ? e.getMessage() : e.toString();
                                showToast(message);
                                sendPayResult(payCallbackId, 0, message);
                            }
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onNext(PayOrderV2Entity payOrderEntity) {
                            removeDisposable(this);
                            if (payOrderEntity == null || TextUtils.isEmpty(payOrderEntity.getArgs())) {
                                return;
                            }
                            String payParams = RSAUtils.decryptLong(payOrderEntity.getArgs(), RSAUtils.sKey);
                            PayOrderEntity.ArgsBean EncryptArgs = new Gson().fromJson(payParams, PayOrderEntity.ArgsBean.class);
                            if (payOrderEntity.getPayType() != null && payOrderEntity.getPayType() == 12) { //UPPayAssistEx.startPay()的tn为银联内部的支付流水号
                                UPPayAssistEx.startPay(WebViewActivity.this, null, null, EncryptArgs.getTn(), "00");
                            } else if (payOrderEntity.getPayType() != null && payOrderEntity.getPayType() == 1) { //微信
                                if (!MyWXApi.canUseWX()) {
                                    sendPayResult(payCallbackId, 0, getString(R.string.account_not_install_wx_tip));
                                } else {
                                    //调起微信支付
                                    webViewVm.startWXPay(EncryptArgs);
                                }
                            } else if (payOrderEntity.getPayType() != null && payOrderEntity.getPayType() == 2) { //支付宝
                                startAliPay(payOrderEntity.getOrderId(), EncryptArgs.getArgs());
                            } else if (payOrderEntity.getPayType() != null && payOrderEntity.getPayType() == 14) { //农行
                                if (!d.d.a.a.c(WebViewActivity.this)) {
                                    sendPayResult(payCallbackId, -1, getString(R.string.account_not_install_abc_tip));
                                    abcToken = null;
                                } else {
                                    d.d.a.a.e(WebViewActivity.this, getPackageName(), AbcCallBackActivity.class.getName(), "pay", EncryptArgs.getToken());
                                    abcToken = EncryptArgs.getToken();
                                }
                            }
                        }
                    };
                    webViewVm.getBIPayInfoByOrderId(orderNo)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                    addDisposable(observer);
                }
            });
        }

        /**
         * 选择车型
         */
        @JavascriptInterface
        public void choiceAuto() {
            Intent intent = new Intent(WebViewActivity.this, CarChooseActivity.class);
            // The chosen model comes back as request code 4 and is passed on by
            // sendAutoChoiceResult.
            startActivityForResult(intent, 4);
        }

        @JavascriptInterface
        public void chooseContact() {
            // With READ_CONTACTS held, the phone-number picker opens directly. Otherwise an
            // explanation dialog comes first, and agreeing requests PERMISSION_GET_CONTACT, whose
            // grant opens the same picker. Refusing sends nothing to the page.
            boolean readyContact = ContextCompat.checkSelfPermission(WebViewActivity.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
            //没有读取通讯录权限
            if (!readyContact) {
                CommonDialog.showUserPermissionDialog(WebViewActivity.this, "访问手机通讯录", "当前填写商品收货地址中，是否允许星能访问你的通讯录", new CommonDialog.PermissionUserRequestCallBack() {
                    @Override
                    public void onAgree() {
                        ActivityCompat.requestPermissions(
                                WebViewActivity.this,
                                new String[]{Manifest.permission.READ_CONTACTS},
                                PERMISSION_GET_CONTACT
                        );
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
            } else {
                Intent intent = new Intent();
                Uri uri = Uri.parse("content://contacts");
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(uri);
                intent.setType("vnd.android.cursor.dir/phone_v2");
                startActivityForResult(intent, REQUEST_CODE_GET_CONTACT);
            }
        }

        /**
         * 启动客服
         */
        @JavascriptInterface
        public void startQiyuService() {
            QiyuManager.startService(WebViewActivity.this);
        }

        @JavascriptInterface
        public void startMallCustomerService(String productTitle, String productDetail, String productRrl, String productImgPath) {
            //带商品信息启动商城客服
            QiyuManager.startServiceWithProduct(WebViewActivity.this, productTitle, productDetail, productRrl, productImgPath);
        }

        /**
         * 任务完成后通知App刷新相关页面
         */
        @JavascriptInterface
        public void taskDone(String taskName) {
            // Only the two known task names trigger a local broadcast; any other name is ignored.
            if ("moveCarAppeal".equals(taskName)) {
                LocalBroadcastManager.getInstance(AppContext.getInstance())
                        .sendBroadcast(new Intent("com.valsalin.hoocharge.intent.action.MOVE_CAR_APPEAL_SUCCESS"));
            } else if ("lockRepair".equals(taskName)) {
                LocalBroadcastManager.getInstance(AppContext.getInstance())
                        .sendBroadcast(new Intent("com.valsalin.hoocharge.intent.action.GROUND_LOCK_APPEAL_SUCCESS"));
            }

        }

        /**
         * 保存图片到本地相册
         */
        @JavascriptInterface
        public void saveImageToLocal(String imgUrl) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // The URL is stored before any check. On API 30 and above without all-files
                    // access, this call only shows the prompt and opens settings, and the image is
                    // not saved. Below 30 without WRITE_EXTERNAL_STORAGE, permission is requested
                    // with PERMISSION_DOWNLOAD_IMAGE, and the grant calls saveImage with the
                    // stored URL.
                    imageUrlToSave = imgUrl;

                    if (Build.VERSION.SDK_INT >= 30) {
                        if (!Environment.isExternalStorageManager()) {
                            CommonDialog.showPromptDialog(webView.getContext(), "提示", "请允许“星能”访问您设备的上的照片和文件，否则您将无法保存图片到系统相册。", "好的", "", new CommonDialog.PromptCallBack() {
                                @Override
                                public void onAgree() {
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                                    startActivity(intent);
                                }

                                @Override
                                public void onRefuse() {

                                }
                            });
                            return;
                        } else {
                            saveImage();
                        }
                    } else {
                        if (ContextCompat.checkSelfPermission(WebViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            saveImage();
                        } else {
                            ActivityCompat.requestPermissions(WebViewActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    PERMISSION_DOWNLOAD_IMAGE);
                        }

                    }


                }
            });
        }

        /**
         * 上传本地文件
         *
         * @param localFilePath 本地文件路径
         */
        @JavascriptInterface
        public void upload(String localFilePath) {
            // Ignores blank paths and anything that is not an existing regular file. Files outside
            // the app's data directory (the parent of filesDir) need READ_EXTERNAL_STORAGE. When
            // PermissionManager reports it missing, the call stops, and the page must call upload
            // again after the grant.
            if (StringUtils.isBlank(localFilePath)) {
                return;
            }

            final File file = new File(localFilePath);

            if (!file.exists() || !file.isFile()) {
                return;
            }

            if (!localFilePath.startsWith(AppContext.getInstance().getFilesDir().getParent())) {
                //如果文件不在本程序中，需要确认文件读取权限问题
                if (!PermissionManager.checkAndRequestPermission(WebViewActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE, 59, 2)) {
                    return;
                }
            }

            webViewVm.uploadFile(file);
        }

        @JavascriptInterface
        public void uploadVehicleLicense() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    //拍摄行驶证，需要文件和相机权限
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
                    } else if (ContextCompat.checkSelfPermission(WebViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(WebViewActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        startActivityForResult(new Intent(webView.getContext(), DrivingLicensePhotoActivity.class), 7);
                    } else {
                        ActivityCompat.requestPermissions(WebViewActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                                PERMISSION_TAKE_PICTURE);
                    }
                }
            });
        }

        /**
         * 会员套餐订单微信支付请求调用
         *
         * @param orderId 会员套餐订单id
         */
        @JavascriptInterface
        public void vipPackageForWechatPay(final String orderId) {
            // Follows createOrderAndPay's WeChat path but creates a VIP package order.
            // createPayObserver then handles WXPayOrder or the error result.
            payCallbackId = orderId;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    DisposableObserver observer = createPayObserver(1, orderId);
                    showLoadingDialog();
                    webViewVm.createVipPackageOrderByWX(orderId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                    addDisposable(observer);
                }
            });
        }

        /**
         * 会员套餐订单支付宝支付请求调用
         *
         * @param orderId 会员套餐订单id
         */
        @JavascriptInterface
        public void vipPackageForAlipay(final String orderId) {
            // Same as the WeChat variant but with the Alipay order, which continues in
            // startAliPay.
            payCallbackId = orderId;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    DisposableObserver observer = createPayObserver(2, orderId);
                    showLoadingDialog();
                    webViewVm.createVipPackageOrderByAlipay(orderId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                    addDisposable(observer);
                }
            });
        }

        @JavascriptInterface
        public void payYsf(String payCallId, final String tn) {
            // The id is stored before UnionPay starts with the page's tn, so a pay_result returned
            // to onActivityResult is reported against it.
            payCallbackId = payCallId;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    UPPayAssistEx.startPay(WebViewActivity.this, null, null, tn, "00");
                }
            });
        }

        @JavascriptInterface
        public void handleLoginTimeout(final String message) {
            logoutOnTokenTimeout(message);
        }

        @JavascriptInterface
        public void handleLoginTimeout() {
            // Passes a null message, so logoutOnTokenTimeout skips the toast.
            logoutOnTokenTimeout(null);
        }

        /**
         * 调用微信小程序
         */
        @JavascriptInterface
        public void openMiniProgram(final String orgId, final String path) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Opens the mini program only when MyWXApi.canUseWX passes; otherwise only a
                    // toast is shown.
                    if (MyWXApi.canUseWX()) {
                        MyWXApi.openMiniProgram(orgId, path);
                    } else {
                        showToast("请安装微信或升级到最新的APP版本");
                    }
                }
            });
        }

        /**
         * 抛事件给App
         */
        @JavascriptInterface
        public void postEvent(String eventName, String eventParams) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Posted on the UI thread. Because this activity is registered with RxBus, the
                    // event can also come back into handleHooEvent on this same page.
                    RxBus.getDefault().post(new HooWebEvent(eventName, eventParams));
                }
            });
        }

    }

}
