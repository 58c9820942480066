/*
 * Hosts the community web page in a cached X5 WebView and bridges it to native features. initView
 * stores the root view and runs initArguments, which adds uid and token to the URL, configures the
 * WebView, loads the page, registers the local payment receiver and subscribes to RxBus; onDestroy
 * undoes these steps. Page script calls methods on the object exposed as "android". Most of those
 * methods post work to the WebView, start view-model requests or payment SDKs, and answer by
 * loading javascript: URLs such as payResult, handleLocation and scanPileResult. The callbackId
 * field ties a payment started by the page to a result that arrives later, whether by broadcast,
 * activity result or the Alipay SDK, and abcToken does the same for ABC payments.
 */
package com.valsalin.hoocharge.ui.community;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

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
import com.valsalin.hoocharge.entity.HooWebEvent;
import com.valsalin.hoocharge.entity.OpenLoginAuthEvent;
import com.valsalin.hoocharge.entity.PayOrderEntity;
import com.valsalin.hoocharge.entity.WeatherCityEntity;
import com.valsalin.hoocharge.entity.payorder.AlipayOrder;
import com.valsalin.hoocharge.entity.payorder.PayOrderResult;
import com.valsalin.hoocharge.entity.payorder.WXPayOrder;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.map.LocationUtils;
import com.valsalin.hoocharge.support.qiyu.QiyuManager;
import com.valsalin.hoocharge.support.scheme.SchemeUtils;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.support.webview.WebHelper;
import com.valsalin.hoocharge.ui.AbcCallBackActivity;
import com.valsalin.hoocharge.ui.BasePagerFragment;
import com.valsalin.hoocharge.ui.MainTabActivity;
import com.valsalin.hoocharge.ui.ScanActivity;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.ui.common.WebViewParam;
import com.valsalin.hoocharge.util.AdUtils;
import com.valsalin.hoocharge.util.StatisticsUtils;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.util.SystemConfigUtils;
import com.valsalin.hoocharge.viewmodel.WebViewVm;
import com.valsalin.hoocharge.widget.cachewebview.CacheInterceptor;
import com.valsalin.hoocharge.widget.cachewebview.CacheWebView;
import com.valsalin.hoocharge.widget.cachewebview.WebViewCache;
import com.valsalin.hoocharge.wxapi.MyWXApi;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.unionpay.UPPayAssistEx;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import rx.functions.Action1;

/**
 * 社区页面的 WebView Fragment。
 */
public class CommunityFragment extends BasePagerFragment {
    /**
     * Argument key for the page URL. initArguments reads it with no null check, so the fragment's
     * arguments must carry it before initView runs.
     */
    public static final String EXTRA_URL = "extra_url";
    /**
     * Permission request codes handled in onRequestPermissionsResult. The contact-picker result
     * arrives under REQUEST_CODE_GET_CONTACT, and the scan result arrives under the literal 10002
     * used by scanPile.
     */
    public static final int PERMISSION_GET_CONTACT = 1001;
    public static final int PERMISSION_DOWNLOAD_IMAGE = 1002;
    public static final int REQUEST_CODE_GET_CONTACT = 10001;

    /**
     * Built from the final URL, with uid and token added. Supplies the URL that loadPage and
     * refreshPage compare against and the statistics page name. It stays null until initView runs.
     */
    private WebViewParam webViewParam = null;
    /**
     * Created in initArguments. It serves order creation, pay info, WeChat launch and Alipay
     * result parsing, and onDestroy releases it.
     */
    WebViewVm viewModel;
    /**
     * Set in configureWebView. Every answer to the page goes through this view, and its post()
     * moves bridge calls onto its thread.
     */
    private CacheWebView webView;
    private View rootView;
    /**
     * Kept so onDestroy can unregister the same instance registerPayReceiver created.
     */
    private BroadcastReceiver receiver;
    // 回传给页面的支付回调 id
    volatile String callbackId = "";
    // ABC 支付的 token
    private String abcToken;
    /**
     * Written by saveImageToLocal and read later by saveImageToGallery, possibly only after a
     * permission grant comes back through onRequestPermissionsResult.
     */
    private String imageUrl;

    /**
     * Must run after rootView is set, because configureWebView and registerPayReceiver both read
     * it. The WebView is configured before loadPage so the bridge, clients and cache strategy
     * apply to the first load.
     */
    private void initArguments() {
        String url = getArguments().getString(EXTRA_URL);
        Long uid = UserMemoryCache.getInstance().getUid();
        // Both parameters are added only for a logged-in uid, and a parameter already present
        // under "?" or "&" is not added twice. For example, with uid 7 and token t, "/community"
        // becomes "/community?uid=7&token=t", and "/community?a=1" becomes
        // "/community?a=1&uid=7&token=t".
        if (uid != null && url.indexOf("?uid=") < 0 && url.indexOf("&uid=") < 0) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + "uid=" + uid;
        }
        // The '?' test runs again after the uid step, so the token joins with '&' whenever the uid
        // was just added.
        if (uid != null && url.indexOf("?token=") < 0 && url.indexOf("&token=") < 0) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + "token=" + UserMemoryCache.getInstance().getToken();
        }
        webViewParam = WebViewParam.fromUrl(url);
        viewModel = new WebViewVm();
        configureWebView();
        loadPage();
        registerPayReceiver();
        // The isRegistered check prevents a double subscription. Any registration exception is
        // swallowed so page setup still completes.
        try {
            if (!RxBus.getDefault().isRegistered(this)) {
                RxBus.getDefault().register(this);
            }
        } catch (final Exception ex) {
        }
    }

    /**
     * Delivered on the main thread for each HooWebEvent on the bus, including events this page
     * sent itself through postEvent. Name and params are wrapped by toJsString, so any text
     * reaches handleHooEvent as a single-quoted script string.
     */
    @RxSubscribe(observeOnThread = EventThread.MAIN)
    private void handleHooEvent(HooWebEvent event) {
        webView.loadUrl("javascript:handleHooEvent(" + toJsString(event.getEventName()) + "," + toJsString(event.getEventParams()) + ")");
    }

    /**
     * Listens for two in-process broadcasts. A generic PAY result is forwarded as-is, and an ABC
     * result is turned into success or failure.
     */
    private void registerPayReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.valsalin.hoocharge.intent.action.PAY");
        filter.addAction("com.valsalin.hoocharge.intent.action.abc_pay_result");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("com.valsalin.hoocharge.intent.action.PAY".equals(action)) {
                    // A missing result extra becomes -1. The message is reported under whatever
                    // callbackId holds when the broadcast arrives.
                    int result = intent.getIntExtra("result", -1);
                    String message = intent.getStringExtra("message");
                    sendPayResult(callbackId, result, message);
                } else if ("com.valsalin.hoocharge.intent.action.abc_pay_result".equals(action)) {
                    // ABC 支付结果码：0000 为成功，其余为失败
                    String result = intent.getStringExtra("abc_code");
                    String token = intent.getStringExtra("abc_token");
                    // Only a token equal to the one recorded when ABC payment was started is
                    // answered. abcToken is cleared afterwards, so a later broadcast with that
                    // token gets no reply.
                    if (TextUtils.equals(token, abcToken)) {
                        if (TextUtils.equals(result, "0000")) {
                            sendPayResult(callbackId, 1, getString(R.string.account_pay_success));
                        } else {
                            sendPayResult(callbackId, 0, getString(R.string.account_pay_fail));
                        }
                        abcToken = null;
                    }
                }
            }
        };
        // Registered through LocalBroadcastManager, so only broadcasts sent inside this app
        // process reach it.
        LocalBroadcastManager.getInstance(rootView.getContext()).registerReceiver(receiver, filter);
    }

    /**
     * 生成处理下单结果的 Observer
     *
     * @param payType  1：微信支付  2：支付宝支付
     * @param callback 回传给页面的 id
     */
    private DisposableObserver createPayObserver(final int payType, final String callback) {
        // onNext casts the order object according to payType: 1 expects a WXPayOrder and 2 expects
        // an AlipayOrder. Any other payType only removes the observer and dismisses the loading
        // dialog.
        return new DisposableObserver<Object>() {
            @Override
            public void onNext(Object t) {
                // The observer removes itself from the tracked disposables once its single result
                // arrives, and does the same in onError.
                removeDisposable(this);
                dismissLoadingDialog();
                switch (payType) {
                    case 1:
                        if (MyWXApi.canUseWX()) {
                            viewModel.startWXPay((WXPayOrder) t);
                        } else {
                            sendPayResult(callback, 0, getString(R.string.account_not_install_wx_tip));
                        }
                        break;
                    case 2:
                        payByAlipaySdk(callback, ((AlipayOrder) t).getArgs());
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
                dismissLoadingDialog();
                // A failed order request is reported to the page as result 0 with the exception
                // message, under the callback id captured when the observer was made.
                sendPayResult(callback, 0, e
                    .getMessage());
            }

            @Override
            public void onComplete() {
            }
        };
    }

    /**
     * Returns the stored weather city name, or "" when no city info or name is saved, so
     * refreshPage always passes a string.
     */
    private String getWeatherCityName() {
        String cityName = "";
        WeatherCityEntity weatherCityInfo = new SPData().getWeatherCityInfo();
        if (weatherCityInfo != null && !TextUtils.isEmpty(weatherCityInfo.getCityName())) {
            cityName = weatherCityInfo.getCityName();
        }
        return cityName;
    }

    /**
     * http/https 链接在页面内加载；tel: 链接打开拨号；其他链接及以 #externalviewer 结尾的链接交给外部应用打开。
     */
    private boolean shouldOverrideUrl(WebView view, String url) {
        // Returning false for null lets the WebView apply its default handling.
        if (url == null)
            return false;

        // The check is case-insensitive, so "TEL:" also opens the dialer. Returning true stops the
        // WebView from loading the link itself.
        if (url.toLowerCase().startsWith("tel:")) {
            Intent dialIntent = new Intent();
            dialIntent.setAction(Intent.ACTION_DIAL);
            dialIntent.setData(Uri.parse(url));
            startActivity(dialIntent);
            return true;
        } else if (!url.endsWith("#externalviewer")
            && (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://"))) {
            // Plain http or https links without the marker stay in this WebView.
            return false;
        } else {
            // Covers every other scheme and any URL ending in the marker. For a marked web URL,
            // the 15-character "#externalviewer" suffix is cut off before the URL goes to an
            // ACTION_VIEW intent.
            try {
                String link = url;
                if (url.endsWith("#externalviewer")) {
                    link = url.substring(0, url.length() - "#externalviewer".length());
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Can be called from the bridge thread. canOperateUi is checked first, and the UI work is
     * posted to the WebView. Without a stored uid or token the user is only sent to login.
     * Otherwise the user data is cleared first, every activity except MainTabActivity is finished,
     * and then the first-tab switch and token-invalid dialog broadcasts are sent.
     */
    private void handleTokenTimeout(final String message) {
        if (!canOperateUi()) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (!StringUtils.isBlank(message)) {
                    showToast(message);
                }
                Long uid = UserMemoryCache.getInstance().getUid();
                String token = UserMemoryCache.getInstance().getToken();

                if (uid == null || StringUtils.isBlank(token)) {
                    RxBus.getDefault().post(new OpenLoginAuthEvent());
                } else {
                    new UserBiz().clearUserOnTokenTimeOut();
                    MyScreenManager.getInstance().finishAllActivitiesExcept(MainTabActivity.class);
                    LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(
                        new Intent("com.valsalin.hoocharge.intent.action.SWITCH_TO_FIRST_TAB"));

                    LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(
                        new Intent("com.valsalin.hoocharge.intent.action.SHOW_TOKEN_INVALID_DIALOG"));
                }

            }
        });
    }

    class JsCallAndroidMethod {

        private JsCallAndroidMethod() {
        }

        /**
         * The page's callback goes in as prepaidType and action goes in as productCode.
         * startPrepaidPay then also uses the callback as callbackId for the result.
         */
        @JavascriptInterface
        public void aliPrepaid(String order, String callback, String action) {
            startPrepaidPay(order, 2, callback, action);
        }

        /**
         * The same string is both the mall order argument and the id later passed to payResult.
         */
        @JavascriptInterface
        public void alipay(String callback) {
            createOrderAndPay(callback, 2);
        }

        @JavascriptInterface
        public void close() {
            getActivity().finish();
        }

        /**
         * Scheme URLs open unchanged. Other URLs pass through WebActHelper.setHeadHide when
         * showHead is false, and then open through SchemeUtils.
         */
        @JavascriptInterface
        public void forward(String url, boolean showHead) {
            if (SchemeUtils.isScheme(url)) {
                SchemeUtils.openScheme(rootView.getContext(), url);
            } else {
                SchemeUtils.openScheme(rootView.getContext(), !showHead ? WebActHelper.setHeadHide(url) : url);
            }
        }

        /**
         * The location result goes to the page's handleLocation as a status string plus
         * coordinates. A fix at 31.2, 121.5 gives handleLocation('1','31.2','121.5'), and a
         * failure gives '0' with two empty strings.
         */
        @JavascriptInterface
        public void getLocation() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    LocationUtils.getPosition(getActivity(), false, new LocationUtils.OnLocationListener() {
                        @Override
                        public void onFail() {
                            webView.loadUrl("javascript:handleLocation('0','','')");
                        }

                        @Override
                        public void onLocation(double latitude, double longitude) {
                            webView.loadUrl(
                                "javascript:handleLocation('1','" + latitude + "','" + longitude + "')");
                        }
                    });
                }
            });
        }

        /**
         * Shows the bundled failure page. doUpdateVisitedHistory keeps that page out of the back
         * history.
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
         * Both overloads end in handleTokenTimeout. A null message skips the toast because
         * StringUtils.isBlank is checked first.
         */
        @JavascriptInterface
        public void handleLoginTimeout() {
            handleTokenTimeout(null);
        }

        @JavascriptInterface
        public void handleLoginTimeout(String message) {
            handleTokenTimeout(message);
        }

        /**
         * Runs the same clearing as a token timeout with a stored login, without posting to the
         * WebView and without the token-invalid dialog broadcast.
         */
        @JavascriptInterface
        public void loginOut() {
            new UserBiz().clearUserOnTokenTimeOut();
            MyScreenManager.getInstance().finishAllActivitiesExcept(MainTabActivity.class);
            LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(
                new Intent("com.valsalin.hoocharge.intent.action.SWITCH_TO_FIRST_TAB"));
        }


        /**
         * A mini program opens only when MyWXApi.canUseWX passes. Otherwise a toast is shown.
         */
        @JavascriptInterface
        public void openMiniProgram(final String userName, final String path) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (MyWXApi.canUseWX()) {
                        MyWXApi.openMiniProgram(userName, path);
                    } else {
                        showToast("请安装微信或升级到最新的APP版本");
                    }
                }
            });
        }

        /**
         * Fetches pay parameters by order id. callbackId is set inside the posted task and set
         * again in onNext, which overwrites any id another payment stored in between.
         */
        @JavascriptInterface
        public void pay(final String orderId) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    callbackId = orderId;
                    DisposableObserver observer = new DisposableObserver<PayOrderResult>() {
                        @Override
                        public void onNext(PayOrderResult result) {
                            removeDisposable(this);
                            dismissLoadingDialog();
                            callbackId = orderId;

                            // A null or unknown pay type ends with the dialog dismissed and
                            // nothing sent to the page. For Alipay the callback id is the order id
                            // from the server response, not callbackId.
                            Integer payType = result.getPayType();
                            if (payType != null) {
                                switch (payType) {
                                    case 1:
                                        if (MyWXApi.canUseWX()) {
                                            viewModel.startWXPay(result.getPayArgs());
                                        } else {
                                            sendPayResult(callbackId, 0,
                                                getString(R.string.account_not_install_wx_tip));
                                        }
                                        break;
                                    case 2:
                                        payByAlipaySdk(result.getOrderId(),
                                            result.getPayArgs().getArgs());
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            removeDisposable(this);
                            dismissLoadingDialog();
                            // The page gets no payResult on error. Only a HoochargeException
                            // produces a toast.
                            if (e instanceof HoochargeException) {
                                showToast(e
                                    .getMessage());
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    };
                    // The dialog is shown before subscribing and dismissed in both onNext and
                    // onError. The observer is tracked with addDisposable until it removes itself.
                    showLoadingDialog();
                    viewModel.payOrder(orderId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
                    addDisposable(observer);
                }
            });
        }

        /**
         * Unlike pay, callbackId is set on the bridge thread before the task is posted.
         */
        @JavascriptInterface
        public void payOrder(final String orderId) {
            // 支持银联、微信、支付宝、ABC 支付
            callbackId = orderId;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    DisposableObserver payOrderInfoObserver = new DisposableObserver<PayOrderEntity>() {
                        @Override
                        public void onNext(PayOrderEntity entity) {
                            removeDisposable(this);
                            dismissLoadingDialog();
                            // Type codes: 12 starts UnionPay with the entity's tn, 1 WeChat, 2
                            // Alipay under the server's order id, and 14 ABC. A null entity, null
                            // args or another type does nothing further. The UnionPay outcome is
                            // read from the pay_result extra in onActivityResult.
                            if (entity != null && entity.getArgs() != null && entity.getPayType() != null && entity.getPayType() == 12) {
                                UPPayAssistEx.startPay(rootView.getContext(), null, null, entity.getArgs().getTn(), "00");
                            } else if (entity != null && entity.getArgs() != null && entity.getPayType() != null && entity.getPayType() == 1) {
                                if (MyWXApi.canUseWX()) {
                                    viewModel.startWXPay(entity.getArgs());
                                } else {
                                    sendPayResult(callbackId, 0,
                                        getString(R.string.account_not_install_wx_tip));
                                }
                            } else if (entity != null && entity.getArgs() != null && entity.getPayType() != null && entity.getPayType() == 2) {
                                payByAlipaySdk(entity.getOrderId(), entity.getArgs().getArgs());
                            } else if (entity != null && entity.getArgs() != null && entity.getPayType() != null && entity.getPayType() == 14) {
                                // ABC 支付
                                if (d.d.a.a.c(getActivity())) {
                                    // abcToken is stored after launch so registerPayReceiver can
                                    // match the later abc_pay_result broadcast. When the check
                                    // fails, the page gets result -1 with the
                                    // account_not_install_abc_tip text.
                                    d.d.a.a.e(getActivity(), getActivity().getPackageName(), AbcCallBackActivity.class.getName(), "pay", entity.getArgs().getToken());
                                    abcToken = entity.getArgs().getToken();
                                } else {
                                    sendPayResult(callbackId, -1, getString(R.string.account_not_install_abc_tip));
                                    abcToken = null;
                                }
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
                        .subscribe(payOrderInfoObserver);
                    addDisposable(payOrderInfoObserver);
                }
            });
        }

        /**
         * Posting to RxBus also reaches this fragment's handleHooEvent, because initArguments
         * registered it, so the page can hear its own events.
         */
        @JavascriptInterface
        public void postEvent(final String eventName, final String eventParams) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    RxBus.getDefault().post(new HooWebEvent(eventName, eventParams));
                }
            });
        }

        /**
         * Reloads the initial URL, or the failure page when Networks reports no connection.
         */
        @JavascriptInterface
        public void refresh() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    loadPage();
                }
            });
        }

        /**
         * Below Android 11 (API 30), WRITE_EXTERNAL_STORAGE is requested through RxPermissions and
         * the image is saved only when granted. A denial does nothing. From API 30 all-files
         * access is needed. Without it the dialog only opens the settings screen, and the image is
         * not saved in this call.
         */
        @JavascriptInterface
        public void saveImageToLocal(final String url) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    imageUrl = url;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        com.tbruyelle.rxpermissions.RxPermissions.getInstance(getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    saveImageToGallery();
                                }
                            }
                        });
                    } else {
                        if (Environment.isExternalStorageManager()) {
                            saveImageToGallery();
                        } else {
                            // 请求访问所有文件权限
                            CommonDialog.showPromptDialog(webView.getContext(),
                                "提示",
                                "请允许“易能行”访问您设备的上的照片和文件，否则您将无法保存图片到系统相册。",
                                "好的",
                                "",
                                new CommonDialog.PromptCallBack() {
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
                }
            });

        }

        @JavascriptInterface
        public void scanPile() {
            // Request code 10002 matches the scan branch in onActivityResult, which forwards the
            // scanned text through sendScanResult.
            ScanActivity.openForResult(getActivity(), 10002);
        }

        @JavascriptInterface
        public void share(final String shareTitle, final String shareText, final String shareImage, final String platform,
                          final int dialogHide, final String url) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Only "weixin" is handled. Any other platform value gets the
                    // unsupported-platform toast.
                    if (TextUtils.equals(platform, "weixin")) {
                        if (MyWXApi.canUseWX()) {
                            MyWXApi.share(getActivity(), shareTitle, shareText, shareImage, dialogHide, url);
                        } else {
                            showToast("请安装微信或升级到最新的APP版本");
                        }
                    } else {
                        showToast("当前APP版本不支持该平台，请升级到最新的APP版本");
                    }
                }
            });

        }

        @JavascriptInterface
        public void startMallCustomerService(String goodsId, String goodsName, String goodsImage, String link) {
            // Opens customer service through QiyuManager with the goods details. startQiyuService
            // opens it without them.
            QiyuManager.startServiceWithProduct(rootView.getContext(), goodsId, goodsName, goodsImage, link);
        }

        @JavascriptInterface
        public void startQiyuService() {
            QiyuManager.startService(rootView.getContext());
        }

        @JavascriptInterface
        public void vipPackageForAlipay(final String packageId) {
            // callbackId and the observer's callback are both the package id. payType 2 makes
            // onNext cast the result to AlipayOrder and hand its args to payByAlipaySdk.
            callbackId = packageId;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    DisposableObserver observer = createPayObserver(2, packageId);
                    showLoadingDialog();
                    viewModel.createVipPackageOrderByAlipay(packageId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
                    addDisposable(observer);
                }
            });
        }

        @JavascriptInterface
        public void vipPackageForWechatPay(final String packageId) {
            callbackId = packageId;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // payType 1 makes onNext cast to WXPayOrder, or report the
                    // account_not_install_wx_tip text when WeChat is unavailable.
                    DisposableObserver observer = createPayObserver(1, packageId);
                    showLoadingDialog();
                    viewModel.createVipPackageOrderByWX(packageId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
                    addDisposable(observer);
                }
            });
        }

        @JavascriptInterface
        public void wechatPay(String callback) {
            createOrderAndPay(callback, 1);
        }

        @JavascriptInterface
        public void wechatPrepaid(String order, String prepaidType, String productCode) {
            // Arguments are reordered for startPrepaidPay. The page's prepaidType becomes the
            // callbackId that the WeChat result is reported under.
            startPrepaidPay(order, 1, prepaidType, productCode);
        }

        @JavascriptInterface
        public void abcPay(String param) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // callbackId is cleared, so a result for this ABC payment, including the
                    // not-available case, reaches the page with an empty id, ''.
                    callbackId = "";
                    if (d.d.a.a.c(getActivity())) {
                        d.d.a.a.e(getActivity(), getActivity().getPackageName(), AbcCallBackActivity.class.getName(), "pay", param);
                        abcToken = param;
                    } else {
                        sendPayResult(callbackId, -1, getString(R.string.account_not_install_abc_tip));
                        abcToken = null;
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.webview_fragment;
    }

    @Override
    protected boolean useDataBinding() {
        return false;
    }

    /**
     * rootView must be stored before initArguments, which reads it to find the WebView and
     * register the receiver.
     */
    @Override
    protected void initView(View rootView) {
        this.rootView = rootView;
        initArguments();
    }

    /**
     * Ends the statistics page started in onVisible. Errors, such as webViewParam still being
     * null, are logged rather than thrown.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        try {
            if (!TextUtils.isEmpty(webViewParam.getStatisticsPageName())) {
                StatisticsUtils.onPageEnd(webViewParam.getStatisticsPageName());
            }
        } catch (Exception ex) {
            LoggerUtil.error(ex.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_GET_CONTACT:
                if (data != null) {
                    Uri contactData = data.getData();
                    String[] arr = WebViewVm.getPhoneContacts(rootView.getContext(), contactData);
                    // At least two entries are needed: index 0 is sent as the name and index 1 as
                    // the mobile to the page's selectedMobile.
                    if (arr != null && arr.length > 1) {
                        final String name = arr[0];
                        final String mobile = arr[1];
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl(
                                    "javascript:selectedMobile(" + toJsString(name) + "," + toJsString(mobile) + ")");
                            }
                        });
                    }
                }
                break;
            case 10002:// 扫二维码充电扫码回调
                // With no data, null goes to sendScanResult, and toJsString turns it into the
                // script string 'null'.
                String result = (data == null ? null : data.getStringExtra("result"));
                sendScanResult(result);
                break;
        }
        if (data == null) {
            return;
        }

        String payResult = "";
        try {
            // The comparison ignores case. Both "fail" and "cancel" send result 0 with the same
            // failure text. Missing extras make getExtras null, and the resulting exception is
            // silently ignored.
            payResult = data.getExtras().getString("pay_result");
            if (!TextUtils.isEmpty(payResult) && payResult.equalsIgnoreCase("success")) {
                sendPayResult(callbackId, 1, getString(R.string.account_pay_success));
            } else if (!TextUtils.isEmpty(payResult) && payResult.equalsIgnoreCase("fail")) {
                sendPayResult(callbackId, 0, getString(R.string.account_pay_fail));
            } else if (!TextUtils.isEmpty(payResult) && payResult.equalsIgnoreCase("cancel")) {
                sendPayResult(callbackId, 0, getString(R.string.account_pay_fail));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Receiver removal, blanking and destroying the WebView share one try block, so a failure
     * stops the remaining steps there but not the view-model release and RxBus unregistering after
     * it.
     */
    @Override
    public void onDestroy() {
        try {
            LocalBroadcastManager.getInstance(rootView.getContext()).unregisterReceiver(receiver);
            webView.loadUrl("about:blank");
            webView.destroy();
        } catch (Exception e) {
        }
        if (viewModel != null) {
            viewModel.onHostDestroyed();
            viewModel.release();
        }
        try {
            if (RxBus.getDefault().isRegistered(this)) {
                RxBus.getDefault().unregister(this);
            }
        } catch (final Exception ex) {
        }
        super.onDestroy();

    }

    /**
     * If the grant check fails, only the image-download request shows a toast, and nothing else
     * happens. When granted, the contact request opens a phone-number picker whose result returns
     * under REQUEST_CODE_GET_CONTACT.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!viewModel.isGrantedPAllermission(grantResults)) {
            if (requestCode == PERMISSION_DOWNLOAD_IMAGE) {
                showToast("未打开读写权限，请前往系统设置，允许“易能行”读写设备上的照片及文件。");
            }
            return;
        }

        switch (requestCode) {
            case PERMISSION_GET_CONTACT:
                Intent intent = new Intent();
                Uri uri = Uri.parse("content://contacts");
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(uri);
                intent.setType("vnd.android.cursor.dir/phone_v2");
                startActivityForResult(intent, REQUEST_CODE_GET_CONTACT);
                break;
            case PERMISSION_DOWNLOAD_IMAGE:
                // 保存图片到相册
                saveImageToGallery();
                break;
        }
    }

    /**
     * Order on each show: push login state with refreshPage, start statistics, call the page's
     * webWillAppear, then show the community ad dialog when the user is logged in and
     * SystemConfigUtils.isExamine is false.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        refreshPage();
        try {
            if (!TextUtils.isEmpty(webViewParam.getStatisticsPageName())) {
                StatisticsUtils.onPageStart(webViewParam.getStatisticsPageName());
            }
        } catch (Exception ex) {
            LoggerUtil.error(ex.getMessage());
        }
        try {
            webView.loadUrl("javascript:webWillAppear()");
        } catch (Exception ex) {
        }
        // 显示活动弹框
        if (UserMemoryCache.getInstance().isLogin() && !SystemConfigUtils.isExamine()) {
            AdUtils.showAdDialog(getActivity(), AdUtils.AdEnum.COMMUNITY_PAGE.eventName, null);
        }
    }

    /**
     * Runs only while the WebView still shows this fragment's page according to
     * WebHelper.isOwnPage, so the failure page or a page navigated to later is not called. A null
     * uid or token becomes "", giving for example onPageShow('7','t','') with no saved city.
     */
    public void refreshPage() {
        if (webView != null && WebHelper.isOwnPage(webView.getUrl(), webViewParam.getUrl())) {
            webView.loadUrl("javascript:onPageShow('"
                + toSafeString(UserMemoryCache.getInstance().getUid())
                + "','"
                + toSafeString(UserMemoryCache.getInstance().getToken())
                + "','" + getWeatherCityName() + "')");
        }
    }

    /**
     * viewAppear and viewDisappear only forward the host's visibility to same-named page
     * functions. Exceptions are ignored.
     */
    public void viewAppear() {
        try {
            if (webView != null) {
                webView.loadUrl("javascript:viewAppear()");
            }
        } catch (final Exception ex) {
        }
    }

    public void viewDisappear() {
        try {
            if (webView != null) {
                webView.loadUrl("javascript:viewDisappear()");
            }
        } catch (final Exception ex) {
        }
    }

    /**
     * 配置WebView。
     */
    private void configureWebView() {
        // The X5 settings enable script, DOM storage, databases, app cache and file access, turn
        // off zoom, and fix text zoom at 100 percent so system font scaling does not change the
        // page layout.
        webView = (CacheWebView) rootView.findViewById(R.id.common_web_view);
        WebSettings settings = webView.getSettings();

        // 设置支持Javascript
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21, http resources inside an https page are blocked.
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        settings.setTextZoom(100);
        try {
            String ua = settings.getUserAgentString();
            // The suffix goes on the default user agent, so the page's requests carry
            // "/hoocharge/android". If reading or setting it fails, the default agent stays.
            settings.setUserAgentString(ua + "/hoocharge/android");
        } catch (final Exception ex) {

        }

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        JsCallAndroidMethod jsCallAndroidMethod = new JsCallAndroidMethod();
        // Page script reaches the bridge through the global name "android", for example
        // android.payOrder(id).
        webView.addJavascriptInterface(jsCallAndroidMethod, "android");

        WebChromeClient webChromeClient = new WebChromeClient();
        webView.setWebChromeClient(webChromeClient);
        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                // 加载失败页面不记入历史
                if ("file:///android_asset/html/web_load_failure.html".equals(url)) {
                } else {
                    super.doUpdateVisitedHistory(view, url, isReload);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any load error reported through this callback replaces the current page with the
                // bundled failure page.
                view.loadUrl("file:///android_asset/html/web_load_failure.html");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every SSL error cancels the load. No certificate exception is accepted.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return CommunityFragment.this.shouldOverrideUrl(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Returning null from both overloads lets the WebView fetch every request itself.
                return null;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return null;
            }
        };

        webView.setWebViewClient(webViewClient);
        // 配置WebView缓存
        webView.setCacheStrategy(WebViewCache.CacheStrategy.FORCE);
        // Under the FORCE strategy, only URLs that pass WebHelper.isValsalinUrl are cached.
        webView.setCacheInterceptor(new CacheInterceptor() {

            @Override
            public boolean canCache(String url) {
                return WebHelper.isValsalinUrl(url);
            }
        });
    }

    /**
     * Called on first setup and by the page's refresh. Offline, the bundled failure page loads
     * instead of the remote URL.
     */
    private void loadPage() {
        if (Networks.getInstance().isNetConnected()) {
            webView.loadUrl(webViewParam.getUrl());
        } else {
            webView.loadUrl("file:///android_asset/html/web_load_failure.html");
        }
    }

    /**
     * Used by refreshPage so a null uid or token becomes "" rather than "null".
     */
    private String toSafeString(Object o) {
        if (o == null) {
            return "";
        }
        return o.toString();
    }

    private static String toJsString(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder("'");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < 128 && Character.isLetterOrDigit(c)) {
                sb.append(c);
            } else {
                String h = Integer.toHexString(c);
                sb.append("\\u").append("0000".substring(h.length())).append(h);
            }
        }
        return sb.append('\'').toString();
    }

    /**
     * 创建商城订单并支付
     *
     * @param payType 1：微信支付  2：支付宝支付
     */
    private void createOrderAndPay(final String callback, final int payType) {
        this.callbackId = callback;
        webView.post(new Runnable() {
            @Override
            public void run() {
                DisposableObserver observer = createPayObserver(payType, callback);
                switch (payType) {
                    case 1:
                        showLoadingDialog();
                        viewModel.createMallOrderByWX(callback)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                        addDisposable(observer);
                        break;
                    case 2:
                        showLoadingDialog();
                        viewModel.createMallOrderByAli(callback)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                        addDisposable(observer);
                        break;
                }
            }
        });
    }

    /**
     * 发送支付结果到页面
     *
     * @param callback 回传给页面的 id
     * @param result   1：成功 0、-1：失败
     * @param message  支付结果提示语
     */
    void sendPayResult(final String callback, final int result, final String message) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:webWillAppear()");
                webView.loadUrl("javascript:payResult(" + toJsString(callback) + "," + result + "," + toJsString(message) + ")");
            }
        });
    }

    /**
     * 预付款支付
     *
     * @param payType 1：微信支付  2：支付宝支付
     */
    private void startPrepaidPay(String order, final int payType, String prepaidType, String productCode) {
        this.callbackId = prepaidType;
        webView.post(new Runnable() {
            @Override
            public void run() {
                DisposableObserver observer = createPayObserver(payType, callbackId);

                switch (payType) {
                    case 1:
                        viewModel.prepaidByWX(prepaidType, productCode, order)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                        addDisposable(observer);
                        break;
                    case 2:
                        viewModel.prepaidByAli(prepaidType, productCode, order)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                        addDisposable(observer);
                        break;
                }
            }
        });
    }

    /**
     * Downloads the URL stored in imageUrl. Both listener outcomes are posted to the WebView
     * before dismissing the dialog and showing a toast.
     */
    private void saveImageToGallery() {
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

    // 给web页面传递 扫码二维码结果
    private void sendScanResult(final String result) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // A null scan result arrives as 'null'. Scanned text with symbols or non-ASCII
                // characters is escaped by toJsString.
                webView.loadUrl("javascript:scanPileResult(" + toJsString(result) + ")");
            }
        });
    }

    /**
     * 使用支付宝SDK支付
     *
     * @param callback  页面返回id
     * @param orderInfo 支付宝sdk结构体
     */
    final void payByAlipaySdk(final String callback, String orderInfo) {
        DisposableSingleObserver observer = new DisposableSingleObserver<String>() {
            @Override
            public void onSuccess(String value) {
                removeDisposable(this);
                int[] result = viewModel.handleAliPayResult(value);
                if (result != null) {
                    sendPayResult(callback, result[0], getString(result[1]));
                }
            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
                sendPayResult(callback, 0, getString(R.string.account_pay_fail));
            }
        };
        Single.just(orderInfo).subscribeOn(Schedulers.newThread()).map(new Function<String, String>() {
            @Override
            public String apply(String orderInfo) throws Exception {
                return new PayTask(getActivity()).pay(orderInfo, true);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addDisposable(observer);
    }
}
