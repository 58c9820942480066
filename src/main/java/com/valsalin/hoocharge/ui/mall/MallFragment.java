/*
 * Shows a mall web page in a cached WebView inside a pager tab, and exposes a JavaScript bridge
 * named "android" that the page uses for navigation, login data, location, sharing, scanning,
 * saving images and payments. A payment request goes through WebViewVm to fetch or create an
 * order, then starts the matching WeChat, Alipay, UnionPay or d.d.a.a flow. Results come back
 * through the Alipay observer, local broadcasts or onActivityResult, and notifyPayResult passes
 * each one to the page's payResult function. pendingOrderId and abcPayToken are the shared state
 * that ties a started payment to its later result. initView must run first: through initPage it
 * builds the URL, creates webViewVm, configures the WebView and registers the pay receiver and the
 * RxBus subscription, and onDestroy undoes these steps.
 */
package com.valsalin.hoocharge.ui.mall;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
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
import com.valsalin.hoocharge.common.Networks;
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
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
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
 * Fragment that hosts the mall page; the base class supplies the layout hooks, visibility
 * callbacks, disposable tracking, loading dialogs and toasts used throughout.
 */
@SuppressWarnings("deprecation")
public class MallFragment extends BasePagerFragment {

    /**
     * Parsed from the final page URL in initPage; loadPageUrl, refreshPage, the uid/token bridge
     * check and the statistics calls all read it, so none of them may run before initPage.
     */
    private WebViewParam webViewParam = null;
    /**
     * Order id of the payment in progress. It is written by bridge methods and read later by
     * result handlers on the UI thread, which is why it is volatile; an empty string means no
     * order id is known, as abcPay sets it.
     */
    volatile String pendingOrderId = "";
    public static final String EXTRA_URL = "extra_url";

    /**
     * URL handed from saveImageToLocal to saveImageToGallery, which may run later after a
     * permission grant, so the URL must outlive the bridge call.
     */
    private String pendingSaveImageUrl;
    /**
     * Token of the d.d.a.a payment in progress; the abc_pay_result broadcast is acted on only when
     * its abc_token matches this value, and the value is cleared once a result is reported.
     */
    private String abcPayToken;
    /**
     * Request codes shared between permission requests and onRequestPermissionsResult;
     * REQUEST_CODE_GET_CONTACT is the activity request code for the contact picker handled in
     * onActivityResult.
     */
    public static final int PERMISSION_DOWNLOAD_IMAGE = 1002;
    public static final int PERMISSION_GET_CONTACT = 1001;
    public static final int REQUEST_CODE_GET_CONTACT = 10021;

    private CacheWebView webView;
    /**
     * Kept so onDestroy can unregister the same instance that registerPayResultReceiver
     * registered.
     */
    private BroadcastReceiver payResultReceiver;
    /**
     * Root view given to initView; its context is used for scheme navigation, the service chat,
     * contact lookup and LocalBroadcastManager.
     */
    private View rootView2;
    WebViewVm webViewVm;

    /**
     * Runs an Alipay payment for orderId and reports the outcome to the page. The map step runs on
     * a new thread, the result is observed on the main thread, and webViewVm.handleAliPayResult
     * turns the raw string into a result code and a message resource. Any error in the chain is
     * reported as a failure with code 0.
     */
    final void payWithAlipay(final String orderId, final String alipayArgs) {

        final DisposableSingleObserver observer = new DisposableSingleObserver<String>() {
            @Override
            public void onSuccess(String value) {
                removeDisposable(this);
                // The result is read as {resultCode, stringResId}; when handleAliPayResult returns
                // null, nothing is sent to the page.
                int[] result = webViewVm.handleAliPayResult(value);
                if (result != null) {
                    notifyPayResult(orderId, result[0], getString(result[1]));
                }
            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
                notifyPayResult(orderId, 0, getString(R.string.account_pay_fail));
            }
        };

        // PayTask.pay blocks until the Alipay flow finishes, so it runs on a background thread and
        // only the observer goes back to the main thread.
        Single.just(alipayArgs).subscribeOn(Schedulers.newThread())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String orderInfo) throws Exception {
                        PayTask alipay = new PayTask(getActivity());
                        return alipay.pay(orderInfo, true);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

        // Registered with the fragment's disposable set so the pending payment can be disposed
        // with the host; both callbacks remove it again once they finish.
        addDisposable(observer);

    }

    /**
     * RxBus subscriber, registered in initPage, that forwards a HooWebEvent to the page's
     * handleHooEvent(name, params). Because postEvent from this same page posts HooWebEvent, a
     * page event loops back here as well as reaching other subscribers. Both values are escaped; a
     * null value arrives in JavaScript as the text "null".
     */
    @RxSubscribe(observeOnThread = EventThread.MAIN)
    private void handleHooEvent(HooWebEvent homeEvent) {
        webView.loadUrl("javascript:handleHooEvent('"+escapeJs(homeEvent.getEventName())+"','"+ escapeJs(homeEvent.getEventParams()) +"')");
    }

    /**
     * Bridge object registered under the name "android" in initWebSettings, so the page calls
     * window.android.method(...). Bridge calls may arrive off the UI thread, so most methods post
     * their work to webView before touching views, dialogs or the fragment.
     */
    class JsCallAndroidMethod {
        private JsCallAndroidMethod() {
        }

        /**
         * Opens a target from the page without closing this screen. App scheme URLs open directly;
         * for other URLs, isHidden false routes the URL through WebActHelper.setHeadHide first,
         * while isHidden true passes it unchanged.
         */
        @JavascriptInterface
        public void forward(final String url, final boolean isHidden) {
            if (SchemeUtils.isScheme(url)) {
                SchemeUtils.openScheme(rootView2.getContext(), url);
            } else {
                String scheme = null;
                if (!isHidden) {
                    scheme = WebActHelper.setHeadHide(url);
                } else {
                    scheme = url;
                }
                SchemeUtils.openScheme(rootView2.getContext(), scheme);
            }
        }

        /**
         * Turns a named task completion into a local broadcast: "moveCarAppeal" and "lockRepair"
         * each send their own action, and any other name is ignored.
         */
        @JavascriptInterface
        public void taskDone(String name) {
            if ("moveCarAppeal".equals(name)) {
                LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(new Intent("com.valsalin.hoocharge.intent.action.MOVE_CAR_APPEAL_SUCCESS"));
            } else if ("lockRepair".equals(name)) {
                LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(new Intent("com.valsalin.hoocharge.intent.action.GROUND_LOCK_APPEAL_SUCCESS"));
            }
        }

        /**
         * Same routing as forward, except that it opens the target with the activity context and
         * then finishes the hosting activity.
         */
        @JavascriptInterface
        public void forwardWithClose(final String url, final boolean isHidden) {
            if (SchemeUtils.isScheme(url)) {
                SchemeUtils.openScheme(getActivity(), url);
            } else {
                String scheme = null;
                if (!isHidden) {
                    scheme = WebActHelper.setHeadHide(url);
                } else {
                    scheme = url;
                }
                SchemeUtils.openScheme(getActivity(), scheme);
            }

            getActivity().finish();
        }

        /**
         * Finishes the activity that hosts this fragment, not just the page.
         */
        @JavascriptInterface
        public void close() {
            getActivity().finish();
        }

        /**
         * Opens the service chat through QiyuManager; the product variant below passes title,
         * description, picture and URL along.
         */
        @JavascriptInterface
        public void startQiyuService() {
            QiyuManager.startService(
                    rootView2.getContext());
        }

        @JavascriptInterface
        public void startMallCustomerService(String productTitle, String productDesc, String productPicture, String productUrl) {
            QiyuManager.startServiceWithProduct(rootView2.getContext(), productTitle, productDesc, productPicture, productUrl);
        }

        /**
         * Relays a page event to RxBus on the UI thread; handleHooEvent and any other HooWebEvent
         * subscriber receive it.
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
         * Starts a WeChat payment from arguments the page already holds. pendingOrderId is set
         * before the post, so the PAY broadcast that later carries the result is reported under
         * this order. If WeChat cannot be used, failure code 0 is reported at once.
         */
        @JavascriptInterface
        public void payWechat(final String orderId, final String appId,
                              final String sign, final String partnerId,
                              final String prepayId, final String nonceStr,
                              final String timeStamp, final String packageValue) {
            pendingOrderId = orderId;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (MyWXApi.canUseWX()) {
                        PayReq req = new PayReq();
                        req.appId = appId;
                        req.sign = sign;
                        req.partnerId = partnerId;
                        req.prepayId = prepayId;
                        req.nonceStr = nonceStr;
                        req.timeStamp = timeStamp;
                        req.packageValue = packageValue;
                        MyWXApi.getWXAPI().sendReq(req);
                    } else {
                        notifyPayResult(pendingOrderId, 0, getString(R.string.account_not_install_wx_tip));
                    }
                }
            });
        }

        /**
         * Starts a UnionPay payment with the transaction number tn; the outcome arrives in
         * onActivityResult as the pay_result extra and is reported under pendingOrderId.
         */
        @JavascriptInterface
        public void payYsf(final String orderId, final String tn) {
            pendingOrderId = orderId;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    UPPayAssistEx.startPay(getActivity(), null, null, tn, "00");
                }
            });
        }

        /**
         * Fetches a pay order for orderId through webViewVm.payOrder and starts WeChat when
         * payType is 1 or Alipay when payType is 2; a null or other payType starts nothing. A
         * loading dialog is shown until the first result or error.
         */
        @JavascriptInterface
        public void pay(final String orderId) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Set inside the posted runnable, so it takes effect only when the UI thread
                    // runs it, unlike payOrder, which sets it before posting.
                    pendingOrderId = orderId;
                    DisposableObserver disposableObserver = new DisposableObserver<PayOrderResult>() {
                        @Override
                        public void onError(Throwable e) {
                            removeDisposable(this);
                            dismissLoadingDialog();
                            // Only HoochargeException messages are shown; any other error just
                            // closes the dialog and the page gets no payResult call.
                            if (e instanceof HoochargeException) {
                                showToast(e.getMessage());
                            }
                        }

                        @Override
                        public void onNext(PayOrderResult result) {
                            removeDisposable(this);
                            dismissLoadingDialog();
                            // Set again on success so the WeChat result broadcast reports this
                            // order even if another bridge call changed pendingOrderId while the
                            // request was running.
                            pendingOrderId = orderId;
                            Integer payType = result.getPayType();
                            if (payType != null) {
                                switch (payType) {
                                    case 1:
                                        if (MyWXApi.canUseWX()) {
                                            webViewVm.startWXPay(result.getPayArgs());
                                        } else {
                                            notifyPayResult(pendingOrderId, 0, getString(R.string.account_not_install_wx_tip));
                                        }
                                        break;
                                    case 2:
                                        payWithAlipay(result.getOrderId(), result.getPayArgs().getArgs());
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    };
                    showLoadingDialog();
                    webViewVm.payOrder(orderId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(disposableObserver);
                    addDisposable(disposableObserver);
                }
            });
        }

        /**
         * Fetches encrypted pay info for orderId and starts the matching flow. The args field is
         * decrypted with RSAUtils.sKey and parsed as PayOrderEntity.ArgsBean. payType then picks
         * the flow: 12 starts UnionPay with the tn, 1 starts WeChat, 2 or 30 start Alipay, and 14
         * takes the d.d.a.a path. Other types, a null entity or empty args start nothing.
         */
        @JavascriptInterface
        public void payOrder(final String orderId) {
            pendingOrderId = orderId;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // The key is loaded only when it is not yet set, because decryptLong in onNext
                    // needs RSAUtils.sKey.
                    if (TextUtils.isEmpty(RSAUtils.sKey)) {
                        RSAUtils.getPrivateKey();
                    }
                    DisposableObserver disposableObserver = new DisposableObserver<PayOrderV2Entity>() {
                        @Override
                        public void onError(Throwable e) {
                            removeDisposable(this);
                            if (e instanceof HoochargeException) {
                                showToast(e.getMessage());
                            }
                        }

                        @Override
                        public void onNext(PayOrderV2Entity entity) {
                            removeDisposable(this);
                            // Empty or missing args end the flow silently; no payResult is sent to
                            // the page in that case.
                            if (entity != null && !TextUtils.isEmpty(entity.getArgs())) {
                                String argsJson = RSAUtils.decryptLong(entity.getArgs(), RSAUtils.sKey);
                                PayOrderEntity.ArgsBean argsBean = new Gson().fromJson(argsJson, PayOrderEntity.ArgsBean.class);
                                Integer payType = entity.getPayType();
                                if (payType != null && payType.intValue() == 12) {
                                    UPPayAssistEx.startPay(getActivity(), null, null, argsBean.getTn(), "00");
                                } else if (payType != null && payType.intValue() == 1) {
                                    if (MyWXApi.canUseWX()) {
                                        webViewVm.startWXPay(argsBean);
                                    } else {
                                        notifyPayResult(pendingOrderId, 0, getString(R.string.account_not_install_wx_tip));
                                    }
                                } else if (payType != null && (payType.intValue() == 2 || payType.intValue() == 30)) {
                                    payWithAlipay(entity.getOrderId(), argsBean.getArgs());
                                } else if (payType != null && payType.intValue() == 14) {
                                    // The false branch of d.d.a.a.c reports code -1 with the
                                    // account_not_install_abc_tip text. The true branch stores the
                                    // token in abcPayToken so the receiver can match the later
                                    // abc_pay_result broadcast.
                                    if (d.d.a.a.c(getActivity())) {
                                        d.d.a.a.e(getActivity(),
                                                getActivity().getPackageName(),
                                                AbcCallBackActivity.class.getName(), "pay", argsBean.getToken());
                                        abcPayToken = argsBean.getToken();
                                    } else {
                                        notifyPayResult(pendingOrderId, -1, getString(R.string.account_not_install_abc_tip));
                                        abcPayToken = null;
                                    }
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    };
                    webViewVm.getPayInfoByOrderIdV2(orderId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(disposableObserver);
                    addDisposable(disposableObserver);
                }
            });
        }

        /**
         * Same flow as payOrder, with two differences: pay info comes from getBIPayInfoByOrderId,
         * and only payType 2 goes to Alipay, so payType 30 starts nothing here.
         */
        @JavascriptInterface
        public void payBiOrder(final String orderId) {
            pendingOrderId = orderId;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(RSAUtils.sKey)) {
                        RSAUtils.getPrivateKey();
                    }
                    DisposableObserver disposableObserver = new DisposableObserver<PayOrderV2Entity>() {
                        @Override
                        public void onError(Throwable e) {
                            removeDisposable(this);
                            if (e instanceof HoochargeException) {
                                showToast(e.getMessage());
                            }
                        }

                        @Override
                        public void onNext(PayOrderV2Entity entity) {
                            removeDisposable(this);
                            if (entity != null && !TextUtils.isEmpty(entity.getArgs())) {
                                String argsJson = RSAUtils.decryptLong(entity.getArgs(), RSAUtils.sKey);
                                PayOrderEntity.ArgsBean argsBean = new Gson().fromJson(argsJson, PayOrderEntity.ArgsBean.class);
                                Integer payType = entity.getPayType();
                                if (payType != null && payType.intValue() == 12) {
                                    UPPayAssistEx.startPay(getActivity(), null, null, argsBean.getTn(), "00");
                                } else if (payType != null && payType.intValue() == 1) {
                                    if (MyWXApi.canUseWX()) {
                                        webViewVm.startWXPay(argsBean);
                                    } else {
                                        notifyPayResult(pendingOrderId, 0, getString(R.string.account_not_install_wx_tip));
                                    }
                                } else if (payType != null && payType.intValue() == 2) {
                                    payWithAlipay(entity.getOrderId(), argsBean.getArgs());
                                } else if (payType != null && payType.intValue() == 14) {
                                    if (d.d.a.a.c(getActivity())) {
                                        d.d.a.a.e(getActivity(),
                                                getActivity().getPackageName(),
                                                AbcCallBackActivity.class.getName(), "pay", argsBean.getToken());
                                        abcPayToken = argsBean.getToken();
                                    } else {
                                        notifyPayResult(pendingOrderId, -1, getString(R.string.account_not_install_abc_tip));
                                        abcPayToken = null;
                                    }
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    };
                    webViewVm.getBIPayInfoByOrderId(orderId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(disposableObserver);
                    addDisposable(disposableObserver);
                }
            });
        }

        /**
         * Records the charge route and opens the charge confirmation screen with the given tips;
         * only tips is passed on.
         */
        @JavascriptInterface
        public void startCharge(final String tips, final String pileSn, final String chargeSn) {
            ZhugeUtils.reportChargeRoute("充电记录页");
            ChargeConfirmActivity.startChargeConfirmActivity(getActivity(), tips);
        }

        /**
         * Creates a mall order and pays it with WeChat; payType 1 selects WeChat in startOrderPay
         * and createPayObserver.
         */
        @JavascriptInterface
        public void wechatPay(final String rechargeOrderId) {
            startOrderPay(rechargeOrderId, 1);
        }

        /**
         * Prepaid variant with WeChat (payType 1); the voucher code and prepaid id are passed to
         * the order request.
         */
        @JavascriptInterface
        public void wechatPrepaid(final String prepaidId, final String shopOrderId, final String voucherCode) {
            startPrepaidPay(prepaidId, 1, shopOrderId, voucherCode);
        }

        /**
         * imgUrl serves as the platform selector here: only the value "weixin" shares through
         * WeChat, and every other value shows an unsupported-platform toast.
         */
        @JavascriptInterface
        public void share(final String title, final String desc, final String url, final String imgUrl, final int channel, final String wxMiniProgramPath) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.equals(imgUrl, "weixin")) {
                        if (MyWXApi.canUseWX()) {
                            MyWXApi.share(getActivity(), title, desc, url, channel, wxMiniProgramPath);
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
         * Sends the current uid and token to the page's onGetUidAndTokenResult, but only while the
         * WebView shows this fragment's own page; otherwise the call is dropped without a
         * callback. A null uid or token is sent as an empty string.
         */
        @JavascriptInterface
        public void getUidAndToken() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // The mall's own host counts too: isValsalinUrl does not list it.
                    if (!WebHelper.isOwnPage(webView.getUrl(), webViewParam.getUrl())) {
                        return;
                    }
                    webView.loadUrl("javascript:onGetUidAndTokenResult('"
                            + toSafeString(UserMemoryCache.getInstance().getUid()) + "','"
                            + toSafeString(UserMemoryCache.getInstance().getToken()) + "')");
                }
            });
        }

        /**
         * Shows the bundled load-failure page; doUpdateVisitedHistory keeps that page out of the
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
         * Reloads the configured page URL, or shows the failure page when there is no network.
         */
        @JavascriptInterface
        public void refresh() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    loadPageUrl();
                }
            });
        }

        /**
         * Reports position to the page as handleLocation(status, lat, lon): status '1' with
         * coordinates on success, '0' with empty values on failure.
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
                            webView.loadUrl("javascript:handleLocation('1','" + latitude + "','" + longitude + "')");
                        }

                        // onRefuse and onRequest are empty, so in those cases the page gets no
                        // handleLocation call at all.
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
         * Opens the WeChat service chat only when the API is initialized, WeChat is installed and
         * the supported API level is above the fixed threshold; otherwise a toast asks the user to
         * install or upgrade.
         */
        @JavascriptInterface
        public void gotoCustomerService(final String serviceUrl) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (MyWXApi.isInitialized() && MyWXApi.getWXAPI().isWXAppInstalled()
                            && MyWXApi.getWXAPI().getWXAppSupportAPI() > 671090490) {
                        MyWXApi.openWechatService(serviceUrl);
                    } else {
                        showToast("请安装微信或升级到最新的APP版本");
                    }
                }
            });
        }

        @JavascriptInterface
        public void aliPrepaid(final String prepaidId, final String shopOrderId, final String voucherCode) {
            startPrepaidPay(prepaidId, 2, shopOrderId, voucherCode);
        }

        @JavascriptInterface
        public void alipay(String rechargeOrderId) {
            startOrderPay(rechargeOrderId, 2);
        }

        /**
         * Starts a d.d.a.a payment from payData, which also serves as the token matched against
         * the result broadcast.
         */
        @JavascriptInterface
        public void abcPay(final String payData) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // No order id comes with this call, so results reach payResult with an empty
                    // order id.
                    pendingOrderId = "";
                    if (d.d.a.a.c(getActivity())) {
                        d.d.a.a.e(getActivity(),
                                getActivity().getPackageName(),
                                AbcCallBackActivity.class.getName(), "pay", payData);
                        abcPayToken = payData;
                    } else {
                        notifyPayResult(pendingOrderId, -1, getString(R.string.account_not_install_abc_tip));
                        abcPayToken = null;
                    }
                }
            });

        }

        /**
         * Starts Alipay from order string args the page already holds; no server request is made
         * first.
         */
        @JavascriptInterface
        public void payAli(final String orderId, final String args) {
            pendingOrderId = orderId;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    payWithAlipay(orderId, args);
                }
            });
        }

        /**
         * Creates a VIP package order through webViewVm and pays it with Alipay (payType 2 in
         * createPayObserver). The WeChat variant below uses payType 1.
         */
        @JavascriptInterface
        public void vipPackageForAlipay(String rechargeOrderId) {
            pendingOrderId = rechargeOrderId;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    DisposableObserver disposableObserver = createPayObserver(2, rechargeOrderId);
                    showLoadingDialog();
                    webViewVm.createVipPackageOrderByAlipay(rechargeOrderId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(disposableObserver);
                    addDisposable(disposableObserver);
                }
            });

        }

        @JavascriptInterface
        public void vipPackageForWechatPay(String rechargeOrderId) {
            pendingOrderId = rechargeOrderId;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    DisposableObserver disposableObserver = createPayObserver(1, rechargeOrderId);
                    showLoadingDialog();
                    webViewVm.createVipPackageOrderByWX(rechargeOrderId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(disposableObserver);
                    addDisposable(disposableObserver);
                }
            });

        }

        /**
         * Opens the scanner; its result comes back through onActivityResult under
         * REQUEST_CODE_SCAN_PILE and is sent to scanPileResult.
         */
        @JavascriptInterface
        public void scanPile() {
            ScanActivity.openForResult(getActivity(), REQUEST_CODE_SCAN_PILE);
        }

        /**
         * Two overloads let the page call this with no argument or with a message; both go to
         * handleTokenTimeout, which toasts the message only when it is not blank.
         */
        @JavascriptInterface
        public void handleLoginTimeout() {
            handleTokenTimeout(null);
        }

        @JavascriptInterface
        public void handleLoginTimeout(String content) {
            handleTokenTimeout(content);
        }

        /**
         * Logs out without checking state first: clears the user, closes every activity except
         * MainTabActivity and asks the main screen to switch to its first tab.
         */
        @JavascriptInterface
        public void loginOut() {
            new UserBiz().clearUserOnTokenTimeOut();
            MyScreenManager.getInstance().finishAllActivitiesExcept(MainTabActivity.class);
            LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(new Intent("com.valsalin.hoocharge.intent.action.SWITCH_TO_FIRST_TAB"));
        }

        /**
         * Opens a WeChat mini program by username and page path, or shows a toast when WeChat
         * cannot be used.
         */
        @JavascriptInterface
        public void openMiniProgram(final String miniProUsername, final String miniProPagePath) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (MyWXApi.canUseWX()) {
                        MyWXApi.openMiniProgram(miniProUsername, miniProPagePath);
                    } else {
                        showToast("请安装微信或升级到最新的APP版本");
                    }
                }
            });
        }

        /**
         * Closes every activity except MainTabActivity, on the UI thread.
         */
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
         * Saves an image URL to the gallery after checking storage access. On Android R and above
         * it needs all-files access; if that is missing, a dialog leads to the settings screen and
         * nothing is saved, so the page must call again. Below R it requests
         * WRITE_EXTERNAL_STORAGE through RxPermissions, and a denial does nothing.
         */
        @JavascriptInterface
        public void saveImageToLocal(final String imgUrl) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    pendingSaveImageUrl = imgUrl;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (Environment.isExternalStorageManager()) {
                            saveImageToGallery();
                        } else {
                            CommonDialog.showPromptDialog(webView.getContext(), "提示", "请允许“示例应用”访问您设备的上的照片和文件，否则您将无法保存图片到系统相册。"
                                    , "好的", "", new CommonDialog.PromptCallBack() {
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
                    } else {
                        RxPermissions.getInstance(getActivity())
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean aBoolean) {
                                        if (aBoolean) {
                                            saveImageToGallery();
                                        }
                                    }
                                });
                    }
                }
            });
        }
    }

    /**
     * Builds the shared observer for order-creating requests. onNext casts the emitted item by
     * payType: 1 expects a WXPayOrder and starts WeChat, 2 expects an AlipayOrder and hands its
     * args to payWithAlipay. The source must emit the matching type. Errors report code 0 with the
     * exception message under shopOrderId.
     */
    private DisposableObserver createPayObserver(final int payType, final String shopOrderId) {
        DisposableObserver disposableObserver = new DisposableObserver() {

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
                dismissLoadingDialog();
                // Unlike the pay and payOrder observers, any error here reaches the page as a
                // failure, with the raw exception message as the text.
                notifyPayResult(shopOrderId, 0, e.getMessage());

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
                        if (MyWXApi.canUseWX()) {
                            webViewVm.startWXPay((WXPayOrder) o);
                        } else {
                            notifyPayResult(shopOrderId, 0, getString(R.string.account_not_install_wx_tip));
                        }
                        break;
                    case 2:
                        String args = ((AlipayOrder) o).getArgs();
                        payWithAlipay(shopOrderId, args);
                        break;
                    default:
                        break;
                }
            }
        };

        return disposableObserver;
    }


    /**
     * Returns the saved weather city name, or an empty string when none is stored; refreshPage
     * passes it to onPageShow.
     */
    private String getWeatherCityName() {
        SPData spData = new SPData();
        // 获得本地保存的城市名
        String city = "";
        WeatherCityEntity cityEntity = spData.getWeatherCityInfo();
        if (cityEntity != null && !TextUtils.isEmpty(cityEntity.getCityName())) {
            city = cityEntity.getCityName();
        }
        return city;
    }

    /**
     * Decides which navigations leave the WebView; true means the app handled the URL. "tel:"
     * opens the dialer. Plain http(s) URLs return false and load in the WebView. Any other scheme,
     * or an http(s) URL ending in "#externalviewer", is opened with ACTION_VIEW. If no activity
     * accepts the intent, the exception is printed and false lets the WebView try the URL.
     */
    private boolean handleCustomUrl(WebView view, String url) {
        if (url == null) return false;

        if (url.toLowerCase().startsWith("tel:")) {
            //拨打电话
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(url));
            startActivity(intent);
            return true;
        } else {
            boolean isExternalViewer = url.endsWith("#externalviewer");
            if (!isExternalViewer) {
                if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
                    //浏览器不作处理
                    return false;
                }
            }

            try {
                if (isExternalViewer) {
                    url = url.substring(0, url.length() - 15);
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Handles an expired login from the page. With a stored uid and non-blank token, it clears the
     * user, closes other activities, switches to the first tab and asks for the token-invalid
     * dialog. With no login it posts OpenLoginAuthEvent instead. It does nothing when
     * canOperateUi() is false.
     */
    private void handleTokenTimeout(String content) {
        if (!canOperateUi()) return;
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (!StringUtils.isBlank(content)) {
                    showToast(content);
                }
                Long uid = UserMemoryCache.getInstance().getUid();
                String token = UserMemoryCache.getInstance().getToken();
                if (uid != null && !StringUtils.isBlank(token)) {
                    new UserBiz().clearUserOnTokenTimeOut();
                    MyScreenManager.getInstance().finishAllActivitiesExcept(MainTabActivity.class);
                    LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(new Intent("com.valsalin.hoocharge.intent.action.SWITCH_TO_FIRST_TAB"));
                    LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(new Intent("com.valsalin.hoocharge.intent.action.SHOW_TOKEN_INVALID_DIALOG"));
                } else {
                    RxBus.getDefault().post(new OpenLoginAuthEvent());
                }
            }
        });
    }


    /**
     * One-time setup run from initView. It appends uid and token to the argument URL, parses it
     * into webViewParam, creates webViewVm, configures and loads the WebView, then registers the
     * pay receiver and the RxBus subscriber. Later methods rely on all of these being set.
     */
    private void initPage() {

        String url = getArguments().getString(EXTRA_URL);
        Long uid = UserMemoryCache.getInstance().getUid();
        if (uid != null) {
            if (url.indexOf("?uid=") < 0 && url.indexOf("&uid=") < 0) {
                url += "&uid=";
                url += uid;
            }
        }

        if (uid != null) {
            if (url.indexOf("?token=") < 0 && url.indexOf("&token=") < 0) {
                url += "&token=";
                url += UserMemoryCache.getInstance().getToken();
            }
        }
        webViewParam = WebViewParam.fromUrl(url);

        webViewVm = new WebViewVm();

        initWebSettings();
        loadPageUrl();

        // Registered before RxBus so the receiver exists even if RxBus registration throws; that
        // exception is swallowed.
        registerPayResultReceiver();

        try {
            if (!RxBus.getDefault().isRegistered(this)) {
                RxBus.getDefault().register(this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Listens for two local actions. PAY carries a result code (-1 when the extra is missing) and
     * a message, reported under pendingOrderId. abc_pay_result is reported only when its token
     * matches abcPayToken: code "0000" reports success 1, any other code reports failure 0, and
     * the stored token is then cleared so a duplicate broadcast is ignored.
     */
    private void registerPayResultReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.valsalin.hoocharge.intent.action.PAY");
        filter.addAction("com.valsalin.hoocharge.intent.action.abc_pay_result");
        payResultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("com.valsalin.hoocharge.intent.action.PAY".equals(action)) {
                    int result = intent.getIntExtra("result", -1);
                    String payMessage = intent.getStringExtra("message");
                    notifyPayResult(pendingOrderId, result, payMessage);
                } else if ("com.valsalin.hoocharge.intent.action.abc_pay_result".equals(action)) {
                    String abcPayCode = intent.getStringExtra("abc_code");
                    String abcToken = intent.getStringExtra("abc_token");
                    // TextUtils.equals treats two nulls as equal, so a broadcast without abc_token
                    // is accepted while no token is stored.
                    if (TextUtils.equals(abcToken, abcPayToken)) {
                        if (TextUtils.equals(abcPayCode, "0000")) {
                            notifyPayResult(pendingOrderId, 1, getString(R.string.account_pay_success));
                        } else {
                            notifyPayResult(pendingOrderId, 0, getString(R.string.account_pay_fail));
                        }
                        abcPayToken = null;
                    }
                }
            }
        };
        // Registered on LocalBroadcastManager, so only in-app broadcasts reach it; onDestroy
        // unregisters it.
        LocalBroadcastManager.getInstance(rootView2.getContext()).registerReceiver(payResultReceiver, filter);
    }

    /**
     * Sets up the WebView: JavaScript, DOM and database storage, 100% text zoom, file access and a
     * user agent ending in "/hoocharge/android". It then installs the "android" bridge and a
     * client that routes navigation through handleCustomUrl and shows the failure page on errors.
     * It also sets a forced cache that stores only URLs accepted by WebHelper.isValsalinUrl.
     */
    private void initWebSettings() {
        webView = (CacheWebView) this.rootView2.findViewById(R.id.common_web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false); // 不显示缩放按钮

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http subresources; the setting
            // exists only from Lollipop on.
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        /*****webview开启localstorage缓存功能*****/
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        //设置默认的文字缩放比例是100%
        settings.setTextZoom(100);
        //允许访问本地文件
        settings.setAllowFileAccess(true);

        try {
            String ua = settings.getUserAgentString();
            // The suffix tells the page it runs inside this app; if reading or setting the user
            // agent throws, the default one stays.
            ua += "/hoocharge/android";
            settings.setUserAgentString(ua);
        } catch (Exception e) {
        }

        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Exposes every @JavascriptInterface method of JsCallAndroidMethod to any page loaded in
        // this WebView as window.android.
        webView.addJavascriptInterface(new JsCallAndroidMethod(), "android");

        com.tencent.smtt.sdk.WebChromeClient wvcc = new com.tencent.smtt.sdk.WebChromeClient() {

        };

        webView.setWebChromeClient(wvcc);

        WebViewClient webViewClient = new WebViewClient() {
            // The failure page is left out of the visited history, so going back does not return
            // to it.
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                if (!"file:///android_asset/html/web_load_failure.html".equals(url)) {
                    super.doUpdateVisitedHistory(view, url, isReload);
                }

            }

            // Any load error replaces the page with the bundled failure page.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                view.loadUrl("file:///android_asset/html/web_load_failure.html");
            }

            // SSL errors cancel the load instead of proceeding.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            // Both overloads return null, so requests are not replaced here and load normally.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                return null;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                return null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleCustomUrl(view, url);
            }
        };

        webView.setWebViewClient(webViewClient);
        // FORCE caching applies only to URLs that canCache below accepts.
        webView.setCacheStrategy(WebViewCache.CacheStrategy.FORCE);
        webView.setCacheInterceptor(new CacheInterceptor() {
            @Override
            public boolean canCache(String url) {
                return WebHelper.isValsalinUrl(url);
            }
        });
    }

    /**
     * Loads the page only when the network is reported connected; otherwise the failure page is
     * shown, and the bridge refresh call retries through here.
     */
    private void loadPageUrl() {
        if (Networks.getInstance().isNetConnected()) {
            webView.loadUrl(webViewParam.getUrl());
        } else {
            webView.loadUrl("file:///android_asset/html/web_load_failure.html");
        }
    }

    /**
     * Turns null into an empty string for values spliced into javascript: calls, such as a missing
     * uid or token.
     */
    private String toSafeString(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    // 转义后再拼进 javascript: 语句，避免外部内容注入脚本
    private String escapeJs(String value) {
        // Null becomes the text null, which the single-quoted call sites pass to JavaScript as the
        // string "null".
        if (value == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '%' || c == '\n' || c == '\r' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Creates a mall order and starts payment: payType 1 goes through createMallOrderByWX and 2
     * through createMallOrderByAli, and any other value does nothing. pendingOrderId is set at
     * once, before the request is posted.
     */
    private void startOrderPay(String orderId, final int payType) {
        pendingOrderId = orderId;
        final String shopOrderId = orderId;
        webView.post(new Runnable() {
            @Override
            public void run() {
                DisposableObserver disposableObserver = createPayObserver(payType, shopOrderId);
                switch (payType) {
                    case 1:
                        showLoadingDialog();
                        webViewVm.createMallOrderByWX(shopOrderId)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(disposableObserver);
                        addDisposable(disposableObserver);
                        break;
                    case 2:
                        showLoadingDialog();
                        webViewVm.createMallOrderByAli(shopOrderId)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(disposableObserver);
                        addDisposable(disposableObserver);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Reports a payment outcome to the page: webWillAppear() runs first, then payResult(orderId,
     * result, message). Result codes used in this file are 1 for success, 0 for failure and -1
     * from the d.d.a.a path, and the PAY broadcast passes its own code through. Posting to webView
     * lets any thread call this.
     */
    final void notifyPayResult(final String orderId, final int result, final String message) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:webWillAppear()");
                webView.loadUrl("javascript:payResult('" + escapeJs(orderId) + "'," + result + ",'" + escapeJs(message) + "')");
            }
        });
    }

    /**
     * Prepaid variant of startOrderPay; payType 1 calls prepaidByWX and 2 calls prepaidByAli. No
     * loading dialog is shown here.
     */
    private void startPrepaidPay(final String prepaidId, final int payType, final String shopOrderId, final String voucherCode) {
        pendingOrderId = shopOrderId;
        webView.post(new Runnable() {
            @Override
            public void run() {
                // The observer reads pendingOrderId when the runnable runs, not the shopOrderId
                // captured at call time.
                DisposableObserver disposableObserver = createPayObserver(payType, pendingOrderId);
                switch (payType) {
                    case 1:
                        webViewVm.prepaidByWX(shopOrderId, voucherCode, prepaidId)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(disposableObserver);
                        addDisposable(disposableObserver);
                        break;
                    case 2:
                        webViewVm.prepaidByAli(shopOrderId, voucherCode, prepaidId)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(disposableObserver);
                        addDisposable(disposableObserver);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Downloads pendingSaveImageUrl into the gallery. ImageHelper may call back on another thread,
     * so each result is posted to webView before the dialog is closed and the toast is shown.
     */
    private void saveImageToGallery() {
        showLoadingDialog();
        ImageHelper.saveImageToGallerys(pendingSaveImageUrl, new ImageHelper.DownloadListener() {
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

    @Override
    protected int getLayoutId() {
        return R.layout.webview_fragment;
    }

    @Override
    protected boolean useDataBinding() {
        return false;
    }

    /**
     * Keeps the root view before initPage, because initWebSettings finds the WebView through it
     * and the receiver uses its context.
     */
    @Override
    protected void initView(View rootView) {
        this.rootView2 = rootView;
        initPage();

    }

    /**
     * A visibility hint that did not change is still handled as becoming visible, so the page is
     * refreshed again.
     */
    @Override
    protected void onUserVisibleHintUnchanged() {
        super.onUserVisibleHintUnchanged();
        onVisible();
    }

    /**
     * Ends the statistics page started in onVisible; failures are only logged.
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
    }

    /**
     * Request code for the scanner opened by the scanPile bridge call.
     */
    private static final int REQUEST_CODE_SCAN_PILE = 10022;

    /**
     * Handles three kinds of results. A scan result is sent to the page. A picked contact is
     * resolved to name and phone and sent to selectedMobile. After that, any non-null result with
     * a pay_result extra is reported under pendingOrderId: "success" (any case) reports 1, and
     * "fail" or "cancel" report 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final String name;
        final String phone;
        switch (requestCode) {
            case REQUEST_CODE_SCAN_PILE:
                // A cancelled scan gives null data, which reaches the page as the text "null" via
                // escapeJs.
                String result = data == null ? null : data.getStringExtra("result");
                notifyScanResult(result);
                break;
            case REQUEST_CODE_GET_CONTACT:
                if (data == null) break;
                //拿到URI
                Uri uri = data.getData();
                String[] nameAndPhone = WebViewVm.getPhoneContacts(rootView2.getContext(), uri);
                // The picked contact must resolve to at least name and phone, or nothing is sent
                // to the page.
                if (nameAndPhone == null || nameAndPhone.length < 2) break;
                name = nameAndPhone[0];
                phone = nameAndPhone[1];
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:selectedMobile('" + escapeJs(name) + "','" + escapeJs(phone) + "')");
                    }
                });
                break;
            default:
                break;
        }

        // This check runs after the switch, so scan and contact results also pass through the
        // pay_result check below.
        if (data == null) return;

        try {
            // getExtras() can be null, and the resulting exception is swallowed; an unknown
            // pay_result value sends nothing.
            String pay_result = data.getExtras().getString("pay_result");
            if (!TextUtils.isEmpty(pay_result) && pay_result.equalsIgnoreCase("success")) {
                notifyPayResult(pendingOrderId, 1, getString(R.string.account_pay_success));
            } else if (!TextUtils.isEmpty(pay_result) && pay_result.equalsIgnoreCase("fail")) {
                notifyPayResult(pendingOrderId, 0, getString(R.string.account_pay_fail));
            } else if (!TextUtils.isEmpty(pay_result) && pay_result.equalsIgnoreCase("cancel")) {
                notifyPayResult(pendingOrderId, 0, getString(R.string.account_pay_fail));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sends the scan text to the page's scanPileResult on the UI thread.
     */
    private void notifyScanResult(final String result) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:scanPileResult('" + escapeJs(result) + "')");
            }
        });
    }

    /**
     * Releases what initPage set up. The receiver is unregistered, the WebView is blanked and
     * destroyed, the view model is told the host is gone and released, and the fragment leaves
     * RxBus. Exceptions in the WebView block and the RxBus block are swallowed, so a failure there
     * does not stop the later steps.
     */
    @Override
    public void onDestroy() {
        try {
            LocalBroadcastManager.getInstance(rootView2.getContext()).unregisterReceiver(payResultReceiver);
            // Loading about:blank before destroy stops the current page before the WebView is torn
            // down.
            webView.loadUrl("about:blank");
            webView.destroy();
        } catch (Exception e) {
        }
        if (webViewVm != null) {
            webViewVm.onHostDestroyed();
            webViewVm.release();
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
     * When webViewVm.isGrantedPAllermission rejects the grant results, the image request shows a
     * hint to open settings and every request stops. When granted, the contact request opens the
     * phone contact picker and the image request saves pendingSaveImageUrl.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!webViewVm.isGrantedPAllermission(grantResults))
        {
            if(requestCode==PERMISSION_DOWNLOAD_IMAGE)
                showToast("未打开读写权限，请前往系统设置，允许“示例应用”读写设备上的照片及文件。");

            return;
        }
        switch (requestCode) {
            case PERMISSION_GET_CONTACT:
            {
                Intent intent = new Intent();
                // The picker is limited to phone entries, and its result returns under
                // REQUEST_CODE_GET_CONTACT.
                Uri uri = Uri.parse("content://contacts");
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(uri);
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                startActivityForResult(intent,REQUEST_CODE_GET_CONTACT);
                break;
            }
            case PERMISSION_DOWNLOAD_IMAGE:
                saveImageToGallery();

                break;
        }
    }

    /**
     * Each time the tab shows, the page gets onPageShow through refreshPage, the statistics page
     * starts and webWillAppear runs. The ad dialog appears when a user is logged in and
     * SystemConfigUtils.isExamine() is false.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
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

        // 显示广告页
        if (UserMemoryCache.getInstance().isLogin() && !SystemConfigUtils.isExamine()) {
            AdUtils.showAdDialog(getActivity(), AdUtils.AdEnum.COMMUNITY_PAGE.eventName, null);
        }
    }

    /**
     * Calls onPageShow(uid, token, city) only while the WebView shows this fragment's own page, so
     * other pages opened inside the WebView do not receive login data.
     */
    public void refreshPage() {
        if (webView != null && WebHelper.isOwnPage(webView.getUrl(), webViewParam.getUrl())) {
            webView.loadUrl("javascript:onPageShow('" + toSafeString(UserMemoryCache.getInstance().getUid()) + "','" + toSafeString(UserMemoryCache.getInstance().getToken()) + "','" + getWeatherCityName() + "')");
        }
    }


    /**
     * Lets the host call the page's viewAppear(); a missing WebView or any failure is ignored.
     * viewDisappear below mirrors it.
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
}
