/*
 * The splash screen view model. init() resets the page dialog flags in AdUtils, saves ad and
 * system config data, and tries an automatic login. It then looks for a launch ad in the locally
 * cached ad data. With no usable ad it sets ofGoToActivity at once. With an ad it starts a jump
 * timer that sets ofGoToActivity after `seconds` seconds, and a countdown timer that lowers
 * `seconds` for display. Both timers read `seconds`, so it must hold the ad's value before they
 * start. Clicking the ad cancels the jump and publishes ofRedirect, skipping jumps at once, and
 * release() cancels both timers. The static setBgColor and setImage methods apply the bound color
 * and bitmap to a view.
 */
package com.valsalin.hoocharge.viewmodel;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valsalin.hoocharge.biz.UserBiz;
import com.valsalin.hoocharge.common.ImageHelper;
import com.valsalin.hoocharge.common.Networks;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.AdEntity;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.model.WelcomeModel;
import com.valsalin.hoocharge.support.zhuge.ZhugeEvent;
import com.valsalin.hoocharge.support.zhuge.ZhugeUtils;
import com.valsalin.hoocharge.ui.MainTabActivity;
import com.valsalin.hoocharge.ui.MvActivity;
import com.valsalin.hoocharge.util.AdUtils;
import com.valsalin.hoocharge.util.ScreenUtils;
import com.valsalin.hoocharge.util.StatisticsUtils;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.util.SystemConfigUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class WelcomeVm extends BaseVm {
    // 倒计时秒数
    public ObservableInt seconds = new ObservableInt();
    // 是否显示倒计时
    public ObservableBoolean secondsVisible = new ObservableBoolean(false);
    // 是否显示默认图片
    public ObservableBoolean obShowDefaultPic = new ObservableBoolean(false);
    // 开屏图片
    public ObservableField<Bitmap> ofADPic = new ObservableField<>();
    /**
     * Holds the ad's color string, which is set only after the ad image loads and only when
     * non-empty.
     */
    public ObservableField<String> bgColor = new ObservableField<>();
    // 跳转地址
    public ObservableField<String> ofRedirect = new ObservableField<>();
    // 要跳转到的Activity
    public final ObservableField<Class> ofGoToActivity = new ObservableField<>();
    private WelcomeModel welcomeModel;

    private Timer jumpTimer;
    private Timer countdownTimer;
    /**
     * Kept for click tracking in clickAd. It is assigned before the image finishes loading.
     */
    private AdEntity.CommonBean adBean;
    /**
     * Stays null until the ad image is ready, so clickAd does nothing before then.
     */
    private String adRedirectUrl;

    public WelcomeVm(int a, int b) {
        welcomeModel = new WelcomeModel();
    }

    /**
     * Accepts null because neither timer exists until it is started. purge drops the cancelled
     * tasks from the timer's queue.
     */
    private void cancelTimer(Timer timer) {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

    /**
     * The first tick comes 1.5 s after start, then one every second. Starting from 3: at 1.5 s the
     * value goes to 2, at 2.5 s to 1, and at 3.5 s the tick sees 1 and cancels the timer, so 0 is
     * never shown.
     */
    private void startCountdown() {
        try {
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    int secondValue = seconds.get();
                    if (secondValue <= 1) { // 1s：闪屏时间已过
                        // 取消定时器
                        cancelTimer(countdownTimer);
                    } else {
                        seconds.set(--secondValue);
                    }
                }
            };

            countdownTimer = new Timer();
            countdownTimer.schedule(timerTask, 1500, 1000);
            secondsVisible.set(true);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    // 保存广告数据
    private void saveAdData() {
        AdUtils.saveAllData();
    }

    /**
     * 自动登录
     */
    private void autoLogin() {
        // Returns early when there is no cached user or any required credential is missing.
        User user = UserMemoryCache.getInstance().getUser();
        if (user == null) {
            return;
        }

        // 用户uid
        Long uid = user.getUid();
        // 免登录的token
        String token = user.getToken();
        // 登录时传的账号
        String account = user.getAccount();
        // 登录时传的密码
        String password = user.getPassword();
        // 复登方式
        Integer loginWay = user.getLoginWay();
        // 登录时密码的长度
        int pwdLength = 0;
        // A null or negative stored length falls back to 0.
        if (user.getPwdLength() != null && user.getPwdLength() >= 0) {
            pwdLength = user.getPwdLength();
        }

        if (uid == null
                || StringUtils.isBlank(token)
                || StringUtils.isBlank(account)
                || StringUtils.isBlank(password)
                || loginWay == null) {
            return;
        }
        // 自动登录
        DisposableObserver<User> observer = new DisposableObserver<User>() {
            @Override
            public void onNext(@NonNull User user) {
                // 自动登录成功统计
                new UserBiz().onLoginSuccessVoluntarily();
                try {
                    StatisticsUtils.onLogin(user.getUid());
                } catch (Exception e) {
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
        // Sends the cached account, password, refresh value, login way and password length.
        // Results are delivered on the main thread.
        welcomeModel.getUserInfo(account, password, user.getRefresh(), loginWay, pwdLength).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addDisposable(observer);
    }

    /**
     * A blank or unparseable string falls back to white. For example "#FF0000" gives red, while
     * "abc" makes Color.parseColor throw and gives white.
     */
    public static void setBgColor(View view, String bgColor) {
        int color = Color.WHITE;
        if (!StringUtils.isBlank(bgColor)) {
            try {
                color = Color.parseColor(bgColor);
            } catch (Exception e) {
                e.printStackTrace();
                color = Color.WHITE;
            }
        }
        view.setBackgroundColor(color);
    }

    /**
     * Scales the bitmap so its width equals the screen width while keeping its aspect ratio. For
     * example, a 540×960 bitmap on a 1080-pixel-wide screen uses scale 2.0 and becomes 1080×1920.
     * A null bitmap leaves the view unchanged.
     */
    public static void setImage(ImageView imageView, Bitmap bitmap) {
        if (bitmap != null) {
            int screenWidth = ScreenUtils.getScreenWidth(imageView.getContext());
            int h = bitmap.getHeight();
            int w = bitmap.getWidth();
            float size = screenWidth * 1.0F / w;
            Matrix matrix = new Matrix();
            matrix.setScale(size, size);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageBitmap(bitmap);
        }
    }

    public static void setImage(ImageView imageView, int drawableId) {
        imageView.setImageResource(drawableId);
    }

    /**
     * The delay is read once, when the timer is scheduled. For example, an ad countdown of "5"
     * schedules the jump after 5000 ms.
     */
    private void startJumpTimer() {
        int time = this.seconds.get();
        // 启动定时器，动态设置启动的时间
        try {
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    jumpToMain();
                }
            };

            jumpTimer = new Timer();
            jumpTimer.schedule(timerTask, time * 1000L);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling here stops a pending timed jump after a skip click.
     */
    private void jumpToMain() {
        cancelTimer(jumpTimer);
        ofGoToActivity.set(welcomeModel.playMv() ? MvActivity.class : MainTabActivity.class);
    }

    /**
     * Returns false when there is no cached ad data, no launch page entry, or the entry has no
     * image. The countdown string falls back to 3 when it cannot be parsed, for example when it is
     * null or "abc". It returns true before the image has loaded, and the ad show is tracked right
     * away, whatever the load result.
     */
    private boolean loadLaunchAd() {
        // 开屏页面广告
        AdEntity dataFromLocal = AdUtils.getDataFromLocal();
        AdEntity.CommonBean bean = null;
        if (dataFromLocal != null) {
            bean = AdUtils.filterScreenData(dataFromLocal.getScreen(), AdUtils.AdEnum.LAUNCH_PAGE.eventName);
        }
        if (bean == null || TextUtils.isEmpty(bean.getImg())) {
            return false;
        }
        String imageUrl = bean.getImg();
        String redirectUrl = bean.getLink();
        String bgColor = bean.getBgColor();
        try {
            seconds.set(Integer.valueOf(bean.getCountdown()));
        } catch (Exception e) {
            seconds.set(3);
        }
        adBean = bean;
        final AdEntity.CommonBean finalBean = bean;
        ImageHelper.loadImage(imageUrl, new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                showDefaultPic(imageUrl);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (resource != null) {
                    ofADPic.set(resource);
                    if (!TextUtils.isEmpty(bgColor)) {
                        WelcomeVm.this.bgColor.set(bgColor);
                    }
                    // The redirect and the show count update are applied only when a bitmap
                    // actually arrives. The count is saved only when the ad has a spTimeKey.
                    adRedirectUrl = redirectUrl;
                    if (!TextUtils.isEmpty(finalBean.getSpTimeKey())) {
                        //更新广告的展示次数
                        AdUtils.saveShowTimes(finalBean.getSpTimeKey(), finalBean.getAdid());
                    }
                } else {
                    showDefaultPic(imageUrl);
                }
                return false;
            }
        });

        List<AdEntity.CommonBean> list = new ArrayList<>();
        list.add(adBean);
        ZhugeUtils.trackAdShow(list, "开屏页广告");

        return true;
    }

    // 显示默认图片
    private void showDefaultPic(String url) {
        // Turns on the default picture. If the network is up it also asks ImageHelper to load the
        // same URL again.
        obShowDefaultPic.set(true);
        if (Networks.getInstance().isNetConnected()) {
            // 加载网络图片
            ImageHelper.loadImage(url);
        }
    }

    /**
     * 点击广告
     */
    public void clickAd(View view) {
        // Ignored until a redirect URL is known. Only the jump timer is cancelled; the countdown
        // keeps running. The click event is tracked even if building the JSON fails part way.
        if (!StringUtils.isBlank(adRedirectUrl)) {
            // 取消定时器
            cancelTimer(jumpTimer);
            ofRedirect.set(adRedirectUrl);
            if (adBean != null) {
                //统计点击开屏广告事件
                JSONObject json = new JSONObject();
                try {
                    json.put("广告位的名称", adBean.getEvent());
                    json.put("活动ID", adBean.getActivityId());// activityId  广告的活动的标识
                    json.put("广告位链接地址", adBean.getLink());
                    json.put("广告位顺序", 1);//这里是开屏页面广告 写死为1
                    json.put("广告位类型", "开屏页广告");
                } catch (Exception e) {
                }
                ZhugeUtils.track(ZhugeEvent.AD_CLICK.eventName, json);
            }
        }
    }

    /**
     * 点击跳过
     */
    public void clickSkip(View view) {
        jumpToMain();
    }

    /**
     * The steps run in a fixed order. The flags and saved data come first and auto login is
     * started, then the default of 3 seconds is set before loadLaunchAd can override it.
     */
    public void init() {
        AdUtils.sIsNeedShowHomePageDialog = true;     // 需要显示首页弹窗
        AdUtils.sIsNeedShowChargingPageDialog = true; // 充电页面弹窗
        AdUtils.sIsNeedShowSaveMoneyPageDialog = true; //充电省钱页面弹窗
        AdUtils.sIsNeedShowCommunityPageDialog = true; //社区页面弹窗
        AdUtils.sIsNeedShowMinePageDialog = true; //我页面弹窗
        AdUtils.sIsNeedShowHomeIcon = true; //首页图标
        AdUtils.sIsNeedShowHomeTextLink = true; //首页顶部文字链接
        // 保存广告数据
        saveAdData();
        // 保存系统配置接口数据
        SystemConfigUtils.saveSystemConfig();
        // 自动登录
        autoLogin();
        seconds.set(3);
        boolean loadAd = loadLaunchAd();
        if (!loadAd) {
            jumpToMain();
        } else {
            // The jump timer reads `seconds` before the countdown begins lowering it, so it gets
            // the full ad duration.
            startJumpTimer();
            startCountdown();
        }
    }

    @Override
    public void release() {
        cancelTimer(jumpTimer);
        cancelTimer(countdownTimer);
    }
}
