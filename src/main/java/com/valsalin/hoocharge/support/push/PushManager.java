/*
 * Handles the app's push lifecycle across the HMS, MiPush and JPush SDKs, choosing among them with
 * SystemUtils.isEmui() and isMIUI(). init and resumePush start MiPush or JPush, and initHmsPush
 * fetches the HMS token. Each SDK's callback reports its token to onRegisterSuccess, which stores
 * type and token in SPData and uploads them when a user is cached. Pushes that arrive or are
 * tapped come back as Push objects through onClickNotification, and dispatchPush picks a screen by
 * category. The static pushRegistered flag is set on registration and cleared by closePush, and
 * while it is set init does nothing.
 */
package com.valsalin.hoocharge.support.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.valsalin.hoocharge.common.AppConfig;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.common.constvalue.PushCategoryConst;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.Push;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.data.remote.request.impl.UploadPushInfoRequest;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.ui.MainTabActivity;
import com.valsalin.hoocharge.ui.ReceiveCouponActivity;
import com.valsalin.hoocharge.ui.push.XGTransparentActivity;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.util.SystemUtils;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public class PushManager {


    /**
     * Intent extra keys written by goToMainTab and the goToXGTransparentActivity overloads.
     * PUSH_CATEGORY and PUSH_INDEX carry ints, and PUSH_TO_GO_ACTIVITY carries a Class.
     */
    public static final String PUSH_CATEGORY = "pushCategory";
    public static final String PUSH_TO_GO_ACTIVITY = "pushToGoActivity";
    public static final String PUSH_INDEX = "index";
    public static final String PUSH_INVITATION_DATA = "data";
    public static final String PUSH_LINK_URL = "url";

    /**
     * Static and not persisted, so it lasts only for the process. Only onRegisterSuccess with a
     * non-blank type and token sets it, and only a closePush that reaches its end clears it.
     */
    private static boolean pushRegistered;


    /**
     * Each SP helper builds a fresh SPData. onRegisterSuccess compares against the getters so that
     * an unchanged value is not written again.
     */
    private static void saveTokenToSp(String pushToken) {
        SPData spData = new SPData();
        spData.savePushToken(pushToken);
    }

    private static void saveTypeToSp(String pushType) {
        SPData spData = new SPData();
        spData.savePushType(pushType);
    }

    public static String getPushTokenFromSp() {
        SPData spData = new SPData();
        return spData.getPushToken();
    }

    public static String getPushTypeFromSp() {
        SPData spData = new SPData();
        return spData.getPushType();
    }

    /**
     * 根据通知将App带入相应页面
     *
     * @param context
     * @param push
     */
    private static void dispatchPush(final Context context, Push push) {

        // A null push and a push without a category both go to XGTransparentActivity with no
        // target class, not to MainTabActivity.
        Integer category = push == null ? null : push.getCategory();
        if (category == null) {
            // 走默认页面
            goToXGTransparentActivity(context, null);
            return;
        }

        // category is non-null at this point, so unboxing it for the switch cannot throw.
        switch (category) {
            // These five categories share one rule: a non-blank link opens in a web view, and a
            // blank one falls back to the main tab.
            case PushCategoryConst.CATEGORY_ACTIVITY:
            case PushCategoryConst.CATEGORY_FREAT_OFFERS:
            case PushCategoryConst.CATEGORY_SYSTEM:
            case PushCategoryConst.CATEGORY_OPERATION_NOTIFY:
            case PushCategoryConst.CATEGORY_OTHER:
                // 到H5页
                if (!StringUtils.isBlank(push.getLink())) {
                    WebActHelper.goToWebView(context, push.getLink());
                } else {
                    goToMainTab(context);
                }
                break;
            case PushCategoryConst.CATEGORY_BALANCE_INSUFFICIENT: { // 到充值页
                // The low-balance case ignores the push's own link and always opens the fixed
                // recharge page, wrapped by setHeadHide.
                WebActHelper.goToWebView(context, WebActHelper.setHeadHide("https://web.charge-app.example/v3/recharge.html"));
                break;
            }
            case PushCategoryConst.CATEGORY_RECEIVE_COUPON: {
                // The coupon screen needs an image URL from the msgData JSON. For example, msgData
                // {"appPushImage":"a.png"} opens ReceiveCouponActivity with EXTRA_IMG_URL a.png.
                // Empty msgData, a missing or empty appPushImage, or JSON that cannot be parsed
                // each go to the main tab instead.
                if (!TextUtils.isEmpty(push.getMsgData())) {
                    try {
                        JSONObject jsonObject = new JSONObject(push.getMsgData());
                        if (jsonObject.has("appPushImage") &&
                                !TextUtils.isEmpty(jsonObject.getString("appPushImage"))) {
                            Intent intent = new Intent(context, ReceiveCouponActivity.class);
                            intent.putExtra("EXTRA_IMG_URL", jsonObject.getString("appPushImage"));
                            // The context may come from a service or receiver, and Android
                            // requires NEW_TASK when startActivity is called from a context that
                            // is not an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            goToMainTab(context);
                        }
                    } catch (Exception e) {
                        goToMainTab(context);
                    }
                } else {
                    goToMainTab(context);
                }
                break;
            }

            // Unknown category values fall back to the main tab.
            default:
                goToMainTab(context);
                break;
        }
    }

    /**
     * 默认跳转到MainTabActivity去
     * @param context
     */
    private static void goToMainTab(Context context) {
        Intent intent = new Intent(context, MainTabActivity.class);
        // Always opens MainTabActivity with PUSH_INDEX 3, with NEW_TASK so that non-Activity
        // callers work.
        intent.putExtra(PushManager.PUSH_INDEX, 3);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 保存push类型与token，已登录时上传到服务端
     *
     * @param type  push type
     * @param token push token
     */
    public static void onRegisterSuccess(String type, String token) {
        // Both values must be non-blank, otherwise nothing is stored, flagged or uploaded. The
        // callers pass a type code per SDK: "7" from HMS, "9" from JPush and "2" from MiPush.
        if (!StringUtils.isBlank(token) && !StringUtils.isBlank(type)) {
            pushRegistered = true;
            // push token 持久化
            if (!token.equals(getPushTokenFromSp())) {
                saveTokenToSp(token);
            }

            // push type 持久化
            if (!type.equals(getPushTypeFromSp())) {
                saveTypeToSp(type);
            }
            // 已登陆时将当前token上传到服务端
            if (UserMemoryCache.getInstance().getUid() != null
                    && !StringUtils.isBlank(UserMemoryCache.getInstance().getToken())) {
                UploadPushInfoRequest request = new UploadPushInfoRequest();
                // The response is ignored. The observer only keeps the Disposable from onSubscribe
                // and disposes it on completion or error.
                final Observer observer = new Observer<BaseResponse>() {
                                     Disposable disposable;
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BaseResponse baseResponse) {

                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        disposable.dispose();
                    }

                    @Override
                    public void onComplete() {
                        disposable.dispose();
                    }
                };
                // observeOn moves the callbacks to the main thread, because this method can be
                // called from initHmsPush's worker thread or from SDK callbacks.
                request.uploadPushInfo(token, type)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
            }
        }
    }


    /**
     * 点击通知回调
     *
     * @param context
     * @param push
     */
    public static void onClickNotification(Context context, Push push) {
        // The receivers also call this on arrival for coupon-category pushes, so a screen can
        // start without a tap.
        dispatchPush(context, push);
    }

    /**
     * 初始化华为Push
     */

    public static void initHmsPush(Activity activity) {
        // When SPData.isOpenPush() is false, no HMS token is requested.
        SPData spData = new SPData();



        if (!spData.isOpenPush()) {
            return;
        }

        // The HMS token call blocks, so it runs on a new thread, and onRegisterSuccess is then
        // called from that thread. The app id is read from the AGConnect config key client/app_id.
        // An empty token is not reported, and ApiException is ignored.
        new Thread() {
            @Override
            public void run() {
                try {
                    String appId = AGConnectServicesConfig.fromContext(activity).getString("client/app_id");
                    String token = HmsInstanceId.getInstance(activity).getToken(appId, "HCM");
                    if (!TextUtils.isEmpty(token)) {
                        onRegisterSuccess("7", token);
                    }
                } catch (ApiException e) {

                }
            }
        }.start();
    }

    /**
     * 华为删除token
     */
    public static void deleteHmsPush(Context context) {
        // Runs on its own thread for the same reason as initHmsPush. Failures are ignored, and
        // pushRegistered is left to closePush.
        new Thread() {
            @Override
            public void run() {
                try {
                    String appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
                    HmsInstanceId.getInstance(context).deleteToken(appId, "HCM");
                } catch (ApiException e) {

                }
            }
        }.start();
    }

    /**
     * When push is switched off, this calls closePush and returns. MiPush registration and JPush
     * init happen only for contexts that are not Activities, so an Activity caller on those
     * branches changes nothing. A null context, or a flag already set, skips every branch. Any
     * exception is caught and ignored.
     */
    public static void init(Context context) {
        try {
            SPData spData = new SPData();
            if (!spData.isOpenPush()) {
                closePush(context);
                return;
            }
            if (!pushRegistered && context != null) {
                // On this branch only MiPush is disabled; the HMS token comes from initHmsPush.
                if (SystemUtils.isEmui()) {
                    MiPushClient.disablePush(context.getApplicationContext());
                } else if (SystemUtils.isMIUI()) {
                    if (!(context instanceof Activity)) {

                        MiPushClient.registerPush(context, AppConfig.getInstance().getMiPushAppid(),
                                AppConfig.getInstance().getMiPushAppkey());
                    }
                } else {
                    if (!(context instanceof Activity)) {
                        MiPushClient.disablePush(context.getApplicationContext());
                        JPushInterface.setDebugMode(true);
                        JPushInterface.init(context);
                    }
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * 恢复push
     */
    public static void resumePush(Activity activity) {
        // Saves the push status as true before starting any SDK, and initHmsPush then re-checks
        // SPData.isOpenPush() itself. Unlike init, this ignores pushRegistered and the Activity
        // check. It also resumes JPush after initializing it.
        try {
            SPData spData = new SPData();
            spData.savePushStatus(true);
            if (SystemUtils.isEmui()) {
                initHmsPush(activity);
                MiPushClient.disablePush(activity.getApplicationContext());
            } else if (SystemUtils.isMIUI()) {
                MiPushClient.registerPush(activity.getApplicationContext(), AppConfig.getInstance().getMiPushAppid(),
                        AppConfig.getInstance().getMiPushAppkey());
            } else {
                MiPushClient.disablePush(activity.getApplicationContext());
                JPushInterface.setDebugMode(true);
                JPushInterface.init(activity.getApplicationContext());

                // 恢复Jpush
                JPushInterface.resumePush(activity.getApplicationContext());
            }
        } catch (Exception e) {
        }
    }

    /**
     * 关闭push
     */
    public static void closePush(Context context) {
        // Saves the status as false and then stops the SDK picked by the same device checks as
        // init. pushRegistered is reset last, so an exception in an earlier step leaves the flag
        // set and init keeps skipping.
        try {
            SPData spData = new SPData();
            spData.savePushStatus(false);
            if (SystemUtils.isEmui()) {
                deleteHmsPush(context);
            } else if (SystemUtils.isMIUI()) {
                MiPushClient.unregisterPush(context.getApplicationContext());
            } else {
                JPushInterface.stopPush(context.getApplicationContext());
            }
            pushRegistered = false;
        } catch (Exception e) {
        }
    }

    /**
     * @param context
     * @param activity
     */
    public static void goToXGTransparentActivity(Context context, Class activity) {
        // Same route, with no category extra.
        goToXGTransparentActivity(context, activity, null);
    }

    /**
     * 经由XGTransparentActivity跳转到目标Activity
     *
     * @param context       necessary
     * @param activityClass option  可能为空
     * @param category      option  可能为空
     */
    public static void goToXGTransparentActivity(Context context, Class activityClass,
                                                 Integer category) {

        Intent intent = new Intent(context, XGTransparentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The Class is put as a Serializable extra even when it is null. The category is added as
        // an int only when it is non-null.
        intent.putExtra(PUSH_TO_GO_ACTIVITY, activityClass);
        if (category != null) {
            intent.putExtra(PUSH_CATEGORY, category.intValue());
        }
        context.startActivity(intent);
    }

    /**
     * @param context
     * @param category
     * @param index
     */
    public static void goToXGTransparentActivity(Context context, Integer category, Integer index) {
        // The target is fixed to MainTabActivity here. For example, (ctx, null, 2) sends
        // PUSH_TO_GO_ACTIVITY and PUSH_INDEX 2 but no PUSH_CATEGORY.
        Intent intent = new Intent(context, XGTransparentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(PUSH_TO_GO_ACTIVITY, MainTabActivity.class);
        if (category != null) {
            intent.putExtra(PUSH_CATEGORY, category.intValue());
        }
        if (index != null) {
            intent.putExtra(PUSH_INDEX, index.intValue());
        }

        context.startActivity(intent);
    }

}
