/*
 * Hosts a web page in a CacheWebView on the main tab screen and gives that page a JavaScript
 * bridge named "android". Through the bridge the page can start payments, scan a pile, share, get
 * the location, open other screens and log out. Payment calls store the page's callback id in
 * payCallbackId and move to the UI thread with webView.post. They then fetch or build order data
 * through WebViewVm and hand off to WeChat, Alipay, UnionPay or the abc path. Later results come
 * back through a local broadcast receiver, through onActivityResult or through startAlipay, and
 * all of them reach the page through sendPayResult. initFragment sets everything up and onDestroy
 * tears it down, while the visibility hooks call JavaScript functions such as onPageShow and
 * webWillAppear.
 */
package com.valsalin.hoocharge.ui.saveMoney;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.biz.UserBiz;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.ImageHelper;
import com.valsalin.hoocharge.common.MyScreenManager;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.common.rxbus.RxBus;
import com.valsalin.hoocharge.common.rxbus.annotation.RxSubscribe;
import com.valsalin.hoocharge.common.rxbus.util.EventThread;
import com.valsalin.hoocharge.common.rxbus.util.LoggerUtil;
import com.valsalin.hoocharge.entity.HooWebEvent;
import com.valsalin.hoocharge.entity.OpenLoginAuthEvent;
import com.valsalin.hoocharge.entity.PayOrderEntity;
import com.valsalin.hoocharge.entity.PayOrderV2Entity;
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
import com.valsalin.hoocharge.support.zhuge.ZhugeEvent;
import com.valsalin.hoocharge.support.zhuge.ZhugeUtils;
import com.valsalin.hoocharge.ui.AbcCallBackActivity;
import com.valsalin.hoocharge.ui.BasePagerFragment;
import com.valsalin.hoocharge.ui.MainTabActivity;
import com.valsalin.hoocharge.ui.ScanActivity;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.ui.common.WebViewParam;
import com.valsalin.hoocharge.ui.pile.ChargeConfirmActivity;
import com.valsalin.hoocharge.util.AdUtils;
import com.valsalin.hoocharge.util.RSAUtils;
import com.valsalin.hoocharge.util.StatisticsUtils;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.util.SystemConfigUtils;
import com.valsalin.hoocharge.viewmodel.WebViewVm;
import com.valsalin.hoocharge.widget.cachewebview.CacheInterceptor;
import com.valsalin.hoocharge.widget.cachewebview.CacheWebView;
import com.valsalin.hoocharge.widget.cachewebview.WebViewCache;
import com.valsalin.hoocharge.wxapi.MyWXApi;
import com.tencent.mm.opensdk.modelpay.PayReq;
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

import java.util.List;

import rx.functions.Action1;

public class SaveMoneyFragment extends BasePagerFragment {
    /**
     * Argument key for the start URL; initFragment reads it to build webViewParam, so the
     * fragment's arguments must contain it.
     */
    public static final String EXTRA_URL = "extra_url";
    /**
     * Request code for the contact picker started from onRequestPermissionsResult;
     * onActivityResult matches it to read the chosen name and number.
     */
    public static final int REQUEST_CODE_GET_CONTACT = 10011;
    /**
     * When this request code is granted, onRequestPermissionsResult opens the contact picker.
     */
    public static final int PERMISSION_GET_CONTACT = 1001;//申请通讯录权限
    /**
     * When this request code is granted, onRequestPermissionsResult saves the image whose URL is
     * held in imageUrl; when it is denied, a toast explains how to allow storage access.
     */
    public static final int PERMISSION_DOWNLOAD_IMAGE = 1002;//申请下载图片权限
    /**
     * Created in registerPayReceiver and unregistered in onDestroy.
     */
    private BroadcastReceiver payResultReceiver;
    /**
     * Stays null until initFragment runs, so any method that reads getUrl before then throws.
     */
    private WebViewParam webViewParam = null;
    /**
     * Holds the page's id for the payment now in progress. Bridge methods write it, and posted
     * runnables, the receiver and onActivityResult read it; volatile makes each write visible to
     * all of these threads. Only one id is held at a time, so a newer payment request overwrites
     * it and any later result is reported under the newer id.
     */
    volatile String payCallbackId = "";

    /**
     * Created in initFragment, and onDestroy releases it.
     */
    WebViewVm viewModel;

    /**
     * saveImageToLocal sets this before any permission check, so saveImageToGallery can read it
     * later from a permission callback.
     */
    private String imageUrl;

    /**
     * Stays null when initView skips setup for a fragment that is not in the tab list.
     */
    private CacheWebView webView;

    /**
     * Token of the abc payment in flight. The receiver reports an abc_pay_result broadcast only
     * when that broadcast's abc_token equals this value, then clears it.
     */
    private String abcToken;

    /**
     * Reached from onActivityResult for request 10012. A null msg becomes the JavaScript string
     * 'null', because escapeJs returns the text "null" and that text is placed inside quotes.
     */
    private void notifyScanResult(final String msg) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:scanPileResult('" + escapeJs(msg) + "')");
            }
        });
    }

    /**
     * Alipay's PayTask.pay blocks until the user finishes, so it runs on a new thread and the
     * result is observed on the main thread. handleAliPayResult maps the raw result to a
     * two-element array; when the array is null, nothing is reported to the page. Any error
     * reports failure (0). The observer is tracked with addDisposable and removes itself once it
     * finishes.
     */
    final void startAlipay(final String callbackId, final String args) {
        DisposableSingleObserver<String> o = new DisposableSingleObserver<String>() {
            @Override
            public void onSuccess(String result) {
                removeDisposable(this);
                // values[0] is the result code passed to the page, and values[1] is a string
                // resource id that getString turns into the message.
                int values[] = viewModel.handleAliPayResult(result);
                if (values != null) {
                    sendPayResult(callbackId, values[0], getString(values[1]));
                }
            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
                sendPayResult(callbackId, 0, getString(R.string.account_pay_fail));
            }
        };
        // Single.just carries the order string into map. subscribeOn moves that map onto a fresh
        // thread, and observeOn brings the result back to the main thread before o runs.
        Single.just(args).subscribeOn(Schedulers.newThread()).map(new Function<String, String>() {
            @Override
            public String apply(String orderInfo) throws Exception {
                PayTask alipay = new PayTask(getActivity());
                return alipay.pay(orderInfo, true);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(o);
        addDisposable(o);
    }

    /**
     * RxBus subscriber that initFragment registers. It receives every HooWebEvent on the bus,
     * including the ones this page sends through postEvent. It passes the escaped name and params
     * to the page's handleHooEvent on the main thread.
     */
    @RxSubscribe(observeOnThread = EventThread.MAIN)
    private void handleHooEvent(HooWebEvent event) {
        webView.loadUrl("javascript:handleHooEvent('" + escapeJs(event.getEventName()) + "','" + escapeJs(event.getEventParams()) + "')");
    }

    /**
     * Listens on the app's local broadcasts for two result channels. The generic PAY action
     * carries an int result and a message. The abc action carries a code and a token. Both are
     * reported against whatever payCallbackId holds when the broadcast arrives.
     */
    private void registerPayReceiver() {
        // init receiver
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.valsalin.hoocharge.intent.action.PAY");
        filter.addAction("com.valsalin.hoocharge.intent.action.abc_pay_result");
        payResultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("com.valsalin.hoocharge.intent.action.PAY".equals(action)) {
                    // A missing "result" extra is reported as -1.
                    int result = intent.getIntExtra("result", -1);
                    String message = intent.getStringExtra("message");
                    sendPayResult(payCallbackId, result, message);
                } else if ("com.valsalin.hoocharge.intent.action.abc_pay_result".equals(action)) {
                    String code = intent.getStringExtra("abc_code");
                    String token = intent.getStringExtra("abc_token");
                    // The result is reported only when the broadcast token matches the token
                    // stored by payOrder, payBiOrder or abcPay. Clearing abcToken afterwards keeps
                    // a later broadcast with the old token from being reported. Only "0000" counts
                    // as success (1); any other code, including null, counts as failure (0).
                    if (TextUtils.equals(token, abcToken)) {
                        if (TextUtils.equals(code, "0000")) {
                            sendPayResult(payCallbackId, 1, getString(R.string.account_pay_success));
                        } else {
                            sendPayResult(payCallbackId, 0, getString(R.string.account_pay_fail));
                        }
                        abcToken = null;
                    }
                }
            }
        };
        // This uses rootView's context, and onDestroy unregisters through the same context, so
        // rootView must already be set, which initView does before initFragment.
        LocalBroadcastManager.getInstance(rootView.getContext())
                .registerReceiver(payResultReceiver, filter);
    }

    /**
     * Reads the saved weather city from SPData. It returns an empty string when nothing is saved
     * or the saved name is empty. refreshPage sends the result to the page's onPageShow.
     */
    private String getWeatherCityName() {
        SPData spData = new SPData();
        WeatherCityEntity savedInfos = spData.getWeatherCityInfo();
        if (savedInfos != null && !TextUtils.isEmpty(savedInfos.getCityName())) {
            return savedInfos.getCityName();
        } else {
            return "";
        }
    }

    //处理拨号或外部浏览器
    private boolean handleUrl(WebView view, String url) {
        if (url == null) return false;
        if (url.toLowerCase().startsWith("tel:")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(url));
            startActivity(intent);
            return true;
        } else {
            boolean externalViewer = url.endsWith("#externalviewer");
            if (externalViewer || !(url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://"))) {
                try {
                    if (externalViewer) {
                        url = url.substring(0, url.length() - 15);
                    }
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return false;
        }
    }

    /**
     * Does nothing when canOperateUi is false. Otherwise it shows the non-blank message. If no
     * user is logged in (uid null or token blank), it only asks for login through
     * OpenLoginAuthEvent. For a logged-in user, it clears the user, closes every screen except
     * MainTabActivity, and broadcasts the switch to the first tab and the token-invalid dialog.
     */
    private void logoutOnTimeout(final String message) {
        if (!canOperateUi()) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (!StringUtils.isBlank(message)) {
                    showToast(message);
                }

                // 判断是否登录
                Long uid = UserMemoryCache.getInstance().getUid();
                String token = UserMemoryCache.getInstance().getToken();
                if (uid == null || StringUtils.isBlank(token)) {
                    RxBus.getDefault().post(new OpenLoginAuthEvent());
                    return;
                }
                UserBiz userBiz = new UserBiz();
                userBiz.clearUserOnTokenTimeOut();

                MyScreenManager.getInstance().finishAllActivitiesExcept(MainTabActivity.class);

                LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(new Intent("com.valsalin.hoocharge.intent.action.SWITCH_TO_FIRST_TAB"));
                LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(new Intent("com.valsalin.hoocharge.intent.action.SHOW_TOKEN_INVALID_DIALOG"));
            }
        });
    }

    /**
     * Turns a null uid or token into an empty string so the page gets '' instead of 'null'. The
     * value is not passed through escapeJs.
     */
    private String toStringOrEmpty(Object object) {
        return object == null ? "" : object.toString();
    }

    // 转义后拼入 javascript 单引号字符串
    private static String escapeJs(String value) {
        if (value == null) {
            return "null";
        }
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * js调用Android的方法
     */
    class JsCallAndroidMethod {

        /**
         * Private, so configureWebView is the only place that creates an instance.
         */
        private JsCallAndroidMethod() {
        }

        @JavascriptInterface
        public void scanPile() {
            // Request code 10012 matches the case in onActivityResult, which passes the "result"
            // extra to notifyScanResult and on to the page's scanPileResult.
            ScanActivity.openForResult(getActivity(), 10012);
        }

        @JavascriptInterface
        public void goFail() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // doUpdateVisitedHistory leaves this page out of the history, so going back
                    // does not return to it.
                    webView.loadUrl("file:///android_asset/html/web_load_failure.html");
                }
            });
        }

        @JavascriptInterface
        public void refresh() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Reloads the configured start URL from webViewParam, not the page currently
                    // shown.
                    loadPage();
                }
            });
        }

        /**
         * 充值
         */
        @JavascriptInterface
        public void wechatPrepaid(String productId, String callbackId, String amount) {
            prepaidPay(productId, 1, callbackId, amount);
        }

        @JavascriptInterface
        public void aliPrepaid(String productId, String callbackId, String amount) {
            prepaidPay(productId, 2, callbackId, amount);
        }

        @JavascriptInterface
        public void wechatPay(String callbackId) {
            // Same payType values as the prepaid methods: 1 is WeChat and 2 is Alipay.
            createOrderAndPay(callbackId, 1);
        }

        @JavascriptInterface
        public void alipay(String callbackId) {
            createOrderAndPay(callbackId, 2);
        }

        @JavascriptInterface
        public void vipPackageForWechatPay(String callbackId) {
            // Stored before posting, so a result that arrives through the receiver or
            // onActivityResult is reported under this id.
            payCallbackId = callbackId;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    DisposableObserver<WXPayOrder> o = createPayObserver(1, callbackId);
                    showLoadingDialog();
                    viewModel.createVipPackageOrderByWX(callbackId).observeOn(AndroidSchedulers.mainThread()).subscribe(o);
                    addDisposable(o);
                }
            });

        }

        @JavascriptInterface
        public void vipPackageForAlipay(String callbackId) {
            payCallbackId = callbackId;
            webView.post(new Runnable() {

                @Override
                public void run() {
                    DisposableObserver<AlipayOrder> o = createPayObserver(2, callbackId);
                    showLoadingDialog();
                    viewModel.createVipPackageOrderByAlipay(callbackId).observeOn(AndroidSchedulers.mainThread()).subscribe(o);
                    addDisposable(o);
                }
            });
        }

        /**
         * 创建支付结果观察者
         */
        private DisposableObserver createPayObserver(final int payType, final String callbackId) {
            DisposableObserver<?> o = new DisposableObserver<Object>() {
                @Override
                public void onNext(Object o) {
                    // Removes itself on the first item. onComplete is empty because everything is
                    // handled here.
                    removeDisposable(this);
                    dismissLoadingDialog();
                    switch (payType) {
                        case 1:
                            if (MyWXApi.canUseWX()) {
                                WXPayOrder wxArgs = (WXPayOrder) o;
                                viewModel.startWXPay(wxArgs);
                            } else {
                                sendPayResult(callbackId, 0, getString(R.string.account_not_install_wx_tip));
                            }
                            break;
                        case 2:
                            AlipayOrder alipayArgs = (AlipayOrder) o;
                            startAlipay(callbackId, alipayArgs.getArgs());
                            break;
                        default:

                            break;
                    }
                }

                @Override
                public void onError(Throwable e) {
                    removeDisposable(this);
                    dismissLoadingDialog();
                    sendPayResult(callbackId, 0, e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            };
            return o;
        }

        /**
         * 创建订单并支付
         */
        private void createOrderAndPay(final String callbackId, final int payType) {
            payCallbackId = callbackId;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    DisposableObserver<?> o = createPayObserver(payType, callbackId);
                    switch (payType) {
                        case 1:
                            showLoadingDialog();
                            viewModel.createMallOrderByWX(callbackId).observeOn(AndroidSchedulers.mainThread()).subscribe((DisposableObserver<WXPayOrder>) o);
                            addDisposable(o);
                            break;
                        case 2:
                            showLoadingDialog();
                            viewModel.createMallOrderByAli(callbackId).observeOn(AndroidSchedulers.mainThread()).subscribe((DisposableObserver<AlipayOrder>) o);
                            addDisposable(o);
                            break;
                        default:
                            break;

                    }
                }
            });
        }

        /**
         * 充值
         */
        private void prepaidPay(final String productId, final int payType, final String callbackId, final String amount) {
            payCallbackId = callbackId;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    DisposableObserver<?> o = createPayObserver(payType, callbackId);
                    switch (payType) {
                        case 1:
                            viewModel.prepaidByWX(callbackId, amount, productId).observeOn(AndroidSchedulers.mainThread()).subscribe((DisposableObserver<WXPayOrder>) o);
                            addDisposable(o);
                            break;
                        case 2:
                            viewModel.prepaidByAli(callbackId, amount, productId).observeOn(AndroidSchedulers.mainThread()).subscribe((DisposableObserver<AlipayOrder>) o);
                            addDisposable(o);
                            break;
                        default:

                            break;
                    }
                }
            });
        }

        /**
         * The page supplies every signed field, and they are copied into a PayReq as they are.
         * This method sends a result to the page only when WeChat cannot be used; in that case it
         * reports 0.
         */
        @JavascriptInterface
        public void payWechat(String callbackId, String appid, String sign,
                              String partnerId, String prepayId, String nonceStr,
                              String timeStamp, String packageValue) {
            payCallbackId = callbackId;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (MyWXApi.canUseWX()) {
                        PayReq payReq = new PayReq();
                        payReq.appId = appid;
                        payReq.sign = sign;
                        payReq.partnerId = partnerId;
                        payReq.prepayId = prepayId;
                        payReq.nonceStr = nonceStr;
                        payReq.timeStamp = timeStamp;
                        payReq.packageValue = packageValue;
                        MyWXApi.getWXAPI().sendReq(payReq);
                    } else {
                        sendPayResult(payCallbackId, 0, getString(R.string.account_not_install_wx_tip));
                    }
                }
            });
        }

        /**
         * args is the order string already prepared by the page, and it goes straight to PayTask
         * through startAlipay.
         */
        @JavascriptInterface
        public void payAli(String callbackId, String args) {
            payCallbackId = callbackId;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    startAlipay(callbackId, args);
                }
            });
        }

        /**
         * Starts UnionPay with the page's tn and the fixed mode "00". This method sends no result
         * itself. onActivityResult is where this file reads a returned "pay_result" extra.
         */
        @JavascriptInterface
        public void payYsf(String callbackId, final String tn) {
            payCallbackId = callbackId;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    String serverMode = "00";
                    UPPayAssistEx.startPay(getActivity(), null, null, tn, serverMode);
                }
            });
        }

        /**
         * Puts the page's event on RxBus. handleHooEvent in this fragment also subscribes, so the
         * event comes back to the page's handleHooEvent along with any other subscribers.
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
         * The page gets handleLocation('1', lat, lng) on success and handleLocation('0','','') on
         * failure. onRefuse and onRequest send nothing, so the page gets no reply in those cases.
         */
        @JavascriptInterface
        public void getLocation() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    LocationUtils.getPosition(getActivity(), false, new LocationUtils.OnLocationListener() {
                        @Override
                        public void onLocation(double latitude, double longitude) {
                            webView.loadUrl("javascript:handleLocation('1','" + latitude + "','" + longitude + "')");
                        }

                        @Override
                        public void onFail() {
                            webView.loadUrl("javascript:handleLocation('0','','')");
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
         * App scheme URLs open as they are. For other URLs, isNeedHideTitle set to true passes the
         * URL unchanged, and false passes it through WebActHelper.setHeadHide before openScheme.
         */
        @JavascriptInterface
        public void forward(String url, boolean isNeedHideTitle) {
            //如果是app内部的scheme跳转
            if (SchemeUtils.isScheme(url)) {
                SchemeUtils.openScheme(rootView.getContext(), url);
            } else {
                SchemeUtils.openScheme(rootView.getContext(), isNeedHideTitle ? url : WebActHelper.setHeadHide(url));
            }

        }

        /**
         * Routes the URL the same way as forward, using the activity as context, then finishes the
         * host activity.
         */
        @JavascriptInterface
        public void forwardWithClose(String url, boolean isNeedHideTitle) {
            if (SchemeUtils.isScheme(url)) {
                SchemeUtils.openScheme(getActivity(), url);
            } else {
                SchemeUtils.openScheme(getActivity(), isNeedHideTitle ? url : WebActHelper.setHeadHide(url));
            }
            getActivity().finish();
        }

        /**
         * Opens the mini program only when MyWXApi reports that WeChat can be used; otherwise it
         * shows a toast.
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
         * Reports the charge route with a fixed label, then opens ChargeConfirmActivity with orgID
         * only.
         */
        @JavascriptInterface
        public void startCharge(String orgID, String connectorID, String pileSerialNo) {
            ZhugeUtils.reportChargeRoute("充电记录页");
            ChargeConfirmActivity.startChargeConfirmActivity(getActivity(), orgID);
        }

        /**
         * 如果用户已登录，则返回uid和token，否则返回空字符串；不是我们的页面则不返回
         */
        @JavascriptInterface
        public void getUidAndToken() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (!WebHelper.isOwnPage(webView.getUrl(), webViewParam.getUrl())) {
                        return;
                    }
                    String uidToken = "javascript:onGetUidAndTokenResult('" + toStringOrEmpty(UserMemoryCache.getInstance().getUid())
                            + "','"
                            + toStringOrEmpty(UserMemoryCache.getInstance().getToken())
                            + "')";
                    webView.loadUrl(uidToken);
                }
            });

        }

        /**
         * Runs on the calling thread and finishes whichever activity hosts this fragment.
         */
        @JavascriptInterface
        public void close() {
            getActivity().finish();
        }

        /**
         * Only the "weixin" type shares, and only when WeChat can be used. Every other type shows
         * an upgrade toast.
         */
        @JavascriptInterface
        public void share(final String title, final String content, final String url, final String type, final int scene, final String imageUrl) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.equals(type, "weixin")) {
                        if (MyWXApi.canUseWX()) {
                            MyWXApi.share(getActivity(), title, content, url, scene, imageUrl);
                        } else {
                            showToast("请安装微信或升级到最新的APP版本");
                        }
                    } else {
                        showToast("当前APP版本不支持该平台，请升级到最新的APP版本");
                    }
                }
            });

        }

        /**
         * 按订单号支付
         */
        @JavascriptInterface
        public void pay(final String orderId) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    payCallbackId = orderId;
                    DisposableObserver<PayOrderResult> o = new DisposableObserver<PayOrderResult>() {
                        @Override
                        public void onNext(PayOrderResult result) {
                            removeDisposable(this);
                            dismissLoadingDialog();
                            payCallbackId = orderId;
                            Integer payType = result.getPayType();
                            if (payType != null) {
                                if (payType == 1) {
                                    if (MyWXApi.canUseWX()) {
                                        viewModel.startWXPay(result.getPayArgs());
                                    } else {
                                        sendPayResult(payCallbackId, 0, getString(R.string.account_not_install_wx_tip));
                                    }
                                } else if (payType == 2) {
                                    startAlipay(result.getOrderId(), result.getPayArgs().getArgs());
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
                    viewModel.payOrder(orderId).observeOn(AndroidSchedulers.mainThread()).subscribe(o);
                    addDisposable(o);
                }
            });
        }

        /**
         * 支付订单信息
         */
        @JavascriptInterface
        public void payOrder(final String callbackId) {
            payCallbackId = callbackId;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // When RSAUtils.sKey is empty, getPrivateKey is called before the request
                    // starts; decryptLong reads sKey later, in onNext.
                    if (TextUtils.isEmpty(RSAUtils.sKey)) {
                        RSAUtils.getPrivateKey();
                    }
                    DisposableObserver<PayOrderV2Entity> o = new DisposableObserver<PayOrderV2Entity>() {
                        @Override
                        public void onNext(PayOrderV2Entity payOrderV2Entity) {
                            removeDisposable(this);

                            if (payOrderV2Entity != null && !TextUtils.isEmpty(payOrderV2Entity.getArgs())) {
                                String jsonStr = RSAUtils.decryptLong(payOrderV2Entity.getArgs(), RSAUtils.sKey);
                                Gson gson = new Gson();
                                PayOrderEntity.ArgsBean object = gson.fromJson(jsonStr, PayOrderEntity.ArgsBean.class);

                                if (payOrderV2Entity.getPayType() != null && payOrderV2Entity.getPayType() == 12) {
                                    UPPayAssistEx.startPay(getActivity(), null, null, object.getTn(), "00");
                                } else if (payOrderV2Entity.getPayType() != null && payOrderV2Entity.getPayType() == 1) {
                                    if (MyWXApi.canUseWX()) {
                                        viewModel.startWXPay(object);
                                    } else {
                                        sendPayResult(payCallbackId, 0, getString(R.string.account_not_install_wx_tip));
                                    }
                                } else if (payOrderV2Entity.getPayType() != null && (payOrderV2Entity.getPayType() == 2 || payOrderV2Entity.getPayType() == 30)) {
                                    // Alipay results are reported under the order id from the
                                    // response, not under callbackId.
                                    startAlipay(payOrderV2Entity.getOrderId(), object.getArgs());
                                } else if (payOrderV2Entity.getPayType() != null && payOrderV2Entity.getPayType() == 14) {
                                    // When this check passes, the token is handed off and kept in
                                    // abcToken so that the receiver can match the later broadcast.
                                    // When it fails, the page gets -1 with the not-installed
                                    // message and abcToken is cleared.
                                    if (d.d.a.a.c(getActivity())) {
                                        d.d.a.a.e(getActivity(), getActivity().getPackageName(), AbcCallBackActivity.class.getName(),
                                                "pay", object.getToken());
                                        abcToken = object.getToken();
                                    } else {
                                        sendPayResult(payCallbackId, -1, getString(R.string.account_not_install_abc_tip));
                                        abcToken = null;
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            removeDisposable(this);
                            if (e instanceof HoochargeException) {
                                showToast(e.getMessage());
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    };
                    viewModel.getPayInfoByOrderIdV2(callbackId).observeOn(AndroidSchedulers.mainThread()).subscribe(o);
                    addDisposable(o);

                }
            });

        }

        /**
         * 获取BI支付订单信息
         */
        @JavascriptInterface
        public void payBiOrder(final String callbackId) {
            payCallbackId = callbackId;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(RSAUtils.sKey)) {
                        RSAUtils.getPrivateKey();
                    }
                    DisposableObserver<PayOrderV2Entity> o = new DisposableObserver<PayOrderV2Entity>() {
                        @Override
                        public void onNext(PayOrderV2Entity payOrderV2Entity) {
                            removeDisposable(this);

                            if (payOrderV2Entity != null && !TextUtils.isEmpty(payOrderV2Entity.getArgs())) {
                                String jsonStr = RSAUtils.decryptLong(payOrderV2Entity.getArgs(), RSAUtils.sKey);
                                Gson gson = new Gson();
                                PayOrderEntity.ArgsBean object = gson.fromJson(jsonStr, PayOrderEntity.ArgsBean.class);

                                if (payOrderV2Entity.getPayType() != null && payOrderV2Entity.getPayType() == 12) {
                                    UPPayAssistEx.startPay(getActivity(), null, null, object.getTn(), "00");
                                } else if (payOrderV2Entity.getPayType() != null && payOrderV2Entity.getPayType() == 1) {
                                    if (MyWXApi.canUseWX()) {
                                        viewModel.startWXPay(object);
                                    } else {
                                        sendPayResult(payCallbackId, 0, getString(R.string.account_not_install_wx_tip));
                                    }
                                } else if (payOrderV2Entity.getPayType() != null && payOrderV2Entity.getPayType() == 2) {
                                    startAlipay(payOrderV2Entity.getOrderId(), object.getArgs());
                                } else if (payOrderV2Entity.getPayType() != null && payOrderV2Entity.getPayType() == 14) {
                                    // The same abc handoff as in payOrder: a match stores the
                                    // token for the receiver, and a failed check reports -1.
                                    if (d.d.a.a.c(getActivity())) {
                                        d.d.a.a.e(getActivity(), getActivity().getPackageName(), AbcCallBackActivity.class.getName(),
                                                "pay", object.getToken());
                                        abcToken = object.getToken();
                                    } else {
                                        sendPayResult(payCallbackId, -1, getString(R.string.account_not_install_abc_tip));
                                        abcToken = null;
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            removeDisposable(this);
                            if (e instanceof HoochargeException) {
                                showToast(e.getMessage());
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    };
                    viewModel.getBIPayInfoByOrderId(callbackId).observeOn(AndroidSchedulers.mainThread()).subscribe(o);
                    addDisposable(o);

                }
            });

        }

        @JavascriptInterface
        public void abcPay(final String tn) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    payCallbackId = "";
                    if (d.d.a.a.c(getActivity())) {
                        d.d.a.a.e(getActivity(), getActivity().getPackageName(), AbcCallBackActivity.class.getName(),
                                "pay", tn);
                        abcToken = tn;
                    } else {
                        sendPayResult(payCallbackId, -1, getString(R.string.account_not_install_abc_tip));
                        abcToken = null;
                    }
                }
            });
        }

        @JavascriptInterface
        public void gotoCustomerService(final String params) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // WeChat must be initialized and installed, and must report a supported API
                    // level above the fixed threshold. Otherwise the user gets an upgrade toast.
                    if (MyWXApi.isInitialized() && MyWXApi.getWXAPI().isWXAppInstalled()
                            && MyWXApi.getWXAPI().getWXAppSupportAPI() > 671090490) {
                        MyWXApi.openWechatService(params);
                    } else {
                        showToast("请安装微信或升级到最新的APP版本");
                    }
                }
            });
        }

        @JavascriptInterface
        public void backToMain() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    MyScreenManager.getInstance().finishAllActivitiesExcept(MainTabActivity.class);
                }
            });

        }

        /**
         * Only "moveCarAppeal" and "lockRepair" send a broadcast; any other name is ignored.
         */
        @JavascriptInterface
        public void taskDone(String taskName) {
            if ("moveCarAppeal".equals(taskName)) {
                LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(new Intent("com.valsalin.hoocharge.intent.action.MOVE_CAR_APPEAL_SUCCESS"));
            } else if ("lockRepair".equals(taskName)) {
                LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(new Intent("com.valsalin.hoocharge.intent.action.GROUND_LOCK_APPEAL_SUCCESS"));
            }

        }

        /**
         * Overload for a page call without a message; the null message means no toast is shown.
         */
        @JavascriptInterface
        public void handleLoginTimeout() {
            logoutOnTimeout(null);

        }

        @JavascriptInterface
        public void handleLoginTimeout(String message) {
            logoutOnTimeout(message);
        }

        /**
         * Unlike logoutOnTimeout, this runs on the calling thread, skips the login check, and does
         * not broadcast the token-invalid dialog.
         */
        @JavascriptInterface
        public void loginOut() {
            new UserBiz().clearUserOnTokenTimeOut();
            MyScreenManager.getInstance().finishAllActivitiesExcept(MainTabActivity.class);
            LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(new Intent("com.valsalin.hoocharge.intent.action.SWITCH_TO_FIRST_TAB"));
        }

        /**
         * Below Android 11 (R), it requests WRITE_EXTERNAL_STORAGE and saves only if that is
         * granted. On R and later, it needs all-files access. Without that access, a dialog can
         * open the settings screen, but no save follows until the page calls again.
         */
        @JavascriptInterface
        public void saveImageToLocal(String url) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    imageUrl = url;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        com.tbruyelle.rxpermissions.RxPermissions.getInstance(getActivity())
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Action1<Boolean>() {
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
                            CommonDialog.showPromptDialog(webView.getContext(), "提示", "请允许“汇充电”访问您设备的上的照片和文件，" +
                                    "否则您将无法保存图片到系统相册。", "好的", "", new CommonDialog.PromptCallBack() {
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
        public void startMallCustomerService(String customName, String phoneUrl, String token, String seviceUrl) {
            // Runs on the calling thread and passes the page's four values straight to
            // QiyuManager.
            QiyuManager.startServiceWithProduct(rootView.getContext(), customName, phoneUrl, token, seviceUrl);
        }

        @JavascriptInterface
        public void startQiyuService() {
            QiyuManager.startService(rootView.getContext());
        }

    }

    /**
     * This is the only place that sets pageShown, so onVisible calls made before this one never
     * show the ad dialog.
     */
    @Override
    protected void onUserVisibleHintUnchanged() {
        super.onUserVisibleHintUnchanged();
        pageShown = true;
        onVisible();
    }

    private boolean pageShown = false;

    /**
     * When this fragment is not one of MainTabActivity's tab fragments, it removes itself and
     * skips setup. rootView, webView, viewModel and webViewParam then stay null, which is why the
     * later hooks null-check or swallow exceptions.
     */
    @Override
    protected void initView(View rootView) {
        if (isNotTabFragment()) {
            if (getActivity() != null && getActivity() instanceof MainTabActivity) {
                ((MainTabActivity) getActivity()).removeFragment(this);
            }
            return;
        }

        this.rootView = rootView;
        initFragment();
    }

    /**
     * Matches by identity against the activity's tab list. It returns true when the host is not
     * MainTabActivity or the list is null.
     */
    private boolean isNotTabFragment() {
        boolean isNot = true;
        if (getActivity() instanceof MainTabActivity) {
            List tabFragment = ((MainTabActivity) getActivity()).getTabFragmentList();
            if (tabFragment != null) {
                for (int i = 0; i < tabFragment.size(); i++) {
                    if (this == tabFragment.get(i)) {
                        isNot = false;
                        break;
                    }
                }
            }
        }
        return isNot;
    }

    /**
     * Loads the configured start URL. initFragment calls it after configureWebView, so the bridge
     * and clients are already in place.
     */
    private void loadPage() {
        webView.loadUrl(webViewParam.getUrl());
    }

    /**
     * Ends the statistics page and the Zhuge stay-time track that onVisible started.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        try {
            if (!TextUtils.isEmpty(webViewParam.getStatisticsPageName())) {
                StatisticsUtils.onPageEnd(webViewParam.getStatisticsPageName());
            }
        } catch (Exception e) {
            LoggerUtil.error(e.getMessage());
        }
        ZhugeUtils.endTrack(ZhugeEvent.SAVE_MONEY_STAY_TIME.eventName, null);

    }

    /**
     * Calls refreshPage, starts statistics, calls webWillAppear, maybe shows an ad, and starts the
     * stay-time track, in that order. The outer catch means any throw skips the steps after it
     * without reporting it. The ad needs pageShown, a logged-in user and isExamine returning
     * false.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        try {
            refreshPage();
            try {
                if (!TextUtils.isEmpty(webViewParam.getStatisticsPageName())) {
                    StatisticsUtils.onPageStart(webViewParam.getStatisticsPageName());
                }
            } catch (Exception e) {
                LoggerUtil.error(e.getMessage());
            }
            try {
                webView.loadUrl("javascript:webWillAppear()");
            } catch (Exception e) {
            }
            if (pageShown && UserMemoryCache.getInstance().isLogin() && !SystemConfigUtils.isExamine()) {
                AdUtils.showAdDialog(getActivity(), AdUtils.AdEnum.SAVE_MONEY_PAGE.eventName, null);
            }
            ZhugeUtils.startTrack(ZhugeEvent.SAVE_MONEY_STAY_TIME.eventName);
        } catch (Exception e) {
        }
    }

    /**
     * Only the configured site gets the uid and token. Of the three values, only the weather city
     * goes through escapeJs.
     */
    public void refreshPage() {
        if (webView != null && WebHelper.isOwnPage(webView.getUrl(), webViewParam.getUrl())) {
            webView.loadUrl("javascript:onPageShow" +
                    "('" + toStringOrEmpty(UserMemoryCache.getInstance().getUid()) + "'," + "'" + toStringOrEmpty(UserMemoryCache.getInstance().getToken())
                    + "','" + escapeJs(getWeatherCityName()) + "')");
        }
    }

    /**
     * Null-checked and wrapped in a try, so it is harmless before setup or after the WebView is
     * destroyed.
     */
    public void viewAppear() {
        try {
            if (webView != null) {
                webView.loadUrl("javascript:viewAppear()");
            }
        } catch (Exception e) {
        }
    }

    public void viewDisappear() {
        try {
            if (webView != null) {
                webView.loadUrl("javascript:viewDisappear()");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets up JavaScript, storage and caching, then registers the bridge and the clients that
     * redirect load errors to the local failure page. It must run before loadPage so these are in
     * place for the first load.
     */
    private void configureWebView() {
        //初始化WebView
        webView = (CacheWebView) rootView.findViewById(R.id.common_web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 不允许混合内容
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);

        // 默认缓存模式
        settings.setCacheMode(-1);
        settings.setAllowFileAccess(true);
        settings.setTextZoom(100);

        try {
            // Appends "/hoocharge/android" to the default User-Agent string. If that throws, the
            // default string is kept.
            settings.setUserAgentString(settings.getUserAgentString() + "/hoocharge/android");
        } catch (Exception e3) {
        }

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        //设置js事件对象
        webView.addJavascriptInterface(new JsCallAndroidMethod(), "android");

        WebChromeClient wvcc = new WebChromeClient();
        webView.setWebChromeClient(wvcc);

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // True means the URL was sent to another app, or to the dialer, and the WebView
                // skips it.
                return handleUrl(view, url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
                // 打开错误页面，不写入浏览历史
                if (!"file:///android_asset/html/web_load_failure.html".equals(url)) {
                    super.doUpdateVisitedHistory(webView, url, isReload);
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Every reported load error replaces the view with the local failure page.
                super.onReceivedError(view, errorCode, description, failingUrl);
                view.loadUrl("file:///android_asset/html/web_load_failure.html");
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                // Returning null lets the WebView load every request normally.
                return null;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest url) {
                return null;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling stops the load for every certificate error.
                sslErrorHandler.cancel();

            }
        };
        webView.setWebViewClient(webViewClient);

        // 处理离线数据
        webView.setCacheStrategy(WebViewCache.CacheStrategy.FORCE);
        webView.setCacheInterceptor(new CacheInterceptor() {
            @Override
            public boolean canCache(String url) {
                return WebHelper.isValsalinUrl(url);
            }
        });
    }

    private View rootView;

    /**
     * Parses the start URL, creates the view model, configures the WebView, loads the page,
     * registers the pay receiver and subscribes to RxBus, in that order. getArguments must be
     * non-null.
     */
    private void initFragment() {
        webViewParam = WebViewParam.fromUrl(getArguments().getString(EXTRA_URL));

        viewModel = new WebViewVm();
        configureWebView();
        loadPage();
        registerPayReceiver();

        try {
            // isRegistered keeps a repeated call from registering twice. A registration failure is
            // ignored.
            if (!RxBus.getDefault().isRegistered(this)) {
                RxBus.getDefault().register(this);
            }
        } catch (Exception e) {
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
     * Handles the scan result (10012) and the contact pick, then checks every result with a
     * non-null extra for a "pay_result". "success" in any letter case reports 1; "fail" and
     * "cancel" both report 0 with the failure text; any other value reports nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent extra) {
        super.onActivityResult(requestCode, resultCode, extra);
        switch (requestCode) {
            case 10012: {
                notifyScanResult(extra == null ? null : extra.getStringExtra("result"));
                break;
            }
            case REQUEST_CODE_GET_CONTACT: {
                if (extra == null) {
                    break;
                }
                String[] contacts = null;
                Uri uri = extra.getData();
                // The contact is used only when the array holds at least a name at index 0 and a
                // number at index 1.
                contacts = WebViewVm.getPhoneContacts(rootView.getContext(), uri);
                if (contacts != null && contacts.length > 1) {
                    final String name = contacts[0];
                    final String mobile = contacts[1];
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:selectedMobile('" + escapeJs(name) + "','" + escapeJs(mobile) + "')");
                        }
                    });
                }
                break;
            }
        }
        if(extra == null) {
            return;
        }
        try {
            // getExtras returns null when there are no extras. The resulting NullPointerException
            // is caught, so nothing is reported.
            Bundle data = extra.getExtras();
            String result = data.getString("pay_result");
            if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("success")) {
                sendPayResult(payCallbackId, 1, getString(R.string.account_pay_success));
            } else if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("fail")) {
                sendPayResult(payCallbackId, 0, getString(R.string.account_pay_fail));
            } else if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("cancel")) {
                sendPayResult(payCallbackId, 0, getString(R.string.account_pay_fail));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each step is guarded because rootView, webView and viewModel are null when initView skipped
     * setup. Loading about:blank before destroy stops the current page first.
     */
    @Override
    public void onDestroy() {
        try {
            LocalBroadcastManager.getInstance(rootView.getContext()).unregisterReceiver(payResultReceiver);
            webView.loadUrl("about:blank");
            webView.destroy();
        } catch (Exception e) {
            // ignore
        }
        if (viewModel != null) {
            viewModel.onHostDestroyed();
            viewModel.release();
        }
        try {
            if (RxBus.getDefault().isRegistered(this)) {
                RxBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Posts to the UI thread so callers on any thread can use it. It calls webWillAppear before
     * payResult. For example, sendPayResult("42", 1, "ok") loads
     * javascript:payResult('42',1,'ok').
     */
    final void sendPayResult(final String callbackId, final int result, final String message) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:webWillAppear()");
                webView.loadUrl("javascript:payResult" +
                        "('" + escapeJs(callbackId) + "'," + result + ",'" + escapeJs(message) + "')");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When the request is denied, only the image permission shows a toast, and nothing else
        // happens for either code.
        if (!viewModel.isGrantedPAllermission(grantResults)) {
            if (requestCode == PERMISSION_DOWNLOAD_IMAGE) {
                showToast("未打开读写权限，请前往系统设置，允许“汇充电”读写设备上的照片及文件。");
            }
            return;
        }
        switch (requestCode) {
            case PERMISSION_GET_CONTACT:
                //成功
                Intent intent = new Intent();
                // Opens the contact picker limited to phone entries; onActivityResult reads the
                // picked name and number under REQUEST_CODE_GET_CONTACT.
                Uri uri = Uri.parse("content://contacts");
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(uri);
                intent.setType("vnd.android.cursor.dir/phone_v2");
                startActivityForResult(intent, REQUEST_CODE_GET_CONTACT);
                break;
            case PERMISSION_DOWNLOAD_IMAGE:
                //成功
                saveImageToGallery();
                break;
        }
    }

    /**
     * Downloads imageUrl into the gallery. The listener may call back off the UI thread, so both
     * outcomes post to webView before dismissing the dialog and showing the toast.
     */
    private void saveImageToGallery() {
        showLoadingDialog();
        ImageHelper.saveImageToGallerys(imageUrl, new ImageHelper.DownloadListener() {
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
        });
    }
}
