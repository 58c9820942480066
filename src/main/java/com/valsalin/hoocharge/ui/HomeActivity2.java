/*
 * Runs the app's four-tab home screen (charge, service, message, user center) and swaps tab
 * fragments in and out of one shared container as tabs change. onCreate builds HomeVm, handles any
 * push launch and calls initTabs. initTabs lays out the tabs, shows tab 0 and starts the summary
 * load, receiver registration, web preloading, delayed location and the version check. Every tab
 * change goes through showTab, which hides or removes the current fragments and then shows or adds
 * the next one. Charge, charging and service fragments live in the framework FragmentManager,
 * while message and user center fragments live in the support manager. All are found by their
 * simple class name as tag, and HomeVm holds the weather and charge-summary state that fragments
 * read back through the public getters.
 */
package com.valsalin.hoocharge.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.ImageHelper;
import com.valsalin.hoocharge.common.Logger;
import com.valsalin.hoocharge.common.Networks;
import com.valsalin.hoocharge.common.cache.MyPositionCache;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.CarInfo;
import com.valsalin.hoocharge.entity.ChargeSummary;
import com.valsalin.hoocharge.entity.FestivaTabImageEntity;
import com.valsalin.hoocharge.entity.FestivalConfigEntity;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.entity.VersionUpgrade;
import com.valsalin.hoocharge.entity.VersionUpgradeResponse;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;
import com.valsalin.hoocharge.entity.chargingrecord.ChargingRecord;
import com.valsalin.hoocharge.entity.im.ImPushInvitationGroup;
import com.valsalin.hoocharge.entity.weather.Weather;
import com.valsalin.hoocharge.model.user.UserSettingModel;
import com.valsalin.hoocharge.support.MyApp;
import com.valsalin.hoocharge.support.PermissionManager;
import com.valsalin.hoocharge.support.Shake;
import com.valsalin.hoocharge.support.VersionManager;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.map.LocationUtils;
import com.valsalin.hoocharge.support.push.PushManager;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.support.webview.WebHelper;
import com.valsalin.hoocharge.ui.car.CarInfoActivity;
import com.valsalin.hoocharge.ui.pile.PileChargeFragment;
import com.valsalin.hoocharge.ui.pile.PileChargingFragment;
import com.valsalin.hoocharge.ui.user.UserCenterFragment;
import com.valsalin.hoocharge.ui.user.UserLoginRegActivity;
import com.valsalin.hoocharge.util.MoveManager;
import com.valsalin.hoocharge.util.ScreenUtils;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.util.SystemUtils;
import com.valsalin.hoocharge.viewmodel.HomeVm;
import com.valsalin.hoocharge.widget.cachewebview.CacheWebView;
import com.tencent.smtt.sdk.WebView;
import com.zhuge.analysis.util.AutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeActivity2 extends BaseActivity {

    /**
     * Every tab fragment, in either fragment manager, is added to this one container. Switching
     * tabs therefore means hiding or removing the other fragments, not replacing a view.
     */
    public static final int FRAG_CONTAINER_ID = R.id.home_ll_frag_container;
    /**
     * 请求选择网点
     */
    public static final int SELECT_PLACE_CODE = 222;
    /**
     * 请求选择服务网点
     */
    public static final int SELECT_PLACE_CODE_SERVICE = 333;
    private static final String logTag = HomeActivity2.class.getSimpleName();
    /**
     * Keys matched against the stored festival config entries. Index i here fills slot i of the
     * festival image arrays, so this order must match TabSelectedPosition: charge 0, service 1,
     * message 2, user 3.
     */
    private static final String[] tabKeys = {"charge", "service", "message", "user"};

    private TabLayout tabLayout;
    /**
     * Created in onCreate before initTabs, which depends on it. It carries the weather, its date
     * and the current and previous charge summaries that this activity and the charge fragment
     * share. It is released in onDestroy.
     */
    private HomeVm homeVm;
    /**
     * Set by onTabUnselected to the tab being left. redirectIfLoginNeeded reads it to decide where
     * to go back after sending a logged-out user to login.
     */
    private int lastTabPosition;
    private BroadcastReceiver localReceiver;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime;
    /**
     * userId and userToken are snapshots taken in initTabs and rewritten on every LOGIN broadcast.
     * Comparing the cache against them is how the receiver tells a different user's login from a
     * repeat of the same one.
     */
    private Long userId; // 当前用户id
    private String userToken; // 当前用户token
    /**
     * Created only when Shake.support() is true. shakeSupported records that result, and every
     * start or stop call checks it first.
     */
    private Shake shakeDetector;
    private boolean shakeSupported;
    /**
     * Views created by preloadWebs. They are kept here so they can be blanked and destroyed when
     * the preload stream ends or the activity is destroyed.
     */
    private List<CacheWebView> preloadedWebViews = new ArrayList<>();
    /**
     * Four URL slots indexed by tab position, filled by loadFestivalConfig. A slot stays null when
     * the config has no entry for that key, and holds an empty string when the entry lacks that
     * state's image.
     */
    private String[] selectedTabImages;
    private String[] normalTabImages;
    /**
     * Color strings handed to Color.parseColor in updateTabImageUrl. A null value means the
     * resource colors are used instead.
     */
    private String selectedFontColor;
    private String normalFontColor;
    /**
     * Becomes true only after loadFestivalConfig parses a non-empty stored config without an
     * exception. Every icon update branches on it: drawable resources when false, images loaded
     * from URLs when true.
     */
    private boolean useFestivalUi = false; // 节日UI

    /**
     * Each view is pointed at about:blank, which is also reported through
     * AutoTrackHelper.loadUrl2, and then destroyed. The list is cleared afterwards, so a later
     * call finds nothing left to destroy; onDestroy calling this after the preload stream has
     * already ended is one such case.
     */
    private void destroyPreloadedWebViews() {
        for (WebView webView : preloadedWebViews) {
            if (webView != null) {
                WebView mWebView = webView;
                mWebView.loadUrl("about:blank");
                AutoTrackHelper.loadUrl2(mWebView, "about:blank");
                webView.destroy();
            }
        }

        preloadedWebViews.clear();
    }

    /**
     * One receiver handles six local actions. It is registered with LocalBroadcastManager, so only
     * broadcasts sent within this process reach it, and onReceive runs on the main thread where it
     * can touch the tabs and fragments.
     */
    private void registerLocalReceiver() {
        localReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // A new position reloads weather for the cached city. A blank province is passed
                // as null, but the city name is passed as returned, even when blank.
                if ("com.valsalin.hoocharge.intent.action.POSITION_ADDRESS".equals(action)) {
                    final String cityName = MyPositionCache.getMyPositionCity(false) == null
                            ? null
                            : MyPositionCache.getMyPositionCity(false).getCityName();
                    final String provName = MyPositionCache.getMyPositionCity(false) == null || StringUtils
                            .isBlank(MyPositionCache.getMyPositionCity(false).getProvName())
                            ? null
                            : MyPositionCache.getMyPositionCity(false).getProvName();
                    loadWeatherFromServer(provName, cityName);
                } else if ("com.valsalin.hoocharge.intent.action.SWITCH_TO_FIRST_TAB".equals(action)) {
                    resetToFirstTab();
                } else if ("com.valsalin.hoocharge.intent.action.REGISTER".equals(action)) {
                    // A finished registration hands over the account so the home screen logs in
                    // straight away. A blank account or an empty password ends handling, and
                    // passwordLength defaults to 6 when the extra is missing.
                    String account = intent.getStringExtra("account");
                    String password = intent.getStringExtra("password");
                    int passwordLength = intent.getIntExtra("passwordLength", 6);
                    if (StringUtils.isBlank(account) || StringUtils.isEmpty(password)) {
                        return;
                    }
                    homeVm.loginByMobile(account, password, passwordLength);
                } else if ("com.valsalin.hoocharge.intent.action.SHOW_MSG_FRAG".equals(action)) {
                    showMessageFragment(intent);
                } else if ("com.valsalin.hoocharge.intent.action.LOGIN".equals(action)) {
                    // The reload below runs only for a logged-in user (uid present, token not
                    // blank) who differs from the snapshot or when there was no snapshot. Example:
                    // snapshot uid 5 with token "a", and the cache now holds uid 5 with token "b".
                    // The tokens differ, so the work runs.
                    Long newUserId = UserMemoryCache.getInstance().getUid();
                    String newToken = UserMemoryCache.getInstance().getToken();
                    if (newUserId != null && !StringUtils.isBlank(newToken) && (userId == null || newUserId.longValue() != userId.longValue() || !newToken
                            .equals(userToken))) {
                        // 用户已登录，且登录后的用户和之前不同
                        loadChargeSummaryFromDb();
                        // 用户登录后，尽快显示消息界面和个人中心界面
                        FragmentManager fragmentManager = getFragmentManager();
                        androidx.fragment.app.FragmentManager supportManager = getSupportFragmentManager();
                        // The message center and user center fragments are created hidden in the
                        // support manager unless their tab is the selected one or they already
                        // exist. executePendingTransactions makes each one findable by tag at
                        // once, so a later showTab reuses it instead of adding a second copy.
                        if (tabLayout.getSelectedTabPosition() != TabSelectedPosition.MESSAGE) {
                            androidx.fragment.app.Fragment fragment = supportManager
                                    .findFragmentByTag(MessageCenterFragment.class.getSimpleName());
                            if (fragment == null) {
                                // 隐藏消息中心界面
                                fragment = new MessageCenterFragment();
                                supportManager.beginTransaction()
                                        .add(FRAG_CONTAINER_ID, fragment,
                                                MessageCenterFragment.class.getSimpleName())
                                        .hide(fragment).commitAllowingStateLoss();
                                supportManager.executePendingTransactions();
                            }

                        }

                        if (tabLayout.getSelectedTabPosition() != TabSelectedPosition.USER_CENTER) {
                            androidx.fragment.app.Fragment fragment = supportManager
                                    .findFragmentByTag(UserCenterFragment.class.getSimpleName());
                            if (fragment == null) {
                                // 隐藏个人中心界面
                                fragment = new UserCenterFragment();
                                supportManager.beginTransaction()
                                        .add(FRAG_CONTAINER_ID, fragment,
                                                UserCenterFragment.class.getSimpleName())
                                        .hide(fragment).commitAllowingStateLoss();
                                supportManager.executePendingTransactions();
                            }

                        }

                        // The service fragment belongs to the framework manager, unlike the two
                        // above, so its lookup and add must go through fragmentManager.
                        if (tabLayout.getSelectedTabPosition() != TabSelectedPosition.SERVICE && fragmentManager
                                .findFragmentByTag(ServiceFragment.class.getSimpleName()) == null) {
                            // 隐藏服务Fragment
                            ServiceFragment serviceFragment = new ServiceFragment();
                            fragmentManager.beginTransaction().add(FRAG_CONTAINER_ID, serviceFragment,
                                    ServiceFragment.class.getSimpleName()).hide(serviceFragment)
                                    .commitAllowingStateLoss();
                            fragmentManager.executePendingTransactions();
                        }

                        // Once a different user has logged in, the car info prompt check runs for
                        // that user.
                        checkCarInfo();
                    }

                    // The snapshot is rewritten on every LOGIN broadcast, including one for the
                    // same user, so the next comparison uses the latest cache values.
                    userId = newUserId;
                    userToken = newToken;
                } else if ("com.valsalin.hoocharge.intent.action.CHARGE_SUCCESS".equals(action)) {
                    handleChargeSuccess(intent);
                }
            }
        };

        // 注册广播接收者
        IntentFilter intentFilter = new IntentFilter("com.valsalin.hoocharge.intent.action.POSITION_ADDRESS");
        intentFilter.addAction("com.valsalin.hoocharge.intent.action.SWITCH_TO_FIRST_TAB");
        intentFilter.addAction("com.valsalin.hoocharge.intent.action.REGISTER");
        intentFilter.addAction("com.valsalin.hoocharge.intent.action.SHOW_MSG_FRAG");
        intentFilter.addAction("com.valsalin.hoocharge.intent.action.LOGIN");
        intentFilter.addAction("com.valsalin.hoocharge.intent.action.CHARGE_SUCCESS");

        // Registered on the application context, but the receiver is an inner class of this
        // activity and calls its methods. It stays attached until unregisterLocalReceiver runs in
        // onDestroy.
        LocalBroadcastManager.getInstance(AppContext.getInstance())
                .registerReceiver(localReceiver, intentFilter);
    }

    /**
     * 创建充电Fragment，并加载天气和充电汇总
     */
    private PileChargeFragment createChargeFragment() {
        // Only constructs the fragment; showTab adds it. The city and province come from the first
        // source that yields a non-blank city: the position cache, HomeVm's in-memory weather, the
        // weather reloaded from local storage, and finally the default city.
        PileChargeFragment fragment = new PileChargeFragment();
        String currentProv = MyPositionCache.getMyPositionCity(false) == null ? null
                : MyPositionCache.getMyPositionCity(false).getProvName();
        if (StringUtils.isBlank(currentProv)) {
            currentProv = null;
        }
        String currentCity = MyPositionCache.getMyPositionCity(false) == null ? null
                : MyPositionCache.getMyPositionCity(false).getCityName();
        if (StringUtils.isBlank(currentCity)) {
            Weather weather = homeVm.mWeather;
            if (weather != null) {
                currentCity = weather.getParamCityName();
                currentProv = weather.getParamProvince();
            }

            // When called from showTab, hideTabFragments has already removed the old
            // PileChargeFragment, so this cache load only refreshes homeVm.mWeather. No fragment
            // is found to paint.
            if (StringUtils.isBlank(currentCity)) {
                loadWeatherFromCache();
                weather = homeVm.mWeather;
                currentCity = weather == null ? null : weather.getParamCityName();
                currentProv = weather == null ? null : weather.getParamProvince();
            }
        }

        // getDefaultCity() is dereferenced without a null check, so it must always return a city.
        if (StringUtils.isBlank(currentCity)) {
            currentCity = MyPositionCache.getDefaultCity().getCityName();
            currentProv = MyPositionCache.getDefaultCity().getProvName();
        }

        // The server weather is delivered through the main-thread scheduler, which posts it. It is
        // therefore handled after showTab has committed the new fragment and can find it by tag.
        loadWeatherFromServer(currentProv, currentCity);

        // 加载充电汇总
        loadChargeSummaryFromServer(false);
        return fragment;
    }

    /**
     * 延后定位
     */
    private void postLocationDelayed() {
        // Waits 500 ms off the main thread, then requests location on the main thread, but only if
        // canOperateUi() still allows it. An interrupted sleep only shortens the wait;
        // onPostExecute still runs.
        AsyncTask<Void, Void, Void> asy = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (canOperateUi()) {
                    requestLocation();
                }
            }
        };

        // THREAD_POOL_EXECUTOR keeps the sleep off the serial executor that plain execute() uses,
        // so other AsyncTasks are not held up by it.
        asy.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * localReceiver is set only by registerLocalReceiver in initTabs. The check skips
     * unregistering when that never ran.
     */
    private void unregisterLocalReceiver() {
        if (localReceiver != null) {
            LocalBroadcastManager.getInstance(AppContext.getInstance()).unregisterReceiver(localReceiver);
        }
    }

    /**
     * Reads the stored summary. On success and on failure alike, it repaints the charge fragment
     * and then chains a server load. The emitted value is not used; updateChargeSummaryUi reads
     * homeVm.mChargeSummary instead.
     */
    private void loadChargeSummaryFromDb() {
        DisposableSingleObserver<ChargeSummary> dbObserver = new DisposableSingleObserver<ChargeSummary>() {
            @Override
            public void onSuccess(@NonNull ChargeSummary chargeSummary) {
                // Each observer in this class unregisters itself with removeDisposable when it
                // reaches a terminal event. This pairs with the addDisposable call made right
                // after it subscribes.
                removeDisposable(this);

                // 显示充电汇总
                updateChargeSummaryUi();

                // 从服务端加载充电汇总
                loadChargeSummaryFromServer(false);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);

                // 显示充电汇总
                updateChargeSummaryUi();

                // 从服务端加载充电汇总
                loadChargeSummaryFromServer(false);
            }
        };

        // There is no observeOn here, unlike the weather, version and preload calls. The callbacks
        // run on whatever thread getChargeSummaryFromDB delivers them on.
        homeVm.getChargeSummaryFromDB().subscribe(dbObserver);
        addDisposable(dbObserver);
    }

    /**
     * recover is passed straight to HomeVm.getChargeSummaryFromServer: removeChargingFragment
     * passes true, and every other caller passes false. Each emitted summary repaints through
     * updateChargeSummaryUi, and an error only drops the observer, leaving the last display in
     * place.
     */
    private void loadChargeSummaryFromServer(boolean recover) {
        DisposableObserver<ChargeSummary> serverObserver = new DisposableObserver<ChargeSummary>() {
            @Override
            public void onComplete() {
                removeDisposable(this);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
            }

            @Override
            public void onNext(@NonNull ChargeSummary chargeSummary) {
                // 显示充电汇总
                updateChargeSummaryUi();
            }
        };

        homeVm.getChargeSummaryFromServer(recover).subscribe(serverObserver);
        addDisposable(serverObserver);
    }

    /**
     * 检测app版本
     */
    private void checkAppVersion() {
        // The outer try guards only the setup and subscription. The onNext body has its own catch,
        // so a bad response or preference read is swallowed there.
        try {
            Integer curVerCodeTemp = MyApp.getVersionCode();
            // A missing installed version code becomes 0, so any positive server version counts as
            // newer.
            int curVerCode = curVerCodeTemp == null ? 0 : curVerCodeTemp;
            DisposableObserver<VersionUpgradeResponse> appObserver = new DisposableObserver
                    <VersionUpgradeResponse>() {
                @Override
                public void onNext(@NonNull VersionUpgradeResponse response) {
                    try {
                        VersionUpgrade upgrade = response.getData();
                        if (upgrade == null) {
                            return;
                        }

                        final Integer newVerCode = upgrade.getVersionCode();
                        // The prompt is skipped when local storage says this version was already
                        // shown and the server's repeat flag is "0". Any other repeat value allows
                        // it again. If the read throws, the check is skipped and the prompt
                        // proceeds.
                        boolean isUpdateShowing = true;
                        try {
                            isUpdateShowing = new SPData()
                                    .isUpdateShowing(String.valueOf(upgrade.getVersionCode()));
                            if (isUpdateShowing && TextUtils.equals(upgrade.getRepeat(), "0")) {
                                return;
                            }
                        } catch (Exception ignored) {
                        }

                        final String url = upgrade.getUrl();
                        // Example: installed 41, server 42 with a non-blank URL passes this check.
                        // Server 41, or a blank URL, stops here.
                        if (newVerCode != null && newVerCode > curVerCode && !StringUtils.isBlank(url)) {
                            // The prompt needs write access to external storage. If this call
                            // returns false, nothing is shown now. A grant delivered with request
                            // code 3 reaches onRequestPermissionsResult, which runs
                            // checkAppVersion again.
                            if (PermissionManager
                                    .checkAndRequestPermission(HomeActivity2.this, Manifest.permission
                                                    .WRITE_EXTERNAL_STORAGE,
                                            60,
                                            3)) {
                                // The activity is passed by WeakReference, which does not stop it
                                // from being collected once destroyed.
                                VersionManager.promotDownload(new WeakReference<Activity>(HomeActivity2.this),
                                        upgrade);

                                // The version is marked as shown only after the prompt starts.
                                // This is the flag the repeat check above reads next time.
                                new SPData().saveUpdateShowing(String.valueOf(upgrade.getVersionCode()));
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }

                // HoochargeException messages are shown to the user as a toast. Other errors only
                // close the loading dialog.
                @Override
                public void onError(@NonNull Throwable e) {
                    removeDisposable(this);

                    // 关闭对话框
                    dismissLoadingDialog();

                    if (e instanceof HoochargeException) {
                        showToast(e.getMessage());
                    }
                }

                @Override
                public void onComplete() {
                    removeDisposable(this);

                    // 关闭对话框
                    dismissLoadingDialog();
                }
            };

            // The dialog opened here is closed only in onError or onComplete. onNext alone does
            // not close it.
            showLoadingDialog();
            UserSettingModel userSettingModel = new UserSettingModel();
            // observeOn(mainThread) is needed because the permission request, prompt, dialog and
            // toast in the observer all touch the UI.
            userSettingModel.getLatestVersion(curVerCode).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(appObserver);
            addDisposable(appObserver);
        } catch (Exception ignored) {
        }
    }

    /**
     * 从服务端获取天气
     */
    private void loadWeatherFromServer(final String prov, final String city) {
        // The argument order flips: this method takes (prov, city), while
        // HomeVm.getWeatherFromServer takes (city, prov). A null Observable from HomeVm falls
        // straight back to the locally saved weather.
        Observable<Weather> weatherFromServer = homeVm.getWeatherFromServer(city, prov);
        if (weatherFromServer == null) {
            loadWeatherFromCache();
        } else {
            DisposableObserver<Weather> weatherObserver = new DisposableObserver<Weather>() {
                @Override
                public void onNext(@NonNull Weather weather) {
                    // The result is painted only if a PileChargeFragment is registered under its
                    // tag; otherwise nothing is shown now. Fresh server weather is passed with a
                    // null date, while the cache path passes homeVm.mWeatherDate.
                    FragmentManager fragmentManager = getFragmentManager();
                    Fragment pileFrag = fragmentManager
                            .findFragmentByTag(PileChargeFragment.class.getSimpleName());
                    if (pileFrag != null && pileFrag instanceof PileChargeFragment) {
                        ((PileChargeFragment) pileFrag).showWeather(weather, null);
                    }
                }

                @Override
                public void onComplete() {
                    removeDisposable(this);
                }

                // A failed request falls back to the last weather saved locally.
                @Override
                public void onError(@NonNull Throwable e) {
                    removeDisposable(this);

                    // 从本地加载天气
                    loadWeatherFromCache();
                }
            };

            weatherFromServer.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(weatherObserver);
            addDisposable(weatherObserver);
        }
    }

    /**
     * 从本地加载天气
     */
    private void loadWeatherFromCache() {
        // getWeatherFromSP is called for its effect. Its return value is ignored, and
        // homeVm.mWeather is read right after as the cached result. With no cached weather,
        // nothing is painted.
        homeVm.getWeatherFromSP();
        final Weather tempWeather = homeVm.mWeather;
        if (tempWeather != null) {
            FragmentManager fragmentManager = getFragmentManager();
            Fragment pileFrag = fragmentManager
                    .findFragmentByTag(PileChargeFragment.class.getSimpleName());
            if (pileFrag != null && pileFrag instanceof PileChargeFragment) {
                ((PileChargeFragment) pileFrag).showWeather(homeVm.mWeather, homeVm.mWeatherDate);
            }
        }
    }

    /**
     * Runs only on a fresh launch, and the target activity comes from the pushToGoActivity extra.
     * The checks run in this order: a group invitation and a web page open without login. Every
     * other target requires uid and token, and it also receives pushCategory when that is 0 or
     * more.
     */
    private void handlePushIntent(Bundle savedInstanceState) {
        // 如果非为空，表示是activity被异常杀掉后又恢复了，此时不再处理push消息跳转
        if (savedInstanceState != null) {
            return;
        }

        Intent intent = getIntent();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> pushGotoActivity = (Class<? extends Activity>) intent.getSerializableExtra("pushToGoActivity");
        if (pushGotoActivity == null) {
            return;
        }

        // 处理邀请加入群组push通知
        final ImPushInvitationGroup invitation = (ImPushInvitationGroup) intent
                .getSerializableExtra("data");
        // An invitation payload takes precedence over the other cases. It is forwarded to the
        // target under the same data key.
        if (invitation != null) {
            Intent goToIntent = new Intent(this, pushGotoActivity);
            goToIntent.putExtra("data", invitation);
            startActivity(goToIntent);
            return;
        }

        // Web pages open through WebActHelper rather than by starting pushGotoActivity itself. A
        // blank url opens nothing.
        if (pushGotoActivity == WebViewActivity.class) {
            String url = intent.getStringExtra("url");
            if (!StringUtils.isBlank(url)) {
                WebActHelper.goToWebView(this, url);
            }

            return;
        }

        // 以下跳转必须是登录状态
        Long uid = UserMemoryCache.getInstance().getUid();
        String token = UserMemoryCache.getInstance().getToken();
        // A logged-out user is sent to login instead, and this method returns without keeping the
        // push target.
        if (uid == null || StringUtils.isBlank(token)) {
            startActivity(new Intent(this, UserLoginRegActivity.class));
            return;
        }

        Intent goToIntent = new Intent(this, pushGotoActivity);
        // The default of -1 marks a missing category. Only values of 0 or more are forwarded.
        int pushCategory = intent.getIntExtra("pushCategory", -1);
        if (pushCategory >= 0) {
            goToIntent.putExtra("pushCategory", pushCategory);
        }

        startActivity(goToIntent);
    }

    /**
     * 初始化Tab
     */
    private void initTabs() {
        // Removes any tagged fragments still held by either manager, for example after the
        // activity is recreated. The tab setup below then starts from an empty container.
        tabLayout = findViewById(R.id.home_tl_navigation);
        removeAllTabFragments();

        // The number of tabs follows this title array. Tabs are fetched with getTabAt, so the
        // layout must already declare that many tabs, each with a custom view holding tv_tab,
        // iv_tab and iv_dot.
        final String[] tabTitles = getResources().getStringArray(R.array.home_tab_title_array);
        // Both icon arrays are indexed by tab position in TabSelectedPosition order.
        final int[] unselectedIcons = {R.drawable.home_tab_charge_unselected,
                                       R.drawable.home_tab_service_unselected,
                                       R.drawable.home_tab_msg_unselected,
                                       R.drawable.home_tab_user_unselected};
        final int[] selectedIcons = {R.drawable.home_tab_charge_selected,
                                     R.drawable.home_tab_service_selected,
                                     R.drawable.home_tab_msg_selected,
                                     R.drawable.home_tab_user_selected};
        // 读取本地节日配置
        loadFestivalConfig();
        // 添加tab
        for (int i = 0; i < tabTitles.length; i++) {
            // Applies unselected styling to every tab: fixed 25dp drawable icons normally, or
            // wrap_content images loaded from URLs in festival mode. loadFestivalConfig must run
            // before this loop because it sets useFestivalUi and the URL arrays.
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            TextView tvTab = tab.getCustomView().findViewById(R.id.tv_tab);
            tvTab.setText(tabTitles[i]);
            ImageView ivTab = tab.getCustomView().findViewById(R.id.iv_tab);
            if (!useFestivalUi) {
                ivTab.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils
                        .dip2px(ivTab.getContext(), 25), ScreenUtils
                        .dip2px(ivTab.getContext(), 25)));
                ivTab.setImageResource(unselectedIcons[i]);
            } else {
                ivTab.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                ImageHelper.displayImage(ivTab, normalTabImages[i]);
            }
        }

        // On select, the listener picks the selected artwork and calls showTab to swap fragments.
        // On unselect, it records lastTabPosition and restores the unselected artwork. TabLayout
        // dispatches the unselect before the select, so lastTabPosition already holds the tab
        // being left when showTab runs.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                final int position = tab.getPosition();
                final int imageRes;
                final boolean showDot;
                // isMessageDot, isUserDot and isServiceDot return false for every position. This
                // chain therefore resolves to selectedIcons[position] with showDot false.
                if (isMessageDot(position)) {
                    imageRes = R.drawable.home_tab_msg_selected_dot;
                    showDot = true;
                } else if (isUserDot(position)) {
                    imageRes = R.drawable.home_tab_user_selected_dot;
                    showDot = true;
                } else if (isServiceDot(position)) {
                    imageRes = R.drawable.home_tab_service_selected_dot;
                    showDot = true;
                } else {
                    imageRes = selectedIcons[position];
                    showDot = false;
                }
                if (!useFestivalUi) {
                    updateTabIcon(tab, true, imageRes);
                } else {
                    updateTabImageUrl(tab, true, selectedTabImages[position], showDot);
                }

                showTab(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                lastTabPosition = tab.getPosition();

                int lastRes;
                boolean lastDot = true;
                if (isMessageDot(lastTabPosition)) {
                    lastRes = R.drawable.home_tab_msg_unselected_dot;
                } else if (isUserDot(lastTabPosition)) {
                    lastRes = R.drawable.home_tab_user_unselected_dot;
                } else if (isServiceDot(lastTabPosition)) {
                    lastRes = R.drawable.home_tab_service_unselected_dot;
                } else {
                    lastRes = unselectedIcons[lastTabPosition];
                    lastDot = false;
                }
                if (!useFestivalUi) {
                    updateTabIcon(tab, false, lastRes);
                } else {
                    updateTabImageUrl(tab, false, normalTabImages[lastTabPosition], lastDot);
                }

            }

            // Reselecting the current tab does nothing, so showTab is not run again.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The condition stores the support check in shakeSupported and tests it in one step.
        // cancel() returns true only when the charge fragment is absent or showing its guide and
        // no service fragment exists; every other case returns false.
        if (shakeSupported = Shake.support()) {
            Shake.OnShakeLitener liter = new Shake.OnShakeLitener() {

                @Override
                public boolean cancel() {
                    PileChargeFragment pileCharge = (PileChargeFragment) getFragmentManager()
                            .findFragmentByTag(PileChargeFragment.class.getSimpleName());
                    if (pileCharge == null || pileCharge.isShowingNewGuide()) {
                        return getFragmentManager()
                                .findFragmentByTag(ServiceFragment.class.getSimpleName()) == null;
                    }

                    return false;
                }
            };

            shakeDetector = new Shake(liter);
        }

        UserMemoryCache.getInstance().getUid();
        // Selecting a tab that is already selected only reaches onTabReselected, which does
        // nothing. The selected icon and showTab(0) are therefore applied directly here as well.
        final TabLayout.Tab tab0 = tabLayout.getTabAt(0);
        tab0.select();
        if (!useFestivalUi) {
            updateTabIcon(tabLayout.getTabAt(0), true, selectedIcons[0]);
        } else {
            updateTabImageUrl(tabLayout.getTabAt(0), true, selectedTabImages[0], false);
        }
        showTab(0);
        // The login snapshot that the LOGIN branch of the receiver compares against.
        userId = UserMemoryCache.getInstance().getUid();
        userToken = UserMemoryCache.getInstance().getToken();
        // After tab 0 is shown, startup work runs in this order: stored charge summary, service
        // banner, receiver registration, web preloading, the delayed location request, the version
        // check, and finally any tab named by the launch intent.
        loadChargeSummaryFromDb();
        homeVm.getServiceBannerFromServer();
        // 注册本地广播接收者
        registerLocalReceiver();
        // 预加载web
        preloadWebs();
        // 定位
        postLocationDelayed();
        // 检测版本
        checkAppVersion();
        selectTabFromIntent();
    }

    /**
     * 处理由push通知打开app的情况，首页处理选中tab
     */
    private void selectTabFromIntent() {
        // Maps the app extra to a tab: "service" is 1, "message" is 2, and "home" or any other
        // non-empty value is 0. An empty or missing value leaves the selection alone. The icon is
        // set directly only when a uid or token snapshot exists. showTab always runs, so tabs that
        // need login still redirect, and any exception is swallowed.
        try {
            Intent intent = getIntent();
            String tabToShow = intent.getStringExtra("app");
            if (TextUtils.isEmpty(tabToShow)) {
                return;
            }

            int showingIndex = 0;
            if (TextUtils.equals(tabToShow, "home")) {
                // 首页，保持第一个tab
            } else if (TextUtils.equals(tabToShow, "service")) {
                showingIndex = 1;
            } else if (TextUtils.equals(tabToShow, "message")) {
                showingIndex = 2;
            }
            final TabLayout.Tab defaultTab = tabLayout.getTabAt(showingIndex);
            defaultTab.select();
            if (userId != null || userToken != null) {
                if (!useFestivalUi) {
                    final int[] selectedIcons = {R.drawable.home_tab_charge_selected,
                                                 R.drawable.home_tab_service_selected,
                                                 R.drawable.home_tab_msg_selected,
                                                 R.drawable.home_tab_user_selected};
                    updateTabIcon(tabLayout.getTabAt(showingIndex), true, selectedIcons[showingIndex]);
                } else {
                    updateTabImageUrl(tabLayout.getTabAt(showingIndex), true, selectedTabImages[showingIndex], false);
                }
            }
            showTab(showingIndex);
        } catch (Exception e) {
        }
    }

    // 是否显示消息dot
    private boolean isMessageDot(int position) {
        // Returns false for every position, so the selection listeners never choose message dot
        // artwork from here. setMessageDotVisibility drives that dot.
        return false;
    }

    // 是否显示用户dot
    private boolean isUserDot(int position) {
        // Returns false for every position, so the selection listeners never choose user dot
        // artwork from here. setUserCenterDotVisibility drives that dot.
        return false;
    }

    // 是否显示服务界面的dot
    private boolean isServiceDot(int position) {
        // Returns false for every position, so the selection listeners never choose service dot
        // artwork from here. setServiceDotVisibility drives that dot.
        return false;
    }

    // 加载节日配置
    private void loadFestivalConfig() {
        // Resets all festival state first, so an empty or unparseable stored config leaves the
        // drawable UI in place. useFestivalUi becomes true once parsing succeeds, even when the
        // parsed entity has no tab section; in that case every image slot stays null.
        useFestivalUi = false;
        normalTabImages = new String[4];
        selectedTabImages = new String[4];
        selectedFontColor = null;
        normalFontColor = null;

        String localFestivalConfig = new SPData().getFestivalUi();
        if (TextUtils.isEmpty(localFestivalConfig)) {
            return;
        }
        try {
            FestivalConfigEntity entity = new Gson().fromJson(localFestivalConfig, FestivalConfigEntity.class);
            if (entity != null && entity.getTab() != null && entity.getTab().getFont() != null) {
                selectedFontColor = entity.getTab().getFont().getSelect();
                normalFontColor = entity.getTab().getFont().getNormal();
            }

            if (entity != null && entity.getTab() != null && entity.getTab().getImage() != null) {
                // Each entry is matched by key against tabKeys. Unknown keys are skipped, and a
                // later entry with the same key overwrites an earlier one. A missing select or
                // normal part gives an empty URL. Example: key "message" fills slot 2 of both
                // arrays.
                for (int i = 0; i < entity.getTab().getImage().size(); i++) {
                    FestivaTabImageEntity e = entity.getTab().getImage().get(i);
                    if (TextUtils.equals(e.getKey(), tabKeys[0])) {
                        selectedTabImages[0] = e.getSelect() == null ? "" : e.getSelect().getX3();
                        normalTabImages[0] = e.getNormal() == null ? "" : e.getNormal().getX3();
                    } else if (TextUtils.equals(e.getKey(), tabKeys[1])) {
                        selectedTabImages[1] = e.getSelect() == null ? "" : e.getSelect().getX3();
                        normalTabImages[1] = e.getNormal() == null ? "" : e.getNormal().getX3();
                    } else if (TextUtils.equals(e.getKey(), tabKeys[2])) {
                        selectedTabImages[2] = e.getSelect() == null ? "" : e.getSelect().getX3();
                        normalTabImages[2] = e.getNormal() == null ? "" : e.getNormal().getX3();
                    } else if (TextUtils.equals(e.getKey(), tabKeys[3])) {
                        selectedTabImages[3] = e.getSelect() == null ? "" : e.getSelect().getX3();
                        normalTabImages[3] = e.getNormal() == null ? "" : e.getNormal().getX3();
                    }
                }
            }
            useFestivalUi = true;
        } catch (Exception e) {
        }
    }

    private void handleChargeSuccess(Intent intent) {
        // Records without a pid or rid are ignored. Otherwise the charge tab is forced and the
        // idle charge screen is replaced by the charging screen. That screen is either a new
        // PileChargingFragment seeded with this one record, or the existing one, which receives
        // the record through addCharging.
        ChargingRecord chargingRecord = intent.getParcelableExtra("data");
        if (chargingRecord == null || StringUtils.isBlank(chargingRecord.getPid()) || chargingRecord.getRid() == null) {
            return;
        }

        // 处理充电成功推送
        TabLayout.Tab selectedTab = tabLayout.getTabAt(0);
        selectedTab.select();
        FragmentManager fragmentManager = getFragmentManager();

        // Selecting tab 0 may itself run showTab and add a charge fragment. Any PileChargeFragment
        // is therefore removed after the select and before the charging fragment is shown.
        Fragment preFrag = fragmentManager.findFragmentByTag(PileChargeFragment.class.getSimpleName());
        if (preFrag != null) {
            fragmentManager.beginTransaction().remove(preFrag).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment chargingFrag = fragmentManager
                .findFragmentByTag(PileChargingFragment.class.getSimpleName());
        if (chargingFrag == null) {
            // 创建
            ArrayList<ChargingRecord> chargingRecords = new ArrayList<>();
            chargingRecords.add(chargingRecord);
            chargingFrag = PileChargingFragment.newInstance(chargingRecords);
            transaction.add(HomeActivity2.FRAG_CONTAINER_ID, chargingFrag,
                    PileChargingFragment.class.getSimpleName());
        } else {
            ((PileChargingFragment) chargingFrag).addCharging(chargingRecord);
        }

        // show() also covers an existing charging fragment that hideTabFragments had hidden.
        transaction.show(chargingFrag).commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    private void updateTabIcon(TabLayout.Tab tab, boolean isSelected, int
            resId) {
        // Drawable mode: a wrap_content icon and resource text colors, yellow when selected and
        // normal otherwise. Unlike updateTabImageUrl, this leaves iv_dot untouched.
        final TextView tabText = tab.getCustomView().findViewById(R.id.tv_tab);
        final ImageView tabImg = tab.getCustomView().findViewById(R.id.iv_tab);
        tabImg.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        tabImg.setImageResource(resId);
        int color = isSelected ? R.color.text_yellow : R.color.text_normal;
        tabText.setTextColor(ContextCompat.getColor(this, color));
    }

    private void updateTabImageUrl(TabLayout.Tab tab, boolean isSelected, String resUrl, boolean showDot) {
        // URL mode: a 25dp icon and the festival font color when one is set. That color goes
        // through Color.parseColor, so it must be a form that method accepts, such as #RRGGBB;
        // without one, the resource colors are used. iv_dot follows showDot.
        final TextView tabText = tab.getCustomView().findViewById(R.id.tv_tab);
        final ImageView tabImg = tab.getCustomView().findViewById(R.id.iv_tab);
        final ImageView tabDot = tab.getCustomView().findViewById(R.id.iv_dot);

        tabImg.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils
                .dip2px(tabImg.getContext(), 25), ScreenUtils
                .dip2px(tabImg.getContext(), 25)));
        ImageHelper.displayImage(tabImg, resUrl);
        final String fontColor = isSelected ? selectedFontColor : normalFontColor;
        if (fontColor == null) {
            tabText.setTextColor(ContextCompat.getColor(this, isSelected ? R.color.text_yellow : R.color.text_normal));
        } else {
            tabText.setTextColor(Color.parseColor(fontColor));
        }
        tabDot.setVisibility(showDot ? View.VISIBLE : View.GONE);

    }

    /**
     * 预加载web
     */
    private void preloadWebs() {
        // Each URL from HomeVm.preloadWeb is loaded into a new cache-backed WebView, skipped when
        // blank or when the network is down. This code never attaches those views to a layout.
        // When the stream completes or fails, all of them are destroyed.
        DisposableObserver<String> preloadObserver = new DisposableObserver<String>() {

            @Override
            public void onNext(@NonNull String url) {
                if (StringUtils.isBlank(url) || !Networks.getInstance().isNetConnected()) {
                    return;
                }

                final CacheWebView mWebView = WebHelper.createCacheWebView(HomeActivity2.this);
                mWebView.loadUrl(url);
                AutoTrackHelper.loadUrl2(mWebView, url);

                preloadedWebViews.add(mWebView);
                Logger.debug(logTag, "提前预加载web，url=" + url);
            }

            @Override
            public void onComplete() {
                removeDisposable(this);

                destroyPreloadedWebViews();
                Logger.debug(logTag, "提前预加载web全部完成");
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);

                destroyPreloadedWebViews();
            }
        };

        // observeOn(mainThread) is required because WebViews must be created and driven on the
        // main thread.
        homeVm.preloadWeb().observeOn(AndroidSchedulers.mainThread()).subscribe(preloadObserver);
        addDisposable(preloadObserver);
    }

    /**
     * 从FragmentManager中移除所有Fragment
     */
    private void removeAllTabFragments() {
        // Every tag is looked up in both the framework and the support manager. Framework removals
        // are flushed with executePendingTransactions and support removals use
        // commitNowAllowingStateLoss, so each removal has finished before the next lookup.
        String[] tags = {PileChargeFragment.class.getSimpleName(),
                         PileChargingFragment.class.getSimpleName(),
                         ServiceFragment.class.getSimpleName(),
                         MessageCenterFragment.class.getSimpleName(),
                         UserCenterFragment.class.getSimpleName()};

        for (String tag : tags) {
            FragmentManager fragmentManager = getFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }
            androidx.fragment.app.Fragment supportFragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (supportFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(supportFragment).commitNowAllowingStateLoss();
            }
        }
    }

    /**
     * 隐藏所有Fragment，并移除首页界面
     */
    private void hideTabFragments() {
        // Hides the charging, message, user and service screens, so they keep their state for
        // reuse, but removes PileChargeFragment outright. A return to the charge tab with no
        // charging fragment therefore builds a fresh one through createChargeFragment, which
        // starts new weather and summary loads.
        String[] tags = {PileChargingFragment.class.getSimpleName(),
                         MessageCenterFragment.class.getSimpleName(),
                         UserCenterFragment.class.getSimpleName(),
                         ServiceFragment.class.getSimpleName()};

        // 隐藏所有界面(充电中、消息、个人中心、服务)
        for (String tag : tags) {
            FragmentManager fragmentManager = getFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }
            androidx.fragment.app.Fragment supportFragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (supportFragment != null) {
                getSupportFragmentManager().beginTransaction().hide(supportFragment).commitNowAllowingStateLoss();
            }
        }

        tags = new String[]{PileChargeFragment.class.getSimpleName()};
        // 移除首页界面
        for (String tag : tags) {
            FragmentManager fragmentManager = getFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }

        }
    }

    /**
     * 需要登录时跳转登录页，并切回之前的tab
     */
    private boolean redirectIfLoginNeeded(int position) {
        // needsLogin has already started the login activity when it returns true. This method then
        // removes the charging fragment from the framework manager and the message center from the
        // support manager.
        boolean shouldRedirect = needsLogin(position);
        if (shouldRedirect) {
            // 移除充电中界面
            FragmentManager fragmentManager = getFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag(PileChargingFragment.class.getSimpleName());
            if (fragment != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }

            // 移除消息中心界面
            androidx.fragment.app.FragmentManager fragmentManager2 =
                    getSupportFragmentManager();
            androidx.fragment.app.Fragment fragment2 = fragmentManager2
                    .findFragmentByTag(MessageCenterFragment.class.getSimpleName());
            if (fragment2 != null) {
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager2.beginTransaction();
                transaction.remove(fragment2);
                transaction.commitAllowingStateLoss();
                fragmentManager2.executePendingTransactions();
            }

        }

        // Because needsLogin is true only for the message and user tabs, this returns true in
        // exactly the cases where it redirected. Example: going from service (1) to message (2)
        // selects 1 again. A lastTabPosition of 0 or 1 is kept, while 2 or 3 falls back to 0.
        // Selecting that tab runs the listener, which calls showTab for it.
        if (shouldRedirect && position != TabSelectedPosition.SERVICE && position != TabSelectedPosition.CHARGE) {
            int nextPosition = lastTabPosition;
            if (nextPosition != TabSelectedPosition.SERVICE && nextPosition != TabSelectedPosition.CHARGE) {// 当前为消息与我时
                nextPosition = 0;
            }

            TabLayout.Tab nextTab = tabLayout.getTabAt(nextPosition);
            nextTab.select();
            return true;
        }

        return false;
    }

    /**
     * 非充电、服务tab且用户未登录时，跳转登录页
     */
    private boolean needsLogin(int position) {
        // 如果用户未登录
        if (position != TabSelectedPosition.SERVICE && position != TabSelectedPosition.CHARGE && (
                UserMemoryCache
                        .getInstance().getUid() == null || StringUtils.isBlank(
                        UserMemoryCache.getInstance().getToken()))) {
            // Logged out means a null uid or a blank token, and the charge and service tabs never
            // need login. Starting the login activity is a side effect of this check, so callers
            // must not start it again.
            startActivity(new Intent(this, UserLoginRegActivity.class));
            return true;
        }

        return false;
    }

    /**
     * 更新充电统计UI
     */
    private void updateChargeSummaryUi() {
        // 显示充电汇总
        FragmentManager fragmentManager = getFragmentManager();
        // The fragment returns the summary strings it now shows. They are stored as
        // homeVm.oldChargeSummary and passed in again on the next call. With no charge fragment,
        // nothing changes.
        Fragment pileFrag = fragmentManager
                .findFragmentByTag(PileChargeFragment.class.getSimpleName());
        if (pileFrag != null && pileFrag instanceof PileChargeFragment) {
            homeVm.oldChargeSummary = ((PileChargeFragment) pileFrag).showChargeSummary(homeVm.mChargeSummary,
                    homeVm.oldChargeSummary);
        }
    }

    /**
     * 显示消息fragment
     */
    private void showMessageFragment(Intent intent) {
        // Acts only when goToMessageFragment is true, the tabs exist and another tab is selected.
        // The switch is posted to the main looper and canOperateUi() is checked again when it
        // runs. Selecting the tab goes through the listener, so a logged-out user is sent to
        // login.
        boolean goToMsgFrag = intent.getBooleanExtra("goToMessageFragment", false);
        if (tabLayout != null && goToMsgFrag && tabLayout
                .getSelectedTabPosition() != TabSelectedPosition.MESSAGE) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (canOperateUi()) {
                        final TabLayout.Tab tab = tabLayout.getTabAt(TabSelectedPosition.MESSAGE);
                        tab.select();
                    }
                }
            });
        }
    }

    /**
     * 定位
     */
    private void requestLocation() {
        // The fix is only stored in MyPositionCache, as longitude then latitude. Weather reloads
        // only in the POSITION_ADDRESS branch of the receiver.
        LocationUtils.getPosition(this, true, new LocationUtils.OnLocationListener() {

            @Override
            public void onLocation(double longitude, double latitude) {
                MyPositionCache.setLocation(longitude, latitude, true);
            }
        });
    }

    /**
     * 点击tab显示fragment
     */
    private void showTab(int postion) {
        // Single entry point for tab changes. After the login check, hideTabFragments clears the
        // screen. The switch then picks the next fragment: the charge tab reuses an existing
        // charging fragment or builds a new charge fragment, and each other tab reuses its tagged
        // fragment or creates one.
        boolean shouldReturn = redirectIfLoginNeeded(postion);
        if (shouldReturn) {
            return;
        }

        // needStartShake stays true only for the idle charge screen and the service tab. The
        // charging screen, message, user and unknown positions stop the detector.
        boolean needStartShake = true;
        hideTabFragments();
        FragmentManager fragmentManager = getFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = null;
        androidx.fragment.app.FragmentManager supportManager = getSupportFragmentManager();
        androidx.fragment.app.Fragment supportFragment = null;
        String nextFragTag = null;
        String tempTag;
        boolean reuseFragment = false;
        switch (postion) {
            case TabSelectedPosition.CHARGE:
                // On the charge tab, an ongoing charge shown by PileChargingFragment takes
                // priority over the idle charge screen.
                tempTag = PileChargingFragment.class.getSimpleName();
                fragment = fragmentManager.findFragmentByTag(tempTag);
                if (fragment == null) {
                    fragment = createChargeFragment();
                    nextFragTag = PileChargeFragment.class.getSimpleName();
                } else {
                    nextFragTag = tempTag;
                    reuseFragment = true;
                    needStartShake = false;
                }
                break;
            case TabSelectedPosition.MESSAGE:

                nextFragTag = MessageCenterFragment.class.getSimpleName();
                supportFragment = supportManager.findFragmentByTag(nextFragTag);
                if (supportFragment != null) {
                    reuseFragment = true;
                } else {
                    supportFragment = new MessageCenterFragment();
                }

                needStartShake = false;

                break;
            case TabSelectedPosition.USER_CENTER:

                nextFragTag = UserCenterFragment.class.getSimpleName();
                supportFragment = supportManager.findFragmentByTag(nextFragTag);
                if (supportFragment != null) {
                    reuseFragment = true;
                } else {
                    supportFragment = new UserCenterFragment();
                }
                needStartShake = false;

                break;
            case TabSelectedPosition.SERVICE:

                nextFragTag = ServiceFragment.class.getSimpleName();
                fragment = fragmentManager.findFragmentByTag(nextFragTag);
                if (fragment != null) {
                    reuseFragment = true;
                } else {
                    fragment = new ServiceFragment();
                }

                break;
            default:
                nextFragTag = null;
                needStartShake = false;
                break;
        }

        // Message and user fragments commit at once on their own support transaction. The
        // framework transaction is still committed below, even when it holds nothing.
        if (supportFragment != null) {
            androidx.fragment.app.FragmentTransaction supportTransaction = supportManager.beginTransaction();
            if (reuseFragment) {
                supportTransaction.show(supportFragment);
            } else {
                supportTransaction.add(HomeActivity2.FRAG_CONTAINER_ID, supportFragment, nextFragTag);
            }
            supportTransaction.commitNowAllowingStateLoss();
        } else if (reuseFragment) {
            transaction.show(fragment);
        } else {
            transaction.add(HomeActivity2.FRAG_CONTAINER_ID, fragment, nextFragTag);
        }

        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();

        // 开始摇一摇功能
        if (shakeSupported && needStartShake && shakeDetector != null) {
            shakeDetector.start();
        } else if (shakeSupported && !needStartShake && shakeDetector != null) {
            shakeDetector.stop();
        }
    }

    /**
     * 移除充电中界面
     */
    public void removeChargingFragment() {
        // Removes the charging fragment if there is one. When the charge tab is selected, it adds
        // a plain PileChargeFragment in the same transaction so the tab has a screen, then reloads
        // the summary with recover set to true.
        FragmentManager fragmentManager = getFragmentManager();
        Fragment fragment = fragmentManager
                .findFragmentByTag(PileChargingFragment.class.getSimpleName());
        FragmentTransaction transaction = null;
        if (fragment != null) {
            transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
        }

        final int selectedPos = tabLayout.getSelectedTabPosition();
        // Unlike showTab, this adds the charge fragment directly rather than through
        // createChargeFragment, so no weather request starts here.
        if (selectedPos == TabSelectedPosition.CHARGE) {
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }

            Fragment chargeFrag = new PileChargeFragment();
            transaction.add(HomeActivity2.FRAG_CONTAINER_ID, chargeFrag, PileChargeFragment.class
                    .getSimpleName());
        }

        if (transaction != null) {
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }

        // 加载充电汇总
        loadChargeSummaryFromServer(true);
    }

    /**
     * 在充电tab时，切换到新的充电中界面
     */
    public void fromChargeSwitchToChargingFrag(PileChargingFragment newCharingFrag) {
        // Acts only while the charge tab is selected. The old charging fragment and the charge
        // fragment are removed in two separate commits, and the caller's fragment then takes the
        // charging tag.
        final int selectedPos = tabLayout.getSelectedTabPosition();
        if (selectedPos != TabSelectedPosition.CHARGE) {
            return;
        }

        // 移除充电中界面
        FragmentManager fragmentManager = getFragmentManager();
        Fragment fragment = fragmentManager
                .findFragmentByTag(PileChargingFragment.class.getSimpleName());
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }

        // 移除充电界面
        FragmentManager fragmentManager2 = getFragmentManager();
        FragmentTransaction transaction2 = fragmentManager2.beginTransaction();

        Fragment pileFragment = fragmentManager2
                .findFragmentByTag(PileChargeFragment.class.getSimpleName());
        if (pileFragment != null) {
            transaction2.remove(pileFragment);
        }

        transaction2.add(HomeActivity2.FRAG_CONTAINER_ID, newCharingFrag, PileChargingFragment.class
                .getSimpleName());
        transaction2.commitAllowingStateLoss();
        fragmentManager2.executePendingTransactions();
    }

    /**
     * 重置到第一个tab
     */
    private void resetToFirstTab() {
        // Clears both cached summaries, removes every tab fragment and selects tab 0. It then
        // replaces any charge fragment that selection added with a new plain PileChargeFragment.
        // The service dot is hidden when the uid or token is null; a blank token does not count
        // here.
        if (isActivityDestroyed() || tabLayout == null) {
            return;
        }

        homeVm.mChargeSummary = null;
        homeVm.oldChargeSummary = null;
        removeAllTabFragments();
        final TabLayout.Tab tab0 = tabLayout.getTabAt(0);
        tab0.select();
        FragmentManager fragmentManager = getFragmentManager();
        Fragment pileFrag = fragmentManager
                .findFragmentByTag(PileChargeFragment.class.getSimpleName());
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (pileFrag != null) {
            transaction.remove(pileFrag);
        }

        transaction.add(HomeActivity2.FRAG_CONTAINER_ID, new PileChargeFragment(), PileChargeFragment.class
                .getSimpleName()).commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
        if (UserMemoryCache.getInstance().getUid() == null || UserMemoryCache.getInstance().getToken() == null) {
            setServiceDotVisibility(false);
        }
    }

    /**
     * 检测用户的爱车信息，每两天强制弹出填写或选择爱车信息页面，一旦填写爱车信息，则不再强制弹出
     */
    private void checkCarInfo() {
        // Only users missing a car model or a plate number are prompted. A user with both, or
        // without a uid, is skipped.
        User user = UserMemoryCache.getInstance().getUser();
        if (user == null) {
            return;
        }
        Long uid = user.getUid();
        CarInfo carInfo = user.getUserCar();
        boolean hasNoCarModel = carInfo == null || carInfo.getAutoModelId() == null;
        boolean hasNoPlateNumber = carInfo == null || StringUtils.isBlank(carInfo.getPlateNumber());
        if (!(hasNoCarModel || hasNoPlateNumber) || uid == null) {
            return;
        }

        // INTERVAL is 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms (48 hours), which fits in an int.
        // The prompt shows when there is no stored time, when 48 hours have passed, or when the
        // stored time is in the future. Example: stored 50 hours ago gives 180,000,000 ms, which
        // is at least INTERVAL, so it shows. Nothing in this method records a new show time.
        final int INTERVAL = 2 * 24 * 60 * 60 * 1000;
        Date showTime = homeVm.getShowForceCarInfoDate(uid);
        if (showTime == null || System.currentTimeMillis() - showTime.getTime() >= INTERVAL || System
                .currentTimeMillis() < showTime.getTime()) {
            boolean hasPlateNumber = !hasNoPlateNumber;
            boolean hasCarModel = !hasNoCarModel;

            // Passes what the user already has, each the inverse of a missing flag. The two
            // trailing true flags are forwarded unchanged.
            CarInfoActivity.goToCarInfoActivity(this, hasPlateNumber, hasCarModel, true, true);
        }
    }

    /**
     * 获取充电统计
     */
    public ChargeSummary getChargeSummary() {
        // These accessors hand fragments HomeVm's shared state. They return the live field values,
        // so the array from getOldChargeSummary is the same one HomeVm holds.
        return homeVm.mChargeSummary;
    }

    /**
     * 获取老的充电统计
     */
    public String[] getOldChargeSummary() {
        return homeVm.oldChargeSummary;
    }

    /**
     * 设置老的充电统计
     */
    public void setOldChargeSummary(String[] oldChargeSummary) {
        homeVm.oldChargeSummary = oldChargeSummary;
    }

    /**
     * 获取天气
     */
    public Weather getWeather() {
        return homeVm.mWeather;
    }

    public Date getWeatherDate() {
        return homeVm.mWeatherDate;
    }

    /**
     * intent中index为3时，切换到消息tab
     */
    public void isNeedGotoServiceMessage() {
        // An index extra of 3 selects the message tab, position 2, and other values are ignored.
        // As in showMessageFragment, the switch is posted and canOperateUi() is checked again
        // before selecting.
        Intent intent = getIntent();
        boolean intBoolean = intent.hasExtra("index");
        if (intBoolean) {
            int index = intent.getIntExtra("index", -1);
            switch (index) {
                case 3:
                    if (tabLayout != null && tabLayout
                            .getSelectedTabPosition() != TabSelectedPosition.MESSAGE) {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (canOperateUi()) {
                                    final TabLayout.Tab tab = tabLayout.getTabAt(TabSelectedPosition.MESSAGE);
                                    tab.select();
                                }
                            }
                        });

                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 设置服务dot的显示
     *
     * @param show 是否显示
     */
    public void setServiceDotVisibility(boolean show) {
        // There are four cases, depending on whether service is the selected tab and on show. In
        // drawable mode the dot is part of the drawable and iv_dot stays hidden. In festival mode
        // the URL image keeps its normal or selected form and iv_dot carries the dot. Example:
        // another tab selected, show true, festival off gives home_tab_service_unselected_dot with
        // iv_dot GONE.
        final ImageView ivImg = tabLayout.getTabAt(TabSelectedPosition.SERVICE).getCustomView().findViewById(R
                .id.iv_tab);

        final ImageView ivDot = tabLayout.getTabAt(TabSelectedPosition.SERVICE).getCustomView().findViewById(R
                .id.iv_dot);
        final int lastPos = tabLayout.getSelectedTabPosition();
        if (lastPos != TabSelectedPosition.SERVICE && !show) {
            if (useFestivalUi) {
                ImageHelper.displayImage(ivImg, normalTabImages[1]);
            } else {
                ivImg.setImageResource(R.drawable.home_tab_service_unselected);
            }
            ivDot.setVisibility(View.GONE);
        } else if (lastPos != TabSelectedPosition.SERVICE && show) {
            if (useFestivalUi) {
                ImageHelper.displayImage(ivImg, normalTabImages[1]);
                ivDot.setVisibility(View.VISIBLE);
            } else {
                ivImg.setImageResource(R.drawable.home_tab_service_unselected_dot);
                ivDot.setVisibility(View.GONE);
            }

        } else if (lastPos == TabSelectedPosition.SERVICE && !show) {
            if (useFestivalUi) {
                ImageHelper.displayImage(ivImg, selectedTabImages[1]);
                ivDot.setVisibility(View.GONE);
            } else {
                ivImg.setImageResource(R.drawable.home_tab_service_selected);
                ivDot.setVisibility(View.GONE);
            }

        } else if (lastPos == TabSelectedPosition.SERVICE && show) {
            if (useFestivalUi) {
                ImageHelper.displayImage(ivImg, selectedTabImages[1]);
                ivDot.setVisibility(View.VISIBLE);
            } else {
                ivImg.setImageResource(R.drawable.home_tab_service_selected_dot);
                ivDot.setVisibility(View.GONE);
            }

        }
        // Icon sizing for each mode matches updateTabIcon and updateTabImageUrl: wrap_content for
        // drawables and 25dp for URL images.
        if (useFestivalUi) {
            ivImg.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils
                    .dip2px(ivImg.getContext(), 25), ScreenUtils
                    .dip2px(ivImg.getContext(), 25)));
        } else {
            ivImg.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        }

    }

    /**
     * 设置消息dot的显示
     *
     * @param show 是否显示
     */
    public void setMessageDotVisibility(boolean show) {
        // Applies the same four-case rule as setServiceDotVisibility to the message tab, using
        // festival image slot 2 and the message drawables.
        final ImageView ivImg = tabLayout.getTabAt(TabSelectedPosition.MESSAGE).getCustomView().findViewById(R
                .id.iv_tab);

        final ImageView ivDot = tabLayout.getTabAt(TabSelectedPosition.MESSAGE).getCustomView().findViewById(R
                .id.iv_dot);
        final int lastPos = tabLayout.getSelectedTabPosition();
        if (lastPos != TabSelectedPosition.MESSAGE && !show) {
            if (useFestivalUi) {
                ImageHelper.displayImage(ivImg, normalTabImages[2]);
            } else {
                ivImg.setImageResource(R.drawable.home_tab_msg_unselected);
            }
            ivDot.setVisibility(View.GONE);
        } else if (lastPos != TabSelectedPosition.MESSAGE && show) {
            if (useFestivalUi) {
                ImageHelper.displayImage(ivImg, normalTabImages[2]);
                ivDot.setVisibility(View.VISIBLE);
            } else {
                ivImg.setImageResource(R.drawable.home_tab_msg_unselected_dot);
                ivDot.setVisibility(View.GONE);
            }

        } else if (lastPos == TabSelectedPosition.MESSAGE && !show) {
            if (useFestivalUi) {
                ImageHelper.displayImage(ivImg, selectedTabImages[2]);
                ivDot.setVisibility(View.GONE);
            } else {
                ivImg.setImageResource(R.drawable.home_tab_msg_selected);
                ivDot.setVisibility(View.GONE);
            }

        } else if (lastPos == TabSelectedPosition.MESSAGE && show) {
            if (useFestivalUi) {
                ImageHelper.displayImage(ivImg, selectedTabImages[2]);
                ivDot.setVisibility(View.VISIBLE);
            } else {
                ivImg.setImageResource(R.drawable.home_tab_msg_selected_dot);
                ivDot.setVisibility(View.GONE);
            }

        }
        if (useFestivalUi) {
            ivImg.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils
                    .dip2px(ivImg.getContext(), 25), ScreenUtils
                    .dip2px(ivImg.getContext(), 25)));
        } else {
            ivImg.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        }

    }

    /**
     * 设置个人中心dot的显示
     *
     * @param show 是否显示
     */
    public void setUserCenterDotVisibility(boolean show) {
        // Applies the same four-case rule as setServiceDotVisibility to the user center tab, using
        // festival image slot 3 and the user drawables.
        final ImageView ivImg = tabLayout.getTabAt(TabSelectedPosition.USER_CENTER).getCustomView().findViewById
                (R.id.iv_tab);

        final ImageView ivDot = tabLayout.getTabAt(TabSelectedPosition.USER_CENTER).getCustomView().findViewById(R
                .id.iv_dot);
        final int lastPos = tabLayout.getSelectedTabPosition();
        if (lastPos != TabSelectedPosition.USER_CENTER && !show) {
            if (useFestivalUi) {
                ImageHelper.displayImage(ivImg, normalTabImages[3]);
            } else {
                ivImg.setImageResource(R.drawable.home_tab_user_unselected);
            }
            ivDot.setVisibility(View.GONE);
        } else if (lastPos != TabSelectedPosition.USER_CENTER && show) {
            if (useFestivalUi) {
                ImageHelper.displayImage(ivImg, normalTabImages[3]);
                ivDot.setVisibility(View.VISIBLE);
            } else {
                ivImg.setImageResource(R.drawable.home_tab_user_unselected_dot);
                ivDot.setVisibility(View.GONE);
            }

        } else if (lastPos == TabSelectedPosition.USER_CENTER && !show) {
            if (useFestivalUi) {
                ImageHelper.displayImage(ivImg, selectedTabImages[3]);
                ivDot.setVisibility(View.GONE);
            } else {
                ivImg.setImageResource(R.drawable.home_tab_user_selected);
                ivDot.setVisibility(View.GONE);
            }

        } else if (lastPos == TabSelectedPosition.USER_CENTER && show) {
            if (useFestivalUi) {
                ImageHelper.displayImage(ivImg, selectedTabImages[3]);
                ivDot.setVisibility(View.VISIBLE);
            } else {
                ivImg.setImageResource(R.drawable.home_tab_user_selected_dot);
                ivDot.setVisibility(View.GONE);
            }

        }
        if (useFestivalUi) {
            ivImg.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils
                    .dip2px(ivImg.getContext(), 25), ScreenUtils
                    .dip2px(ivImg.getContext(), 25)));
        } else {
            ivImg.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful place selection, and only while the charge fragment exists.
        // The chosen place id is stored in MoveManager and flagged with setChangePlace. Any
        // exception, such as one from a missing result intent, is swallowed.
        if (requestCode == SELECT_PLACE_CODE && resultCode == RESULT_OK) {
            try {
                FragmentManager fgManager = getFragmentManager();
                String tag = PileChargeFragment.class.getSimpleName();
                PileChargeFragment fragment = (PileChargeFragment) fgManager.findFragmentByTag(tag);

                if (fragment != null) {
                    ChargingPlace place = (ChargingPlace) data.getSerializableExtra("selectedPlace");
                    if (place != null) {
                        MoveManager.getInstance().setPlaceId(place.getPlaceId());
                        MoveManager.getInstance().setChangePlace();
                    }
                }
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit through MyApp.exit(). Example: presses at t=0 and t=1500
        // exit. With presses at t=0 and t=2500, the second only shows the toast again and restarts
        // the window.
        final long now = System.currentTimeMillis();
        if (now - lastBackPressTime < 2000) {
            MyApp.exit();
        } else {
            showToast(getString(R.string.try_again_to_exit) + getString(R.string.app_name)
                    + getString(R.string.exclamatory_mark));
            lastBackPressTime = now;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. homeVm must exist before initTabs, which reads it in
        // createChargeFragment and the loaders, and push routing runs before the tabs are built.
        // On a fresh launch, the message tab request and the car info check run only after the
        // tabs exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity2);
        homeVm = new HomeVm();
        if (SystemUtils.isEmui()) {
            PushManager.initHmsPush(this);
        }

        handlePushIntent(savedInstanceState);
        initTabs();
        isNeedGotoServiceMessage();
        // 其他初始化
        if (savedInstanceState == null) {
            showMessageFragment(getIntent());
            checkCarInfo();
        }
    }

    @Override
    protected void onDestroy() {
        // HomeVm is told about the destruction and released, and preloaded WebViews are destroyed.
        // After super.onDestroy, the shake detector stops and the receiver is unregistered.
        homeVm.onHostDestroyed();
        homeVm.release();
        destroyPreloadedWebViews();
        super.onDestroy();

        if (shakeSupported && shakeDetector != null) {
            shakeDetector.stop();
        }

        unregisterLocalReceiver();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent makes getIntent() return the new intent, which isNeedGotoServiceMessage and
        // selectTabFromIntent both read. handlePushIntent is not run again for it.
        setIntent(intent);
        isNeedGotoServiceMessage();
        selectTabFromIntent();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // App转后台时，停止摇一摇
        if (shakeSupported && shakeDetector != null) {
            shakeDetector.stop();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 授权被拒绝
        if (!PermissionManager.isPermissionGranted(grantResults)) {
            return;
        }

        // 定位
        if (requestCode == 991) {
            requestLocation();
            return;
        }

        // 可写外部存储
        if (requestCode == 3) {
            checkAppVersion();
            return;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        // Mirrors showTab's shake rule: restart only on the service tab, or on the charge tab when
        // no charging fragment exists.
        super.onResume();

        // 回到前台时，按当前tab恢复摇一摇
        if (shakeSupported && shakeDetector != null && tabLayout != null) {
            final int pos = tabLayout.getSelectedTabPosition();
            if (pos == TabSelectedPosition.SERVICE || (pos == TabSelectedPosition.CHARGE && getFragmentManager()
                    .findFragmentByTag(PileChargingFragment.class.getSimpleName()) == null)) {
                shakeDetector.start();
            }
        }
    }

    /**
     * Tab indices in layout order. They must match the title array, the icon arrays in initTabs,
     * tabKeys and the festival image slots.
     */
    private interface TabSelectedPosition {
        int CHARGE = 0;
        int SERVICE = 1;
        int MESSAGE = 2;
        int USER_CENTER = 3;
    }
}
