/*
 * Hosts the main screen's four tabs (charge, save money, mall, mine) in a FragmentHostTabGroup and
 * routes outside entries to them: launch and new intents, local broadcasts, RxBus events,
 * permission results and activity results. onCreate registers with RxBus. onContentViewSet builds
 * the tab views, adds the fragments in tab order, installs the login guard and tab listener,
 * registers the broadcast receiver, applies the intent, checks for updates and preloads web pages;
 * onDestroy undoes these. The ground-lock flow runs through showLockDialog,
 * showSelectCarportDialog, checkRecordThenDown, down and loopGetGroundLockStatus, which share the
 * lockDialog, carportDialog and lockDownDialog fields. Network subscriptions are tracked with
 * addDisposable.
 */
package com.valsalin.hoocharge.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsalin.hoocharge.BaseStatusBarActivity;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.biz.UserBiz;
import com.valsalin.hoocharge.common.AppConfig;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.ImageHelper;
import com.valsalin.hoocharge.common.cache.MyPositionCache;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.common.rxbus.RxBus;
import com.valsalin.hoocharge.common.rxbus.annotation.RxSubscribe;
import com.valsalin.hoocharge.common.rxbus.util.EventThread;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.FestivaTabImageEntity;
import com.valsalin.hoocharge.entity.FestivalTabEntity;
import com.valsalin.hoocharge.entity.LockParkingEntity;
import com.valsalin.hoocharge.entity.LockRefreshEvent;
import com.valsalin.hoocharge.entity.LoginEvent;
import com.valsalin.hoocharge.entity.NearByPlaceEntity;
import com.valsalin.hoocharge.entity.OpenLockDialogEvent;
import com.valsalin.hoocharge.entity.OpenLoginAuthEvent;
import com.valsalin.hoocharge.entity.PayResultEntity;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.entity.UserResponse;
import com.valsalin.hoocharge.entity.VersionUpdateEntity;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;
import com.valsalin.hoocharge.entity.groundlock.GroundLockOrderResponse;
import com.valsalin.hoocharge.entity.groundlock.GroundLockRecord;
import com.valsalin.hoocharge.model.GroundLockModel;
import com.valsalin.hoocharge.model.user.UserNormalLoginModel;
import com.valsalin.hoocharge.support.ChuanLanManager;
import com.valsalin.hoocharge.support.MyApp;
import com.valsalin.hoocharge.support.PermissionManager;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.data.remote.request.impl.GroundLockRequest;
import com.valsalin.hoocharge.support.data.remote.request.impl.VersionRequest;
import com.valsalin.hoocharge.support.map.GPSUtils;
import com.valsalin.hoocharge.support.map.LocationUtils;
import com.valsalin.hoocharge.support.push.PushManager;
import com.valsalin.hoocharge.support.scheme.SchemeUtils;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.support.zhuge.ZhugeEvent;
import com.valsalin.hoocharge.support.zhuge.ZhugeUtils;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.ui.mall.MallFragment;
import com.valsalin.hoocharge.ui.pile.PileFragment;
import com.valsalin.hoocharge.ui.place.PlaceSearchActivity;
import com.valsalin.hoocharge.ui.saveMoney.SaveMoneyFragment;
import com.valsalin.hoocharge.ui.user.PhoneInputActivity;
import com.valsalin.hoocharge.ui.user.UserCenterFragment;
import com.valsalin.hoocharge.ui.user.UserNormalLoginActivity;
import com.valsalin.hoocharge.util.ActivityUtils;
import com.valsalin.hoocharge.util.BadgeUtils;
import com.valsalin.hoocharge.util.RSAUtils;
import com.valsalin.hoocharge.util.ScreenUtils;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.util.SystemConfigUtils;
import com.valsalin.hoocharge.util.SystemUtils;
import com.valsalin.hoocharge.util.ToastUtils;
import com.valsalin.hoocharge.viewmodel.HomeVm;
import com.valsalin.hoocharge.widget.cachewebview.CacheWebView;
import com.valsalin.hoocharge.widget.tab.BaseTabGroup;
import com.valsalin.hoocharge.widget.tab.FragmentHostTabGroup;
import com.valsalin.hoocharge.widget.tab.TabBar;
import com.valsalin.hoocharge.wxapi.MyWXApi;
import com.tencent.smtt.sdk.WebView;

import d.b.a.a;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.opencv.OpenCV;
import com.king.wechat.qrcode.WeChatQRCodeDetector;

/**
 * 主界面，包括：充电、省钱、商城、我的。
 */
public class MainTabActivity extends BaseStatusBarActivity {

    /**
     * Keys indexed by tab position (0 charge, 1 save money, 2 mall, 3 mine). updateTabStyle
     * matches them against each remote tab image entry's key and also uses them as SPData keys for
     * the last time a tab's label was shown. The third key "preference" is the one that configures
     * the mall tab at position 2.
     */
    private static final String[] TAB_KEYS = new String[]{"charge", "saveMoney", "preference", "user"};

    public static final int PUSH_TO_MESSAGE = 3;

    /**
     * 充电
     */
    public static final int TAB_PILE = 0;
    /**
     * 省钱
     */
    public static final int TAB_SAVE_MONEY = 1;
    /**
     * 商城
     */
    public static final int TAB_MALL = 2;
    /**
     * 个人页（我的）
     */
    public static final int TAB_MINE = 3;

    /**
     * Read last in handleIntentTab, so it overrides any tab picked from the "index" or "app"
     * extras. The value goes straight to tabGroup.setCurrentTab, so callers should pass one of the
     * TAB_* positions.
     */
    public static final String EXTRA_TAB = "extra_tab";

    /**
     * Created and registered by registerActionReceiver and stays null until then. That is why
     * unregisterActionReceiver checks it before touching LocalBroadcastManager.
     */
    private BroadcastReceiver actionReceiver;

    private FragmentHostTabGroup tabGroup;
    /**
     * Filled by buildTabItemView in call order, so index i is tab position i. updateTabStyle
     * recolors these labels and tints tabIcons by that index, so the two lists must keep the same
     * order as the fragments.
     */
    private List<TextView> tabLabels = new ArrayList<>();
    private List<ImageView> tabIcons = new ArrayList<>();
    /**
     * Package-visible so PreloadWebObserver can add to it. It is emptied only by destroyWebViews.
     */
    List<CacheWebView> webViews = new ArrayList<>();

    // 地锁相关弹窗
    private LockDialog lockDialog;
    /**
     * Built lazily the first time a place has usable locks, then reused. Its callbacks read the
     * lockDialog field when they run, so they always act on the most recent LockDialog rather than
     * the one that existed when the carport dialog was created.
     */
    private SelectCarportDialog carportDialog;

    // 广播:注册
    private void registerActionReceiver() {
        // One receiver serves several actions; each branch is picked by comparing the intent
        // action string. Exceptions in the tab-switch branch are swallowed, so a failed cast or an
        // empty fragment list leaves the screen unchanged.
        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                if ("com.valsalin.hoocharge.intent.action.SWITCH_TO_FIRST_TAB".equals(action)) {
                    // 切换到第一个tab
                    try {
                        // Selecting the tab that is already current would not fire the tab-change
                        // listener, so when tab 0 is already showing, PileFragment.onVisible is
                        // called directly. The cast relies on PileFragment being the first
                        // fragment added in onContentViewSet.
                        final int tabIndex = tabGroup.getCurrentPosition();
                        if (tabIndex == 0) {
                            Fragment first = tabGroup.getAllFragments().get(0);
                            ((PileFragment) first).onVisible();
                        } else {
                            setCurrentTab(0);
                        }
                    } catch (Exception ignored) {
                    }
                } else if ("com.valsalin.hoocharge.intent.action.REGISTER".equals(action)) {
                    String account = intent.getStringExtra("account");
                    String password = intent.getStringExtra("password");
                    // Defaults to 6 when the sender omits "passwordLength". The account must be
                    // non-blank, but the password only has to be non-empty, so a whitespace-only
                    // password still passes on to HomeVm.loginByMobile.
                    int lastSmsCodeLength = intent.getIntExtra("passwordLength", 6);
                    if (StringUtils.isBlank(account) || StringUtils.isEmpty(password)) {
                        // 账号信息不全
                        return;
                    }
                    // A fresh HomeVm is created for each REGISTER broadcast. This receiver does
                    // not observe the login result; any outcome is reported by HomeVm itself.
                    HomeVm homeVm = new HomeVm();
                    homeVm.loginByMobile(account, password, lastSmsCodeLength);
                } else if ("com.valsalin.hoocharge.intent.action.LOGIN".equals(action)) {
                    // 无需处理
                } else if ("com.valsalin.hoocharge.intent.action.WX_CODE".equals(action)) {
                    // 微信登录code
                    if (!ActivityUtils.isActivityExist(UserNormalLoginActivity.class)) {
                        // This branch runs only while no UserNormalLoginActivity instance exists,
                        // so a WeChat code is turned into a login here only when that screen is
                        // not open. A blank code is ignored.
                        String code = intent.getStringExtra("code");
                        if (!StringUtils.isBlank(code)) {
                            loginWithWxCode(code);
                        }
                    }
                } else if ("com.valsalin.hoocharge.intent.action.PAY".equals(action)) {
                    // 支付结果
                    String message = intent.getStringExtra("message");
                    // A missing "result" extra becomes -1. The value is reposted on RxBus as a
                    // PayResultEntity, where handlePayResult and any other subscriber to that type
                    // receive it on the main thread.
                    int result = intent.getIntExtra("result", -1);
                    PayResultEntity payResultEntity = new PayResultEntity(result, message);
                    RxBus.getDefault().post(payResultEntity);
                }
            }
        };
        // The filter lists seven actions, but only SWITCH_TO_FIRST_TAB, REGISTER, WX_CODE and PAY
        // have branches that act. LOGIN has an explicit empty branch, and the other actions fall
        // through the if-chain untouched.
        IntentFilter filter = new IntentFilter("com.valsalin.hoocharge.intent.action.POSITION_ADDRESS");
        filter.addAction("com.valsalin.hoocharge.intent.action.SWITCH_TO_FIRST_TAB");
        filter.addAction("com.valsalin.hoocharge.intent.action.REGISTER");
        filter.addAction("com.valsalin.hoocharge.intent.action.LOGIN");
        filter.addAction("com.valsalin.hoocharge.intent.action.CHARGE_SUCCESS");
        filter.addAction("com.valsalin.hoocharge.intent.action.WX_CODE");
        filter.addAction("com.valsalin.hoocharge.intent.action.PAY");
        // Registered on the application-wide LocalBroadcastManager. Because the anonymous receiver
        // holds a reference to this activity, unregisterActionReceiver in onDestroy is needed to
        // release it.
        LocalBroadcastManager.getInstance(AppContext.getInstance()).registerReceiver(actionReceiver, filter);
    }

    // 广播:取消注册
    private void unregisterActionReceiver() {
        if (actionReceiver != null) {
            LocalBroadcastManager.getInstance(AppContext.getInstance()).unregisterReceiver(actionReceiver);
        }
    }

    // 查询地锁再降下
    private void checkRecordThenDown(final Long placeId, final String seatId) {
        // The uid is captured before the record request and compared with the uid present when the
        // response arrives. A record fetched for one user is therefore ignored if the logged-in
        // user changed, or logged out, while the request was in flight.
        final Long uid = UserMemoryCache.getInstance().getUid();
        DisposableObserver<GroundLockOrderResponse> observer = new DisposableObserver<GroundLockOrderResponse>() {
            @Override
            public void onNext(@NonNull GroundLockOrderResponse groundLockOrderResponse) {
                removeDisposable(this);
                GroundLockRecord record = groundLockOrderResponse.getData();
                final Long cuid = UserMemoryCache.getInstance().getUid();
                // Any of these cases counts as "no lowered lock": no record, no current user, a
                // different user, a null order state, or order state 0. For example, a record with
                // state 0 goes straight to down(placeId, seatId). Any other state falls through to
                // the same-seat check or the ask-to-switch dialog.
                if (record == null || cuid == null || cuid.longValue() != uid.longValue() || record.getOrderState() == null || record.getOrderState().intValue() == 0) {
                    // 没有降地锁记录
                    down(placeId, seatId);
                } else {
                    // 有降地锁记录

                    if (record.getPlaceId() != null && placeId != null && (record.getPlaceId().longValue() == placeId.longValue()) && TextUtils.equals(seatId, record.getSeatId())) {
                        // 降本车位地锁
                        showToast("您已降下该地锁，请勿重复操作。");
                        // Reached when the active record's placeId and seatId equal the requested
                        // pair, for example a record (12, "A3") against a request (12, "A3"). The
                        // lock is already down, so a toast is shown and no down request is sent.
                        return;
                    }

                    // 地锁占用给出提醒
                    CommonDialog.showAskDownOtherLockDialog(MainTabActivity.this, groundLockOrderResponse.getData().getPlaceName(), groundLockOrderResponse.getData().getSeatId(), new CommonDialog.DownConfrimCallBack() {
                        @Override
                        public void clickDown() {
                            // The user's other lowered lock is raised first, then the new one is
                            // lowered. upGroundLock2 does not report back, so down starts without
                            // waiting for the raise to finish.
                            upGroundLock2();
                            down(placeId, seatId);
                        }
                    });

                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // If the record lookup fails, the lock is lowered anyway rather than blocking the
                // user on a failed check.
                removeDisposable(this);
                down(placeId, seatId);
            }

            @Override
            public void onComplete() {
            }
        };
        new GroundLockModel().getGroundLockRecord().observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        // Every observer here removes itself in onNext or onError, so addDisposable only keeps it
        // until the single response arrives. If the activity disposes its list first, the
        // callbacks never run.
        addDisposable(observer);
    }

    // 下降地锁
    public void down(Long placeId, String seatId) {
        // Sends the lower request, shows the down-animation dialog and then polls for the final
        // state. The poll is started only after the request succeeds; a failed request shows the
        // failure dialog and records a LOCK_DOWN_FAIL event with the place from lockDialog.
        showLoadingDialog();
        Observable<BaseResponse> observable = new GroundLockModel().downGroundLock(placeId, seatId, true);
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
            @Override
            public void onNext(@NonNull BaseResponse result) {
                removeDisposable(this);
                dismissLoadingDialog();
                // Any earlier poll is stopped and any earlier animation dialog is dismissed before
                // new ones start. This keeps at most one groundLockObserver polling and one
                // lockDownDialog visible.
                stopLoopGetGroundLockStatus();
                if (lockDownDialog != null) lockDownDialog.dismiss();
                lockDownDialog = CommonDialog.showLockDownAndUpAnimationDialog(MainTabActivity.this, true);
                loopGetGroundLockStatus();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                dismissLoadingDialog();
                // The failure event reads place id and name from lockDialog, not from the placeId
                // argument. A JSON error while building the parameters is swallowed, so the event
                // is still sent with whatever fields were added.
                CommonDialog.showLockDownFailedDialog(MainTabActivity.this);
                JSONObject params = new JSONObject();
                try {
                    params.put("充电点ID", lockDialog.getPlaceId());
                    params.put("充电点名称", lockDialog.getPlaceName());
                } catch (Exception ignored) {}
                ZhugeUtils.track(ZhugeEvent.LOCK_DOWN_FAIL.eventName, params);

            }

            @Override
            public void onComplete() {
            }
        };
        showLoadingDialog();
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addDisposable(observer);
    }

    /**
     * 循环查询降锁状态的订阅
     */
    private DisposableObserver<GroundLockOrderResponse> groundLockObserver;
    /**
     * Scheme URL to open after a WeChat login finishes. openLoginAuth clears it, only
     * onChooseWechatLogin sets it, and loginWithWxCode reads it when login succeeds.
     */
    String pendingSchemeUrl;

    /**
     * The down-animation dialog shown by down and dismissed by the poll, by the timeout, or by the
     * next down call.
     */
    private Dialog lockDownDialog;

    // 循环检测降锁状态
    public void loopGetGroundLockStatus() {
        // Disposes the previous poll before the field is overwritten. Without this, two interval
        // streams could both fire success toasts and timeout dialogs for the same lock.
        removeDisposable(groundLockObserver);
        groundLockObserver = new DisposableObserver<GroundLockOrderResponse>() {
            @Override
            public void onNext(@NonNull GroundLockOrderResponse groundLockOrderResponse) {
                // Order state 1 keeps polling; any other non-null state ends the poll as a
                // success. A null response, null data or null state also keeps polling, so only
                // the timeout ends a poll that never gets a state.
                if (groundLockOrderResponse != null && groundLockOrderResponse.getData() != null && groundLockOrderResponse.getData().getOrderState() != null && groundLockOrderResponse.getData().getOrderState() != 1) {
                    // 地锁已经不是正在下降的状态了
                    removeDisposable(this);
                    if (lockDownDialog != null) lockDownDialog.dismiss();
                    final String content = "降锁成功，请停入车位进行充电";
                    showToast(content);
                    // LockRefreshEvent lets RxBus subscribers elsewhere reload lock state after
                    // the lock goes down.
                    RxBus.getDefault().post(new LockRefreshEvent());
                    //诸葛
                    JSONObject params = new JSONObject();
                    try {
                        params.put("充电点ID", lockDialog.getPlaceId());
                        params.put("充电点名称", lockDialog.getPlaceName());
                    } catch (Exception ignored) {}
                    ZhugeUtils.track(ZhugeEvent.LOCK_DOWN_SUCCESS.eventName, params);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
            }

            @Override
            public void onComplete() {
                removeDisposable(this);
            }
        };

        // Ticks 0, 1, 2 and so on arrive at 0 s, 3 s, 6 s and so on, on the io scheduler. Each
        // tick starts a new record request through flatMap, whose results are delivered on the
        // main thread to groundLockObserver.
        Observable.interval(0, 3, TimeUnit.SECONDS, Schedulers.io()).flatMap(new Function<Long, ObservableSource<GroundLockOrderResponse>>() {
            @Override
            public ObservableSource<GroundLockOrderResponse> apply(Long aLong) throws Exception {
                // Tick 10 arrives 10 × 3 = 30 s after the start, after 10 earlier requests.
                // Disposing groundLockObserver also cancels the interval, so the request returned
                // for this tick is never observed. The failure dialog must be posted with
                // runOnUiThread because this function runs on an io thread.
                if (aLong >= 10) {
                    //约30秒还是没结果，就关掉
                    removeDisposable(groundLockObserver);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (lockDownDialog != null && lockDownDialog.isShowing()) {
                                lockDownDialog.dismiss();
                            }
                            CommonDialog.showLockDownFailedDialog(MainTabActivity.this);
                        }
                    });

                }
                return new GroundLockModel().getGroundLockRecord();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(groundLockObserver);
        addDisposable(groundLockObserver);
    }

    // 正常停止
    public void stopLoopGetGroundLockStatus() {
        removeDisposable(groundLockObserver);
    }

    /**
     * Fire-and-forget raise of the user's current lock. Both success and error are ignored, and
     * the subscription is not tracked with addDisposable.
     */
    final void upGroundLock2() {
        new GroundLockModel().upGroundLock().observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<BaseResponse>() {
            @Override
            public void onNext(@NonNull BaseResponse baseResponse) {
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Called from onResume, so a changed tab configuration is picked up each time the screen
     * returns. It relies on tabGroup already being set by onContentViewSet.
     */
    private void refreshTabConfig() {
        tabConfig = SystemConfigUtils.getAppTabConfig();
        updateTabStyle(tabGroup.getCurrentPosition());
    }

    private void checkVersionUpdate() {
        Observable<VersionUpdateEntity> observable = new VersionRequest().getLatestVersionV2();
        DisposableObserver<VersionUpdateEntity> observer = new DisposableObserver<VersionUpdateEntity>() {
            @Override
            public void onNext(@NonNull VersionUpdateEntity versionUpdateEntity) {
                // An update dialog appears only when all of these hold: the response has a version
                // and a market list, the version is greater than the installed version code, the
                // user has not chosen to ignore it, and this build's channel is in the market
                // list. For example, ver 120 against installed 118 with markets ["a","b"] and
                // channel "b" shows the dialog.
                if (versionUpdateEntity == null || versionUpdateEntity.getVer() == null) {
                    return;
                }
                //当前应用版本号
                Integer currentVersionCode = MyApp.getVersionCode();
                if (versionUpdateEntity.getMarket() == null
                        || versionUpdateEntity.getVer().intValue() <= currentVersionCode.intValue()) {
                    return;
                }
                // SPData remembers versions the user dismissed with "never". The check runs before
                // the channel scan, so an ignored version is never shown again from this method.
                if (new SPData().isNeedIgnoreUpdate(versionUpdateEntity.getVer())) {
                    return;
                }
                String channel = AppConfig.getInstance().getAppChannel();
                try {
                    boolean contain = false;
                    for (int i = 0; i < versionUpdateEntity.getMarket().size(); i++) {
                        if (TextUtils.equals(versionUpdateEntity.getMarket().get(i), channel)) {
                            contain = true;
                            break;
                        }
                    }
                    if (contain) {
                        CommonDialog.showVersionUpdateDialog(MainTabActivity.this, versionUpdateEntity, new CommonDialog.UpdateCallBack() {
                            @Override
                            public void never() {
                                // Stores the offered version so that isNeedIgnoreUpdate suppresses
                                // it on later checks.
                                new SPData().saveNeedIgnoreUpdate(versionUpdateEntity.getVer());
                            }

                            @Override
                            public void update() {
                                WebActHelper.goToWebView(MainTabActivity.this,"https://web2.evcharge.example/views/webview/v2/download.html");
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        };
        // The observer is not added with addDisposable, and both errors and exceptions inside
        // onNext end silently without user feedback.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    // 登录守卫
    private void setupTabLoginGuard() {
        // Replaces the click handling of the mall and mine tab items. Each item's tag must hold
        // its Integer position. A logged-in click is passed back to tabBar.onClick, which does the
        // normal switch; otherwise the login flow opens and the current tab stays selected.
        final TabBar tabBar = tabGroup.getTabWidgetBar();
        final List<View> tabItems = tabBar.getChildViews();
        for (int i = 0; i < tabItems.size(); i++) {
            final View tabItem = tabItems.get(i);
            final int position = (int) tabItem.getTag();
            if (position == 2 || position == 3) {
                tabItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserMemoryCache.getInstance().isLogin()) {
                            tabBar.onClick(v);
                        } else {
                            // 请登录
                            openLoginAuth(null);
                        }
                    }
                });
            }
        }
    }

    /**
     * Exchanges a WeChat code for a session. Code 6012 with data sends the user to
     * PhoneInputActivity in "bind_phone" mode, carrying the account, password and refresh values
     * from the response. Any other reply counts as success and opens pendingSchemeUrl if one is
     * set.
     */
    private void loginWithWxCode(String code) {
        DisposableObserver<UserResponse> observer = new DisposableObserver<UserResponse>() {
            @Override
            public void onNext(@NonNull UserResponse userResponse) {
                removeDisposable(this);
                dismissLoadingDialog();
                if (userResponse.getCode() != null && userResponse.getCode().intValue() == 6012 && userResponse.getData() != null) {
                    // 需要绑定手机号
                    PhoneInputActivity.gotoPhoneInputActivity(MainTabActivity.this, "bind_phone", userResponse.getData().getAccount(), userResponse.getData().getPassword(), userResponse.getData().getRefresh());
                } else {
                    showToast("登录成功");
                    if (!TextUtils.isEmpty(pendingSchemeUrl)) {
                        SchemeUtils.openScheme(MainTabActivity.this, pendingSchemeUrl);
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                dismissLoadingDialog();
                if (e instanceof HoochargeException) {
                    // Error code 3119 shows the frozen-user dialog instead of a toast. Errors that
                    // are not HoochargeException are dropped without any message.
                    if (Integer.valueOf(3119).equals(((HoochargeException) e).getErrorCode())) {
                        CommonDialog.showUserFreezeDialog(MainTabActivity.this);
                        return;
                    }
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        };
        showLoadingDialog();
        new UserNormalLoginModel().loginByWxCode(code).subscribe(observer);
        addDisposable(observer);
    }

    private void openLoginAuth(String schemeUrl) {
        // Clearing it first means a scheme from an earlier, abandoned login cannot be opened after
        // this login. It is set again only after the WeChat request has actually been sent.
        pendingSchemeUrl = null;
        ChuanLanManager.openLoginAuth(this, new ChuanLanManager.OneKeyLoginCallBack() {
            @Override
            public void onChooseOtherWayLogin() {
                a.b().a();
                UserNormalLoginActivity.gotoUserNormalLoginActivity(MainTabActivity.this, schemeUrl);
            }

            @Override
            public void onChooseWechatLogin() {
                a.b().a();
                // When WeChat is unavailable, a toast is shown and pendingSchemeUrl stays null, so
                // nothing is opened later.
                if (!MyWXApi.canUseWX()) {
                    ToastUtils.showToast(R.string.account_not_install_wx_tip);
                } else {
                    new UserBiz().sendLoginRequestToWX();
                    pendingSchemeUrl = schemeUrl;
                }
            }

            @Override
            public void onLoginFail(String error) {
                a.b().h(false);
                if (!TextUtils.isEmpty(error)) {
                    showToast(error);
                }
            }

            @Override
            public void onOpenFail() {
                // If the one-key login page cannot open, the flow falls back to the normal login
                // screen and hands it the same scheme URL.
                UserNormalLoginActivity.gotoUserNormalLoginActivity(MainTabActivity.this, schemeUrl);
            }

            @Override
            public void onSuccess(String token) {
                // Trades the one-key token for a User. Both branches close the auth activity and
                // then open schemeUrl if one is set. For a new user both steps wait until the
                // register-success dialog calls pass(); for an existing user they happen at once.
                Observable<User> observable = new UserNormalLoginModel().loginByOneKeyLogin(token);
                DisposableObserver<User> observer = new DisposableObserver<User>() {
                    @Override
                    public void onNext(User user) {
                        a.b().h(false);
                        // The new-user dialog is shown on the current top activity, and only when
                        // one exists. With no top activity, a new user takes the plain success
                        // path.
                        if (AppContext.getTopActivity() != null && (user.getNewUserOrNot() != null && user.getNewUserOrNot())) {
                            CommonDialog.showRegisterSuccessDialog(AppContext.getTopActivity(), new CommonDialog.TimePassCallBack() {
                                @Override
                                public void pass() {
                                    ChuanLanManager.finishAuthActivity();
                                    if (!TextUtils.isEmpty(schemeUrl)) {
                                        SchemeUtils.openScheme(MainTabActivity.this, schemeUrl);
                                    }
                                }
                            });
                        } else {
                            showToast("登录成功");
                            ChuanLanManager.finishAuthActivity();
                            if (!TextUtils.isEmpty(schemeUrl)) {
                                SchemeUtils.openScheme(MainTabActivity.this, schemeUrl);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        a.b().h(false);
                        if (e instanceof HoochargeException) {
                            if (Integer.valueOf(3119).equals(((HoochargeException) e).getErrorCode())) {
                                // For a frozen account, the auth activity is closed before the
                                // dialog appears, so the dialog shows on this activity rather than
                                // behind the auth page. Other errors leave the auth page open and
                                // only show a toast.
                                ChuanLanManager.finishAuthActivity();
                                CommonDialog.showUserFreezeDialog(MainTabActivity.this);
                                return;
                            }
                            showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                };
                observable.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
                addDisposable(observer);
            }

            @Override
            public void onBack() {
            }
        });
    }

    /**
     * The LinearLayout that holds the tab item views, in position order. showUserCenterBadge finds
     * the badge dot in child 3.
     */
    private LinearLayout tabLayout;

    /**
     * Three steps run in order, each in its own try so that a bad extra does not stop the later
     * ones. The "index" and "app" message cases return early. Otherwise a later step can override
     * the tab chosen by an earlier one.
     */
    private void handleIntentTab(Intent intent) {
        // 通知栏点击跳转到消息中心
        try {
            final int jPushIndex = intent.getIntExtra("index", -1);
            // A notification intent with index 3 selects tab 0 and then opens the message center.
            // If no user is logged in, the login flow opens instead and the message center is not
            // started.
            if (jPushIndex == 3) {
                tabGroup.setCurrentTab(0);
                if (!UserMemoryCache.getInstance().isLogin()) {
                    openLoginAuth(null);
                    return;
                }
                Intent intentMessageCenter = new Intent(this, MessageCenterActivity.class);
                startActivity(intentMessageCenter);
                return;
            }
        } catch (Exception ignored) {
        }

        // 根据 app 参数切换 tab 或跳转到消息中心
        int currentTab = 0;
        try {
            // App values map as follows: "home" to 0, "service" to 1, "topChoice" to 2, and any
            // other non-empty value to 0. "message" behaves like index 3. An empty or missing
            // value leaves the tab unchanged.
            final String app = intent.getStringExtra("app");
            if (!TextUtils.isEmpty(app)) {
                if (TextUtils.equals(app, "message")) {
                    tabGroup.setCurrentTab(0);
                    if (!UserMemoryCache.getInstance().isLogin()) {
                        openLoginAuth(null);
                        return;
                    }
                    Intent intentMessageCenter = new Intent(this, MessageCenterActivity.class);
                    startActivity(intentMessageCenter);
                    return;
                } else if (TextUtils.equals(app, "home")) {
                    currentTab = 0;
                } else if (TextUtils.equals(app, "service")) {
                    currentTab = 1;
                } else if (TextUtils.equals(app, "topChoice")) {
                    currentTab = 2;
                } else {
                    currentTab = 0;
                }
                tabGroup.setCurrentTab(currentTab);
            }
        } catch (Exception ignored) {
        }

        // 指定 tab
        try {
            // Applied last, so for example app="service" together with extra_tab=3 ends on tab 3.
            if (intent.hasExtra(EXTRA_TAB)) {
                tabGroup.setCurrentTab(intent.getIntExtra(EXTRA_TAB, 0));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Stays null until the first refreshTabConfig in onResume, and its parts may be null.
     * updateTabStyle falls back to the built-in colors and drawables for whatever is missing.
     */
    private FestivalTabEntity tabConfig;

    /**
     * Works in three passes over the tab positions: label colors, icons, then the small label
     * images above the tabs. Each pass compares i with position to pick the selected or normal
     * variant.
     */
    private void updateTabStyle(int position) {
        for (int i = 0; i < tabLabels.size(); i++) {
            TextView label = tabLabels.get(i);
            // Colors come from the config. A malformed color string makes Color.parseColor throw
            // IllegalArgumentException, which is caught, and the built-in pair is used instead:
            // #FC4C02 for the selected tab and #000000 for the others.
            if (tabConfig != null && tabConfig.getFont() != null) {
                try {
                    if (position == i) {
                        label.setTextColor(Color.parseColor(tabConfig.getFont().getSelect()));
                    } else {
                        label.setTextColor(Color.parseColor(tabConfig.getFont().getNormal()));
                    }
                } catch (Exception e) {
                    if (position == i) {
                        label.setTextColor(Color.parseColor("#FC4C02"));
                    } else {
                        label.setTextColor(Color.parseColor("#000000"));
                    }
                }
            } else {
                if (position == i) {
                    label.setTextColor(Color.parseColor("#FC4C02"));
                } else {
                    label.setTextColor(Color.parseColor("#000000"));
                }
            }
        }

        String chargeNormalUrl = "";
        String chargeSelectUrl = "";
        String chargeLabelUrl = "";
        String saveNormalUrl = "";
        String saveSelectUrl = "";
        String saveLabelUrl = "";
        String prefNormalUrl = "";
        String prefSelectUrl = "";
        String prefLabelUrl = "";
        String userNormalUrl = "";
        String userSelectUrl = "";
        String userLabelUrl = "";

        // Collects the x3 select, normal and label URLs for each key and asks ImageHelper to load
        // every non-empty one. When two items share a key, the later item's URLs win. Entries that
        // are null, or whose key matches no TAB_KEYS value, are skipped.
        if (tabConfig != null && tabConfig.getImage() != null) {
            for (int i = 0; i < tabConfig.getImage().size(); i++) {
                FestivaTabImageEntity item = tabConfig.getImage().get(i);
                if (item == null) {
                    continue;
                }
                if (TextUtils.equals(item.getKey(), TAB_KEYS[0])) {
                    chargeSelectUrl = item.getSelect() == null ? "" : item.getSelect().getX3();
                    chargeNormalUrl = item.getNormal() == null ? "" : item.getNormal().getX3();
                    chargeLabelUrl = item.getAndroidLabel() == null ? "" : item.getAndroidLabel().getX3();
                    if (!TextUtils.isEmpty(chargeSelectUrl))
                        ImageHelper.loadImage(chargeSelectUrl);
                    if (!TextUtils.isEmpty(chargeNormalUrl))
                        ImageHelper.loadImage(chargeNormalUrl);
                    if (!TextUtils.isEmpty(chargeLabelUrl))
                        ImageHelper.loadImage(chargeLabelUrl);
                } else if (TextUtils.equals(item.getKey(), TAB_KEYS[1])) {
                    saveSelectUrl = item.getSelect() == null ? "" : item.getSelect().getX3();
                    saveNormalUrl = item.getNormal() == null ? "" : item.getNormal().getX3();
                    saveLabelUrl = item.getAndroidLabel() == null ? "" : item.getAndroidLabel().getX3();
                    if (!TextUtils.isEmpty(saveSelectUrl))
                        ImageHelper.loadImage(saveSelectUrl);
                    if (!TextUtils.isEmpty(saveNormalUrl))
                        ImageHelper.loadImage(saveNormalUrl);
                    if (!TextUtils.isEmpty(saveLabelUrl))
                        ImageHelper.loadImage(saveLabelUrl);
                } else if (TextUtils.equals(item.getKey(), TAB_KEYS[2])) {
                    prefSelectUrl = item.getSelect() == null ? "" : item.getSelect().getX3();
                    prefNormalUrl = item.getNormal() == null ? "" : item.getNormal().getX3();
                    prefLabelUrl = item.getAndroidLabel() == null ? "" : item.getAndroidLabel().getX3();
                    if (!TextUtils.isEmpty(prefSelectUrl))
                        ImageHelper.loadImage(prefSelectUrl);
                    if (!TextUtils.isEmpty(prefNormalUrl))
                        ImageHelper.loadImage(prefNormalUrl);
                    if (!TextUtils.isEmpty(prefLabelUrl))
                        ImageHelper.loadImage(prefLabelUrl);

                } else if (TextUtils.equals(item.getKey(), TAB_KEYS[3])) {
                    userSelectUrl = item.getSelect() == null ? "" : item.getSelect().getX3();
                    userNormalUrl = item.getNormal() == null ? "" : item.getNormal().getX3();
                    userLabelUrl = item.getAndroidLabel() == null ? "" : item.getAndroidLabel().getX3();
                    if (!TextUtils.isEmpty(userSelectUrl))
                        ImageHelper.loadImage(userSelectUrl);
                    if (!TextUtils.isEmpty(userNormalUrl))
                        ImageHelper.loadImage(userNormalUrl);
                    if (!TextUtils.isEmpty(userLabelUrl))
                        ImageHelper.loadImage(userLabelUrl);
                }
            }
        }

        // A remote icon is used only when its URL is non-empty and ImageHelper.hasCache reports it
        // cached. Otherwise the bundled select or unselect drawable for that tab and state is
        // used, so the icon never depends on an image that is still loading.
        for (int i = 0; i < tabIcons.size(); i++) {
            ImageView icon = tabIcons.get(i);
            if (tabConfig != null && tabConfig.getImage() != null) {
                if (i == 0) {
                    if (position == i) {
                        if (!TextUtils.isEmpty(chargeSelectUrl) && ImageHelper.hasCache(chargeSelectUrl)) {
                            ImageHelper.displayImage(icon, chargeSelectUrl);
                        } else {
                            icon.setImageResource(R.drawable.tab_one_select);
                        }
                    } else {
                        if (!TextUtils.isEmpty(chargeNormalUrl) && ImageHelper.hasCache(chargeNormalUrl)) {
                            ImageHelper.displayImage(icon, chargeNormalUrl);
                        } else {
                            icon.setImageResource(R.drawable.tab_one_unselect);
                        }
                    }
                } else if (i == 1) {
                    if (position == i) {
                        if (!TextUtils.isEmpty(saveSelectUrl) && ImageHelper.hasCache(saveSelectUrl)) {
                            ImageHelper.displayImage(icon, saveSelectUrl);
                        } else {
                            icon.setImageResource(R.drawable.tab_two_select);
                        }
                    } else {
                        if (!TextUtils.isEmpty(saveNormalUrl) && ImageHelper.hasCache(saveNormalUrl)) {
                            ImageHelper.displayImage(icon, saveNormalUrl);
                        } else {
                            icon.setImageResource(R.drawable.tab_two_unselect);
                        }
                    }
                } else if (i == 2) {
                    if (position == i) {
                        if (!TextUtils.isEmpty(prefSelectUrl) && ImageHelper.hasCache(prefSelectUrl)) {
                            ImageHelper.displayImage(icon, prefSelectUrl);
                        } else {
                            icon.setImageResource(R.drawable.tab_three_select);
                        }
                    } else {
                        if (!TextUtils.isEmpty(prefNormalUrl) && ImageHelper.hasCache(prefNormalUrl)) {
                            ImageHelper.displayImage(icon, prefNormalUrl);
                        } else {
                            icon.setImageResource(R.drawable.tab_three_unselect);
                        }
                    }
                } else if (i == 3) {
                    if (position == i) {
                        if (!TextUtils.isEmpty(userSelectUrl) && ImageHelper.hasCache(userSelectUrl)) {
                            ImageHelper.displayImage(icon, userSelectUrl);
                        } else {
                            icon.setImageResource(R.drawable.tab_four_select);
                        }
                    } else {
                        if (!TextUtils.isEmpty(userNormalUrl) && ImageHelper.hasCache(userNormalUrl)) {
                            ImageHelper.displayImage(icon, userNormalUrl);
                        } else {
                            icon.setImageResource(R.drawable.tab_four_unselect);
                        }
                    }
                }
            } else {
                // Without an image config, each icon gets the same tab_N_selector resource that
                // onContentViewSet set when the tab was built.
                if (i == 0) {
                    icon.setImageResource(R.drawable.tab_1_selector);
                } else if (i == 1) {
                    icon.setImageResource(R.drawable.tab_2_selector);
                } else if (i == 2) {
                    icon.setImageResource(R.drawable.tab_3_selector);
                } else if (i == 3) {
                    icon.setImageResource(R.drawable.tab_4_selector);
                }
            }
        }
        // Children 0 to 3 of rl_labels are the label images for tabs 0 to 3, so index i here must
        // match tab position i.
        RelativeLayout rl = findViewById(R.id.rl_labels);
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // In wide-screen mode the layout width is taken as 375 dp, so the label positions match a
        // phone-width tab bar.
        if (ScreenUtils.isWideScreenMode(this)) {
            screenWidth = ScreenUtils.dip2px(this, 375);
        }
        // 第1个tab的标签
        long time0 = new SPData().getLastShowLabelTime(TAB_KEYS[0]);
        // A label shows only if its URL is non-empty, cached, and more than 60 × 60 × 1000 =
        // 3,600,000 ms (one hour) has passed since the last recorded show time. While its tab is
        // selected, the time is recorded and the label hidden, so selecting a tab keeps its label
        // hidden for at least an hour.
        if (!TextUtils.isEmpty(chargeLabelUrl) && ImageHelper.hasCache(chargeLabelUrl) && System.currentTimeMillis() - time0 > 60 * 60 * 1000) {
            if (position != 0) {
                ImageView img = (ImageView) rl.getChildAt(0);
                RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) img.getLayoutParams();
                lps.topMargin = 0;
                // The four tabs share the width equally, so tab i's center lies at (2i + 1)/8 of
                // the width, and the label's left edge is placed there. With a 1080 px width this
                // gives 135 px for tab 0, then 405 px and 675 px for the next two labels.
                lps.leftMargin = (int) (screenWidth / 8f);
                img.setLayoutParams(lps);
                ImageHelper.displayImage((ImageView) rl.getChildAt(0), chargeLabelUrl);
                rl.getChildAt(0).setVisibility(View.VISIBLE);
            } else {
                new SPData().saveLastShowLabelTime(TAB_KEYS[0], System.currentTimeMillis());
                rl.getChildAt(0).setVisibility(View.GONE);
            }
        } else {
            rl.getChildAt(0).setVisibility(View.GONE);
        }

        // 第2个tab的标签
        long time1 = new SPData().getLastShowLabelTime(TAB_KEYS[1]);
        if (!TextUtils.isEmpty(saveLabelUrl) && ImageHelper.hasCache(saveLabelUrl) && System.currentTimeMillis() - time1 > 60 * 60 * 1000) {
            if (position != 1) {
                ImageView img = (ImageView) rl.getChildAt(1);
                RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) img.getLayoutParams();
                lps.topMargin = 0;
                lps.leftMargin = (int) (screenWidth * 3 / 8f);
                img.setLayoutParams(lps);
                ImageHelper.displayImage((ImageView) rl.getChildAt(1), saveLabelUrl);
                rl.getChildAt(1).setVisibility(View.VISIBLE);
            } else {
                new SPData().saveLastShowLabelTime(TAB_KEYS[1], System.currentTimeMillis());
                rl.getChildAt(1).setVisibility(View.GONE);
            }
        } else {
            rl.getChildAt(1).setVisibility(View.GONE);
        }

        // 第3个tab的标签
        long time2 = new SPData().getLastShowLabelTime(TAB_KEYS[2]);
        if (!TextUtils.isEmpty(prefLabelUrl) && ImageHelper.hasCache(prefLabelUrl) && System.currentTimeMillis() - time2 > 60 * 60 * 1000) {
            if (position != 2) {
                ImageView img = (ImageView) rl.getChildAt(2);
                RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) img.getLayoutParams();
                lps.topMargin = 0;
                lps.leftMargin = (int) (screenWidth * 5 / 8f);
                img.setLayoutParams(lps);
                ImageHelper.displayImage((ImageView) rl.getChildAt(2), prefLabelUrl);
                rl.getChildAt(2).setVisibility(View.VISIBLE);
            } else {
                new SPData().saveLastShowLabelTime(TAB_KEYS[2], System.currentTimeMillis());
                rl.getChildAt(2).setVisibility(View.GONE);
            }
        } else {
            rl.getChildAt(2).setVisibility(View.GONE);
        }

        // 第4个tab的标签不显示
        rl.getChildAt(3).setVisibility(View.GONE);
    }

    /**
     * Static, so each caller supplies its own lists. The icon and the label are appended in call
     * order. Width 0 with weight 1 gives each tab an equal share of the row. An empty label uses
     * INVISIBLE rather than GONE, so the icon keeps its position.
     */
    public static void buildTabItemView(LinearLayout tabs, List<TextView> tabLabels, List<ImageView> tabIcons, String label, String iconUrl, int defaultIconRes) {
        final Context ctx = tabs.getContext();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1);
        // Inflated with a null parent, so the root's XML layout params are ignored and replaced by
        // layoutParams when the view is added.
        View view = LayoutInflater.from(ctx).inflate(R.layout.common_tab_item, null);
        TextView labelView = view.findViewById(R.id.tab_item_tv);
        ImageView icon = view.findViewById(R.id.tab_item_iv);
        tabIcons.add(icon);
        tabLabels.add(labelView);
        if (TextUtils.isEmpty(label)) {
            labelView.setVisibility(View.INVISIBLE);
        } else {
            labelView.setText(label);
            labelView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(iconUrl)) {
            icon.setImageResource(defaultIconRes);
        } else {
            ImageHelper.displayImage(icon, iconUrl);
        }
        layoutParams.weight = 1f;
        tabs.addView(view, layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tab_activity);
        // HMS push is initialised only when SystemUtils reports an EMUI system.
        if (SystemUtils.isEmui()) {
            PushManager.initHmsPush(this);
        }
        RSAUtils.getPrivateKey();
        // Guarded so that a second registration cannot deliver each event twice. Registration is
        // what activates the @RxSubscribe methods below, including delivery of a pending sticky
        // OpenLoginAuthEvent.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        BadgeUtils.requestNotificationPermission(this);
    }

    @Override
    public int getStateBarBackgroundColor() {
        // A black status bar with light text; the tab listener passes these values to
        // setupStatusBar for tabs 0 and 2.
        return Color.BLACK;
    }

    @Override
    public boolean isStateBarTvBlack() {
        return false;
    }

    @Override
    protected void onContentViewSet() {
        tabGroup = findViewById(R.id.main_tab_group);
        tabLayout = findViewById(android.R.id.tabs);

        // tab root
        buildTabItemView(tabLayout, tabLabels, tabIcons, "充电", "", R.drawable.tab_1_selector);
        buildTabItemView(tabLayout, tabLabels, tabIcons, "省钱", "", R.drawable.tab_2_selector);
        buildTabItemView(tabLayout, tabLabels, tabIcons, "商城", "", R.drawable.tab_3_selector);
        buildTabItemView(tabLayout, tabLabels, tabIcons, "我的", "", R.drawable.tab_4_selector);

        // Fragments are added in TAB_* order. Other code casts fragment 0 to PileFragment and
        // fragment 1 to SaveMoneyFragment, so changing this order breaks those casts, which are
        // mostly inside try/catch blocks and then fail without notice.
        tabGroup.setup(0);

        // 充电
        tabGroup.addTab(PileFragment.class, null);

        // 省钱
        Bundle args = new Bundle();
        // WebActHelper.addCommonParams appends the app's shared query parameters before the URL is
        // handed to the fragment as "extra_url".
        args.putString("extra_url", WebActHelper.addCommonParams("https://web2.evcharge.example/v3/saveMoneyPlus.html"));

        tabGroup.addTabInadvanceLoad(SaveMoneyFragment.class, args);

        // 商城
        Bundle mallArgs = new Bundle();
        final String urlMall = WebActHelper.addCommonParams("https://mall.evcharge.example/wap/addon/shop/pages/index");
        mallArgs.putString("extra_url", urlMall);
        tabGroup.addTab(MallFragment.class, mallArgs);

        // 我的
        tabGroup.addTab(UserCenterFragment.class, null);

        tabGroup.setCurrentTab(0);

        // Installed after every tab exists, because it walks the tab bar's current child views.
        setupTabLoginGuard();
        tabGroup.setOnTabChangeListener(new BaseTabGroup.TabChangedListener() {
            @Override
            public void onTabChanged(int index) {
                //主页面切换底部TabBar的时候更新TabBar的图片
                updateTabStyle(index);
                // Leaving tab 0 hides the PileFragment popup, so it does not stay over another
                // tab.
                if (index != 0) {
                    Fragment first = tabGroup.getAllFragments().get(0);
                    ((PileFragment) first).setPopupWindowUnVisible();
                }
                // Tab 1 hides the status bar with the dark-text flag false, tab 3 hides it with
                // the flag true, and tabs 0 and 2 show it with the activity's own settings.
                if (index == 1) {
                    setStatusBarVisibility(View.GONE);
                    setupStatusBar(false, getStateBarBackgroundColor());
                } else if (index == 3) {
                    setStatusBarVisibility(View.GONE);
                    setupStatusBar(true, getStateBarBackgroundColor());
                } else if (index == 2) {
                    setStatusBarVisibility(View.VISIBLE);
                    setupStatusBar(isStateBarTvBlack(), getStateBarBackgroundColor());
                } else {
                    setStatusBarVisibility(View.VISIBLE);
                    setupStatusBar(isStateBarTvBlack(), getStateBarBackgroundColor());
                }

                SystemConfigUtils.saveSystemConfig();
                if (index == 3) {
                    ZhugeUtils.track(ZhugeEvent.USER_CENTER_PAGE.eventName);
                }

                // currentTabIndex still holds the previous tab here because it is updated at the
                // end. For example, going from 0 to 1 records an open event whose previous page is
                // the charge tab, and SaveMoneyFragment.viewAppear is called.
                if (index == 1) {
                    String superPage = "";
                    switch (currentTabIndex) {
                        case 0:
                            superPage = "充电";
                            break;
                        case 1:
                            superPage = "";
                            break;
                        case 2:
                            superPage = "社区";
                            break;
                        case 3:
                            superPage = "我的";
                            break;
                    }
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("上级来源", "星途APP");
                        jsonObject.put("上级页面", superPage);
                    } catch (Exception ignored) {
                    }
                    ZhugeUtils.track(ZhugeEvent.SAVE_MONEY_OPEN_PAGE.eventName, jsonObject);
                    try {
                        SaveMoneyFragment fragment = (SaveMoneyFragment) tabGroup.getAllFragments().get(1);
                        fragment.viewAppear();
                    } catch (Exception ignored) {
                    }
                }

                // Leaving tab 1 records the destination tab and calls viewDisappear. For example,
                // going from 1 to 3 records the mine tab as the next page.
                if (currentTabIndex == 1) {
                    String subPage = "";
                    switch (index) {
                        case 0:
                            subPage = "充电";
                            break;
                        case 1:
                            subPage = "";
                            break;
                        case 2:
                            subPage = "社区";
                            break;
                        case 3:
                            subPage = "我的";
                            break;
                    }
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("上级来源", "星途APP");
                        jsonObject.put("下级页面", subPage);
                    } catch (Exception ignored) {
                    }
                    ZhugeUtils.track(ZhugeEvent.SAVE_MONEY_LEAVE_PAGE.eventName, jsonObject);
                    try {
                        SaveMoneyFragment fragment = (SaveMoneyFragment) tabGroup.getAllFragments().get(1);
                        fragment.viewDisappear();
                    } catch (Exception ignored) {
                    }
                }
                currentTabIndex = index;
            }
        });

        // Registered only after the tabs exist, because the SWITCH_TO_FIRST_TAB branch reads
        // tabGroup.
        registerActionReceiver();
        // 初始化OpenCV
        OpenCV.initAsync(this);

        WeChatQRCodeDetector.init(this);

        // The launch intent is applied only after all fragments and the tab listener are in place,
        // so tab changes made by it update styles and trigger the listener's tracking.
        handleIntentTab(getIntent());
        checkVersionUpdate();
        preloadWebs();
    }

    /**
     * 预加载web: PreloadWebObserver loads each URL into a CacheWebView and destroys them all when
     * the stream ends.
     */
    private void preloadWebs() {
        // The activity field must be set before subscribing, because onNext and onComplete use it.
        PreloadWebObserver preloadObserver = new PreloadWebObserver();
        preloadObserver.activity = this;
        new HomeVm().preloadWeb().observeOn(AndroidSchedulers.mainThread()).subscribe(preloadObserver);
        addDisposable(preloadObserver);
    }

    @RxSubscribe(observeOnThread = EventThread.MAIN)
    private void handleLoginEvent(LoginEvent loginEvent) {
        // On login the badge total is fetched; on logout the badge is cleared by passing 0. Each
        // of the four counts is added in its own try, so one failing getter only drops that part.
        // For example, 2 + 3 + 0 + 1 = 6.
        if (loginEvent == LoginEvent.LOGIN_SUCCESS) {
            DisposableObserver<BadgeUtils.BadgeCount> observer = new DisposableObserver<BadgeUtils.BadgeCount>() {
                @Override
                public void onNext(BadgeUtils.BadgeCount badgeCount) {
                    removeDisposable(this);
                    int msgCount = 0;
                    try {msgCount += badgeCount.getReceiveCouponCount();} catch (Exception e) {}
                    try {msgCount += badgeCount.getUnReadMessageCount();} catch (Exception e) {}
                    try {msgCount += badgeCount.getUpdateNeedCount();} catch (Exception e) {}
                    try {msgCount += badgeCount.getBalanceChangeCount();} catch (Exception e) {}
                    MainTabActivity.this.showUserCenterBadge(msgCount);
                }

                @Override
                public void onError(Throwable e) {
                    removeDisposable(this);
                }

                @Override
                public void onComplete() {

                }
            };
            BadgeUtils.getBadgeCount().observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
            addDisposable(observer);
        } else if (loginEvent == LoginEvent.LOGIN_OUT) {
            showUserCenterBadge(0);
        }
    }

    /**
     * The tab 3 dot shows 1 to 9 at text size 11, 10 to 99 at size 8, and "99+" at size 6 for 100
     * or more; zero or less hides it. The launcher badge gets the raw count, so 150 shows "99+" on
     * the tab and 150 on the launcher icon.
     */
    public void showUserCenterBadge(int msgCount) {
        try {
            TextView iv_bg = tabLayout.getChildAt(3).findViewById(R.id.tab_item_dot);
            if (msgCount <= 0) {
                iv_bg.setVisibility(View.GONE);
            } else {
                if (msgCount < 10) {
                    iv_bg.setTextSize(11);
                    iv_bg.setText(String.valueOf(msgCount));
                    iv_bg.setVisibility(View.VISIBLE);
                } else if (msgCount < 100) {
                    iv_bg.setTextSize(8);
                    iv_bg.setText(String.valueOf(msgCount));
                    iv_bg.setVisibility(View.VISIBLE);
                } else {
                    iv_bg.setTextSize(6);
                    iv_bg.setText("99+");
                    iv_bg.setVisibility(View.VISIBLE);
                }
            }
            //桌面消息数
            if (msgCount > 0) {
                BadgeUtils.setBadgeCount(MainTabActivity.this, msgCount);
            } else {
                BadgeUtils.clearBadge(MainTabActivity.this);
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    protected void onDestroy() {
        // Teardown order: the broadcast receiver, the preloaded web views, the RxBus registration,
        // then the static order-completed dialog, and finally super.onDestroy.
        unregisterActionReceiver();
        destroyWebViews();
        if (RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().unregister(this);
        }
        CommonDialog.closeOrderCompletedDialog();
        super.onDestroy();
    }

    /**
     * Each view is first pointed at about:blank and then destroyed. Clearing the list makes a
     * second call, as happens when the preload stream ends and onDestroy runs later, do nothing.
     */
    final void destroyWebViews() {
        for (WebView wv : webViews) {
            if (wv != null) {
                wv.loadUrl("about:blank");
                wv.destroy();
            }
        }
        webViews.clear();
    }

    public void setCurrentTab(int position) {
        tabGroup.setCurrentTab(position);
    }

    public int getCurrentTab() {
        return tabGroup.getCurrentPosition();
    }

    public List<Fragment> getTabFragmentList() {
        return tabGroup.getAllFragments();
    }

    /**
     * The tab that was current before the latest change. It starts at 0 to match the initial
     * setCurrentTab(0) and is updated only at the end of the tab-change listener.
     */
    private int currentTabIndex = 0;

    @RxSubscribe(observeOnThread = EventThread.MAIN)
    private void handleOpenLockDialog(OpenLockDialogEvent event) {
        // An event missing its lid, placeId or carport number opens an empty dialog, which then
        // looks up the nearest place by location. A complete event presets place and carport and
        // locks the dialog against edits. The lid is checked only; it is not passed on.
        if (event == null || TextUtils.isEmpty(event.getLid()) || event.getPlaceId() == null || TextUtils.isEmpty(event.getCarportNo())) {
            showLockDialog(null, null, null);
        } else {
            showLockDialog(event.getPlaceId(), event.getPlaceName(), event.getCarportNo());
            if (lockDialog != null)
                lockDialog.setCanEdit(false);//指定了地锁，不能编辑

        }
    }

    /**
     * A null fragment does nothing. Any exception from the transaction, such as committing after
     * the state has been saved, is swallowed, and the fragment stays attached.
     */
    public void removeFragment(Fragment fragment) {
        try {
            final FragmentManager manager = getSupportFragmentManager();
            if (fragment != null) {
                final FragmentTransaction transaction = manager.beginTransaction();
                transaction.remove(fragment);
                transaction.commit();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshTabConfig();
    }

    /**
     * Sticky, so an event posted before this activity registered is delivered at registration. An
     * empty scheme URL is treated as no scheme.
     */
    @RxSubscribe(isSticky = true, observeOnThread = EventThread.MAIN)
    private void handleOpenLoginAuthEvent(OpenLoginAuthEvent openLoginAuthEvent) {
        String schemeUrl = null;
        if (openLoginAuthEvent != null && !TextUtils.isEmpty(openLoginAuthEvent.getSchemeUrl())) {
            schemeUrl = openLoginAuthEvent.getSchemeUrl();
        }
        openLoginAuth(schemeUrl);
    }

    @RxSubscribe(observeOnThread = EventThread.MAIN)
    private void handlePayResult(PayResultEntity payResultEntity) {
        try {
            // Acts only while the static order-completed dialog is showing: it shows the payment
            // message and hides the dialog's activity-info block. Results from broadcasts and from
            // onActivityResult both arrive here.
            if (CommonDialog.sOrderCompletedDialog != null && CommonDialog.sOrderCompletedDialog.isShowing()) {
                showToast(payResultEntity.getMsg());
                CommonDialog.sOrderCompletedDialog.findViewById(R.id.ll_activity_info).setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

    }

    // 显示降地锁弹窗
    public void showLockDialog(Long placeId, String placeName, String carportNo) {
        // A new LockDialog replaces the field on every call. The callbacks read the field, so they
        // always use the newest dialog.
        lockDialog = new LockDialog(this);
        lockDialog.setSelectCallBack(new LockDialog.SelectCallBack() {
            @Override
            public void onSelectPlace() {
                // Request code 10001 pairs with the first branch of onActivityResult, which sets
                // the chosen place and clears the carport.
                PlaceSearchActivity.goToPlaceSearchActivity(MainTabActivity.this, -123456789L, 10001, false);
            }

            @Override
            public void onSelectCarport() {
                if (lockDialog.getPlaceId() != null) {
                    // With isFromHome false, cancelling the carport dialog reopens this lock
                    // dialog.
                    MainTabActivity.this.isFromHome = false;
                    showSelectCarportDialog(lockDialog.getPlaceId(), lockDialog.getPlaceName());
                } else {
                    showToast("请选择充电点");
                }
            }

            @Override
            public void onClickDown() {
                if (lockDialog.getPlaceId() == null) {
                    showToast("请选择充电点");
                    return;
                }
                if (TextUtils.isEmpty(lockDialog.getSeatId())) {
                    showToast("请选择车位号");
                    return;
                }
                // The dialog is dismissed and the stay-time timer ended before the lock request
                // starts.
                lockDialog.dismissDialog();
                checkRecordThenDown(lockDialog.getPlaceId(), lockDialog.getSeatId());
                ZhugeUtils.endTrack(ZhugeEvent.LOCK_STAY_TIME.eventName, null);
            }
        });
        // A full preset fills the dialog at once. Otherwise, with fine location permission, the
        // nearest place is filled in later. Without the permission the dialog opens empty.
        if (placeId != null && !TextUtils.isEmpty(placeName) && !TextUtils.isEmpty(carportNo)) {
            lockDialog.setPlace(placeId, placeName);
            lockDialog.setCarport(carportNo);
        } else if (PermissionManager.checkSenstivePermission(Manifest.permission.ACCESS_FINE_LOCATION, 1)) {
            Single<MyPositionCache.LatLng> latLngSingle = Single.create(new SingleOnSubscribe<MyPositionCache.LatLng>() {
                @Override
                public void subscribe(@NonNull final SingleEmitter<MyPositionCache.LatLng> e) throws Exception {
                    //请求定位获取最新坐标信息
                    LocationUtils.getPosition(MainTabActivity.this, false, new LocationUtils.OnLocationListener() {
                        @Override
                        public void onLocation(double lat, double lon) {
                            // Only a fix with positive latitude and longitude emits. A zero or
                            // negative coordinate, a refusal or a failure never completes the
                            // Single, so the dialog keeps its empty place.
                            if (lat > 0 && lon > 0) {
                                // The fix is converted with GPSUtils.gps84_To_Gcj02 before the
                                // nearby-place lookup; the conversion runs twice, once for each
                                // coordinate.
                                e.onSuccess(new MyPositionCache.LatLng(GPSUtils.gps84_To_Gcj02(lat, lon)[0], GPSUtils.gps84_To_Gcj02(lat, lon)[1]));
                            }
                        }

                        @Override
                        public void onRequest() {
                        }

                        @Override
                        public void onRefuse() {
                        }

                        @Override
                        public void onFail() {
                        }
                    });
                }
            });
            DisposableSingleObserver<List<NearByPlaceEntity>> observer = new DisposableSingleObserver<List<NearByPlaceEntity>>() {
                @Override
                public void onSuccess(@NonNull List<NearByPlaceEntity> nearByPlaceEntities) {
                    // The first nearby place is taken and the carport cleared. An empty list or a
                    // null first entry leaves the dialog unchanged, and errors are ignored.
                    if (nearByPlaceEntities != null && nearByPlaceEntities.size() > 0 && nearByPlaceEntities.get(0) != null) {
                        lockDialog.setPlace(nearByPlaceEntities.get(0).getPlaceId(), nearByPlaceEntities.get(0).getPlaceName());
                        lockDialog.setCarport(null);
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {

                }
            };

            // Location is requested on the main thread. flatMap turns the coordinate into a single
            // nearby-place request, and onTerminateDetach releases references to the observer once
            // the chain ends.
            latLngSingle
                    .subscribeOn(AndroidSchedulers.mainThread()).flatMap(new Function<MyPositionCache.LatLng, SingleSource<List<NearByPlaceEntity>>>() {
                @Override
                public SingleSource<List<NearByPlaceEntity>> apply(@NonNull MyPositionCache.LatLng latLng) throws Exception {
                    return new GroundLockRequest().getPlaceNearBy(latLng).singleOrError();
                }
            }).onTerminateDetach().observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
            addDisposable(observer);
        }
        // Shown at once; the nearby place may arrive afterwards. The stay-time timer started here
        // is ended by onClickDown or when the carport dialog replaces this dialog.
        lockDialog.showDialog();
        JSONObject params = new JSONObject();
        try {
            params.put("上级来源", "APP");
        } catch (Exception ignored) {}
        ZhugeUtils.track(ZhugeEvent.LOCK_OPEN.eventName, params);
        ZhugeUtils.startTrack(ZhugeEvent.LOCK_STAY_TIME.eventName);
    }

    /**
     * Shows a loading dialog, fetches the locks for the place, and keeps only entries whose
     * lockState is 0, 1, 2 or 3. For example, states [0, 5, null, 2] keep two entries. An empty
     * result shows a toast and leaves the lock dialog as it was.
     */
    public void showSelectCarportDialog(Long placeId, final String placeName) {
        showLoadingDialog();
        DisposableObserver<List<LockParkingEntity>> observer = new DisposableObserver<List<LockParkingEntity>>() {
            @Override
            public void onNext(@NonNull List<LockParkingEntity> parkingEntities) {
                dismissLoadingDialog();
                List<LockParkingEntity> usefulList = new ArrayList<>();
                if (parkingEntities != null) {
                    for (LockParkingEntity entity : parkingEntities) {
                        if (entity == null || entity.getLockState() == null) {
                            continue;
                        }
                        switch (entity.getLockState()) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                usefulList.add(entity);
                                break;
                        }
                    }
                }
                if (usefulList.size() > 0) {
                    if (carportDialog == null) {
                        carportDialog = new SelectCarportDialog(MainTabActivity.this);
                        carportDialog.setSelectCarportCallBack(new SelectCarportDialog.SelectCarportCallBack() {
                            @Override
                            public void onSelect(LockParkingEntity selectCarport) {
                                // When a lock dialog exists it is refilled with the chosen place
                                // and seat and shown again. Otherwise a new one is created through
                                // showLockDialog with all three values preset.
                                if (lockDialog != null) {
                                    lockDialog.setPlace(selectCarport.getPlaceId(), selectCarport.getPlaceName());
                                    lockDialog.setCarport(selectCarport.getSeatId());
                                    lockDialog.showDialog();
                                    JSONObject params = new JSONObject();
                                    try {
                                        params.put("上级来源", "APP");
                                    } catch (Exception ignored) {}
                                    ZhugeUtils.track(ZhugeEvent.LOCK_OPEN.eventName);
                                    ZhugeUtils.startTrack(ZhugeEvent.LOCK_STAY_TIME.eventName);
                                } else {
                                    showLockDialog(selectCarport.getPlaceId(), selectCarport.getPlaceName(), selectCarport.getSeatId());
                                }
                            }
                        });
                        carportDialog.setOnClickListener(new SelectCarportDialog.OnClickListener() {
                            @Override
                            public void onClickSelectPlace() {
                                // Request code 10002 pairs with the second branch of
                                // onActivityResult, which reloads this dialog's list for the newly
                                // chosen place.
                                PlaceSearchActivity.goToPlaceSearchActivity(MainTabActivity.this, -123456789L, 10002, false);
                            }

                            @Override
                            public void onCancel() {
                                // Reopens the lock dialog on cancel unless isFromHome is true.
                                if (lockDialog != null && !isFromHome) {
                                    lockDialog.showDialog();
                                    JSONObject params = new JSONObject();
                                    try {
                                        params.put("上级来源", "APP");
                                    } catch (Exception ignored) {}
                                    ZhugeUtils.track(ZhugeEvent.LOCK_OPEN.eventName);
                                    ZhugeUtils.startTrack(ZhugeEvent.LOCK_STAY_TIME.eventName);
                                }
                            }
                        });
                    }
                    // The list is replaced on every call. While the carport dialog is up, the lock
                    // dialog is hidden and its stay-time timer ended; the timer restarts when the
                    // lock dialog is shown again.
                    carportDialog.setPlace(placeName, usefulList);
                    carportDialog.showDialog();
                    if (lockDialog != null) {
                        lockDialog.dismissDialog();
                        ZhugeUtils.endTrack(ZhugeEvent.LOCK_STAY_TIME.eventName, null);
                    }
                } else {
                    showToast("该充电点没有可用地锁");
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                dismissLoadingDialog();
                showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        };
        new GroundLockRequest().getLockListByPlace(String.valueOf(placeId)).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addDisposable(observer);

    }

    /**
     * Read by the carport dialog's onCancel: when true, cancelling does not reopen lockDialog.
     * Within this class it is set only to false, in onSelectCarport.
     */
    public boolean isFromHome = false;

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the PileFragment popup whenever the activity leaves the foreground.
        try {
            Fragment first = tabGroup.getAllFragments().get(0);
            ((PileFragment) first).setPopupWindowUnVisible();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result is forwarded to the charge fragment, whatever the request code,
        // when fragment 0 is a PileFragment.
        try {
            List<Fragment> fragments = tabGroup.getAllFragments();
            if (fragments.size() > 0 && fragments.get(0) != null && fragments.get(0) instanceof PileFragment) {
                fragments.get(0).onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception ignored) {
        }
        // Any denial returns early. Request 991 additionally records that location was refused.
        // Only a granted request 1001 reruns checkVersionUpdate.
        if (!PermissionManager.isPermissionGranted(grantResults)) {
            if (requestCode == 991) {
                new SPData().saveRefuseLocation(true);
            }
            return;
        }
        if (requestCode == 1001) {
            checkVersionUpdate();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Codes 10001 and 10002 come from place searches started by the lock dialogs. Any
            // other result goes to the current tab's fragment. A null intent makes the cast or
            // lookup throw, which is caught, so nothing changes.
            if (requestCode == 10001 && resultCode == RESULT_OK) {
                // 地锁弹窗中重新选择了充电点
                ChargingPlace place = (ChargingPlace) data.getSerializableExtra("selectedPlace");
                lockDialog.setPlace(place.getPlaceId(), place.getName());
                lockDialog.setCarport(null);
            } else if (requestCode == 10002 && resultCode == RESULT_OK) {
                // 车位选择弹窗中重新选择了充电点
                ChargingPlace place = (ChargingPlace) data.getSerializableExtra("selectedPlace");
                if (lockDialog != null) {
                    lockDialog.setPlace(place.getPlaceId(), place.getName());
                    lockDialog.setCarport(null);
                }
                if (carportDialog != null && carportDialog.isShowing()) {
                    showSelectCarportDialog(place.getPlaceId(), place.getName());
                }
            } else {
                int currentPosition = tabGroup.getCurrentPosition();
                List<Fragment> fragments = tabGroup.getAllFragments();
                if (fragments.get(currentPosition) != null) {
                    fragments.get(currentPosition).onActivityResult(requestCode, resultCode, data);
                }
            }
        } catch (Exception ignored) {
        }
        try {
            // Runs for every result. "success" posts a PayResultEntity with result 1; "fail" and
            // "cancel" both post 0 with the fail message; matching ignores case. A null data
            // intent or missing extras make this throw, which is caught.
            String payResult = data.getExtras().getString("pay_result");
            if (!TextUtils.isEmpty(payResult) && payResult.equalsIgnoreCase("success")) {
                RxBus.getDefault().post(new PayResultEntity(1, getString(R.string.account_pay_success)));
            } else if (!TextUtils.isEmpty(payResult) && payResult.equalsIgnoreCase("fail")) {
                RxBus.getDefault().post(new PayResultEntity(0, getString(R.string.account_pay_fail)));
            } else if (!TextUtils.isEmpty(payResult) && payResult.equalsIgnoreCase("cancel")) {
                RxBus.getDefault().post(new PayResultEntity(0, getString(R.string.account_pay_fail)));
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to an existing instance go through the same routing as the launch
        // intent.
        handleIntentTab(intent);
    }

}
