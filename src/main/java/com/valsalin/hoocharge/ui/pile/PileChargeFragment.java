/*
 * Drives the charging home screen: it shows the user's charge totals and the weather, blinks the
 * scan button, and runs the first-use guide overlay and the red-package entry with its animations.
 * onCreateView must run first: it builds the binding and view model, and setupObservers creates
 * blinkHandler and the view references that onStart and the animations use. Observable callbacks
 * on the view model open the scan screen, hand off to the charging fragment, or recheck the
 * power-bean dialog. The blink loop runs only between onStart and onStop. Two AppContext flags,
 * mResume and mHasRedPackageActivity, decide whether onStart fetches red-package data or reuses
 * the last answer.
 */
package com.valsalin.hoocharge.ui.pile;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.ImageHelper;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.common.util.UIHelper;
import com.valsalin.hoocharge.databinding.PileChargeFragmentBinding;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.ChargeSummary;
import com.valsalin.hoocharge.entity.FestivalConfigEntity;
import com.valsalin.hoocharge.entity.Role;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.entity.activity.NewYearRedPackage;
import com.valsalin.hoocharge.entity.chargingrecord.ChargingRecord;
import com.valsalin.hoocharge.entity.statistics.StatisticsPageEnum;
import com.valsalin.hoocharge.entity.weather.Suggestion;
import com.valsalin.hoocharge.entity.weather.Weather;
import com.valsalin.hoocharge.model.HomeModel;
import com.valsalin.hoocharge.model.user.UserSettingModel;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.ui.BaseFragment;
import com.valsalin.hoocharge.ui.HomeActivity2;
import com.valsalin.hoocharge.ui.ScanActivity;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.ui.user.UserLoginRegActivity;
import com.valsalin.hoocharge.util.AdUtils;
import com.valsalin.hoocharge.util.ScreenUtils;
import com.valsalin.hoocharge.util.StatisticsUtils;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.viewmodel.pile.PileChargeVm;
import com.valsalin.hoocharge.widget.GuideView;
import com.valsalin.hoocharge.widget.ad.AdIcon;
import com.valsalin.hoocharge.widget.ad.AdTextLink;
import com.zhuge.analysis.stat.ZhugeioInstrumented;
import com.zhuge.analysis.util.AutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PileChargeFragment extends BaseFragment<PileChargeFragmentBinding, PileChargeVm> {

    /**
     * Handler whose messages reschedule themselves every 500 ms. onStart starts it, and onStop and
     * onDestroyView clear every pending message.
     */
    private Handler blinkHandler;
    /**
     * Stays null when neither guide is pending, so isShowingNewGuide and onDestroyView check it
     * for null before use.
     */
    private GuideView guideView;
    private Dialog powerBeanDialog;
    /**
     * The three callbacks below are kept in fields so that onDestroyView can detach them from the
     * same view model observables they were added to.
     */
    private Observable.OnPropertyChangedCallback goToScanCallback;
    private Observable.OnPropertyChangedCallback chargingListCallback;
    private Observable.OnPropertyChangedCallback moveCarProtocolCallback;
    /**
     * Set by initLightning only when the festival config gives both images. The blink handler
     * reads it to choose which views to toggle.
     */
    private boolean hasLightning;
    private String firstLightningUrl;
    private String secondLightningUrl;
    private LottieAnimationView redPackageAnimation;
    private ImageView redPackageView;
    /**
     * Both animators and the container are assigned during the red-package sequence.
     * containerLayout is moved down while the Lottie banner slides in from above.
     */
    private ValueAnimator slideOutAnimator;  // 向上移动时的动画
    private ValueAnimator bounceAnimator; // 弹跳动效动画
    private LinearLayout containerLayout;  // 用于承载所有的内容，用于动画

    /**
     * Switches to the first role whose id is "HOO". With no user or an empty role list it shows a
     * failure toast. If roles exist but none matches, nothing happens and no toast is shown.
     */
    private void switchToPersonalRole() {
        User userInfo = UserMemoryCache.getInstance().getUser();
        List<Role> roleList = userInfo == null ? null : userInfo.getRoleList();
        int portrayLength = roleList == null ? 0 : roleList.size();
        if (portrayLength <= 0) {
            showToast("切换失败");
            return;
        }
        for (int i = 0; i < portrayLength; i++) {
            if (TextUtils.equals("HOO", roleList.get(i).getRoleId())) {
                switchRole(roleList.get(i).getRoleId());
                break;
            }
        }

    }

    /**
     * Shows the loading dialog, runs the role switch request and hides the dialog on completion or
     * error. Only HoochargeException errors show their message. On success it shows a toast and
     * opens the red-package web page.
     */
    public void switchRole(String roleId) {

        DisposableObserver<BaseResponse> disposableObserver = new DisposableObserver<BaseResponse>() {
            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                removeDisposable(this);
                dismissLoadingDialog();
                if (e instanceof HoochargeException) {
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
                removeDisposable(this);
                dismissLoadingDialog();
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull BaseResponse baseResponse) {
                showToast("切换成功");
                // redPackageAnimation is used here only as a source of a Context. It is set in
                // setupObservers, so the view must exist.
                WebActHelper.goToWebView(redPackageAnimation.getContext(),
                        WebActHelper.setHeadHide("https://web.evcharge.example/views/webview/v2/activity/redPackage.html"));
            }
        };
        showLoadingDialog();
        new UserSettingModel().switchRole(roleId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposableObserver);
        // The observer is registered so the fragment can dispose it. Each terminal callback also
        // removes it from that set.
        addDisposable(disposableObserver);
    }

    /**
     * 有新的电力豆时显示提示框，否则获取活动提示
     */
    private void showPowerBeanDialogIfNew(final long uid) {

        // Every outcome ends in either the power-bean dialog or a request for the activity tip. An
        // error also falls back to the tip.
        final DisposableSingleObserver<Long> observer = new DisposableSingleObserver<Long>() {

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                viewModel.getActivityTip();
            }

            @Override
            public void onSuccess(@NonNull Long latestTime) {
                removeDisposable(this);
                Long viewedTime = viewModel.getPowerBeanViewedLatestTime(uid);
                // A dialog shows only for a positive time newer than the one saved for this uid.
                // For example, latest 1000 with saved 900 shows the dialog and saves 1000. The
                // next call, with latest 1000 against saved 1000, requests the tip. A latest value
                // of 0 always goes to the tip.
                if (latestTime > 0 && (viewedTime == null || latestTime > viewedTime)) {
                    powerBeanDialog = CommonDialog.showPowerBeanDialog(getActivity());
                    viewModel.savePowerBeanViewedLatestTime(uid, latestTime);
                } else {
                    viewModel.getActivityTip();
                }
            }
        };

        viewModel.getLatestPowerBeanTime()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addDisposable(observer);

    }

    private void onRedPackageClick(Context context) {
        // Logged in here means a non-null uid and a non-blank token. Otherwise the login screen
        // opens instead.
        if (UserMemoryCache.getInstance().getUid() != null && !StringUtils.isBlank(UserMemoryCache.getInstance().getToken())) {
            if (UserMemoryCache.getInstance() != null && UserMemoryCache.getInstance().getUser() != null) {
                // A user whose consume operator id is not "HOO" gets a dialog offering the role
                // switch. Cancel leaves everything as is. A "HOO" user goes straight to the web
                // page.
                if (!TextUtils.equals(UserMemoryCache.getInstance().getUser().getConsumeOperatorId(), "HOO")) {
                    CommonDialog.showChargeSignDialog(context, "您目前为企业用户角色，不能参与活动领取新年红包，是否切换为个人用户？", new CommonDialog.ChargeSignCallBack() {
                        @Override
                        public void onChange() {
                            switchToPersonalRole();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    WebActHelper.goToWebView(context, WebActHelper.setHeadHide("https://web.evcharge.example/views/webview/v2/activity/redPackage.html"));

                }
            }
        } else {
            startActivity(new Intent(context, UserLoginRegActivity.class));
        }
    }

    /**
     * 隐藏电力豆提示框
     */
    private void dismissPowerBeanDialog() {
        // The dialog is null until showPowerBeanDialogIfNew has shown one, so both checks are
        // needed.
        if (powerBeanDialog != null && powerBeanDialog.isShowing()) {
            powerBeanDialog.dismiss();
        }
    }

    private void setupObservers() {
        redPackageAnimation = binding.lottieView; // 红包动画的固定容器
        redPackageView = binding.ivRedPackage; // 红包的固定容器
        containerLayout = binding.homeLlFragContainer; // 页面内容的容器，用于做动画
        // Assumes the host activity is HomeActivity2. The previous summary strings kept by the
        // activity let showChargeSummary flag only the values that changed, and the new strings
        // are stored back for the next time.
        ChargeSummary summary = ((HomeActivity2) getActivity()).getChargeSummary();
        String[] oldSummary = ((HomeActivity2) getActivity()).getOldChargeSummary();
        String[] newSummmary = showChargeSummary(summary, oldSummary);
        ((HomeActivity2) getActivity()).setOldChargeSummary(newSummmary);
        // The guide and the lightning images must be set up before the blink handler exists,
        // because the handler toggles the views initLightning configures.
        showGuideViews();
        initLightning();
        blinkHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // In lightning mode only the two backgrounds alternate. Otherwise the scan and
                // start icons alternate in step with them, so the scan icon is visible exactly
                // when background 1 is.
                if (hasLightning) {
                    if (binding.chargingIvBg1.getVisibility() == View.VISIBLE) {
                        binding.chargingIvBg1.setVisibility(View.INVISIBLE);
                        binding.chargingIvBg2.setVisibility(View.VISIBLE);
                    } else {
                        binding.chargingIvBg1.setVisibility(View.VISIBLE);
                        binding.chargingIvBg2.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (binding.chargingIvBg1.getVisibility() == View.VISIBLE) {
                        binding.chargingIvBg1.setVisibility(View.INVISIBLE);
                        binding.chargingIvBg2.setVisibility(View.VISIBLE);
                        binding.chargingIvScan1.setVisibility(View.INVISIBLE);
                        binding.chargingIvStart.setVisibility(View.VISIBLE);
                    } else {
                        binding.chargingIvBg1.setVisibility(View.VISIBLE);
                        binding.chargingIvBg2.setVisibility(View.INVISIBLE);
                        binding.chargingIvScan1.setVisibility(View.VISIBLE);
                        binding.chargingIvStart.setVisibility(View.INVISIBLE);
                    }
                }
                // Rescheduling at the end keeps the loop running until removeCallbacksAndMessages
                // clears the queue.
                sendEmptyMessageDelayed(0, 500);
            }
        };

        goToScanCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (UserMemoryCache.getInstance().getUid() != null
                        && !StringUtils.isBlank(UserMemoryCache.getInstance().getToken())) {
                    ScanActivity.openForCharge(getActivity());
                } else {
                    startActivity(new Intent(getActivity(), UserLoginRegActivity.class));
                }
            }
        };
        viewModel.obGoToScan.addOnPropertyChangedCallback(goToScanCallback);

        chargingListCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ArrayList<ChargingRecord> chargingRecords = viewModel.ofChargingList.get();
                // The host switches to the charging fragment only for a non-empty list. A null or
                // empty list keeps this screen.
                if (chargingRecords != null && !chargingRecords.isEmpty()) {
                    ((HomeActivity2) getActivity())
                            .fromChargeSwitchToChargingFrag(PileChargingFragment.newInstance(chargingRecords));
                }

            }
        };
        viewModel.ofChargingList.addOnPropertyChangedCallback(chargingListCallback);

        moveCarProtocolCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A change in the move-car protocol state recomputes the power-bean check for the
                // current user.
                refreshPowerBeanState();
            }
        };
        viewModel.obShowMoveCarProtocal.addOnPropertyChangedCallback(moveCarProtocolCallback);

        // The first check runs once at setup, without waiting for a property change.
        refreshPowerBeanState();

        // 给地锁入口添加下划线
        binding.chargingIvDownLock.getPaint().setFlags(binding.chargingIvDownLock.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        viewModel.ofIconEntity.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A null entity hides the icon. Closing it clears the static AdUtils flag that
                // says the home icon still needs showing.
                if (viewModel.ofIconEntity != null && viewModel.ofIconEntity.get() != null) {
                    binding.adIcon.setVisibility(View.VISIBLE);
                    binding.adIcon.show(viewModel.ofIconEntity.get(), new AdIcon.OnCloseCallBack() {
                        @Override
                        public void onClose() {
                            AdUtils.sIsNeedShowHomeIcon = false;
                        }
                    });
                } else {
                    binding.adIcon.setVisibility(View.GONE);
                }
            }
        });
        viewModel.ofTextLinkEntity.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Same pattern as the icon: a null entity hides the text link, and closing it
                // clears its static AdUtils flag.
                if (viewModel.ofTextLinkEntity != null && viewModel.ofTextLinkEntity.get() != null) {
                    binding.adTextLink.setVisibility(View.VISIBLE);
                    binding.adTextLink.show(viewModel.ofTextLinkEntity.get(), new AdTextLink.OnCloseCallBack() {
                        @Override
                        public void onClose() {
                            AdUtils.sIsNeedShowHomeTextLink = false;
                        }
                    });
                } else {
                    binding.adTextLink.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 记录当前用户并检查是否需要显示电力豆提示框
     */
    private void refreshPowerBeanState() {
        // Without a logged-in uid nothing is recorded and no dialog or tip is requested.
        Long uid = UserMemoryCache.getInstance().getUid();
        if (uid == null) {
            return;
        }
        // The uid goes into a static field of the view model before the check, so it outlives this
        // fragment instance.
        PileChargeVm.preUid = uid;
        showPowerBeanDialogIfNew(uid);
    }

    @Override
    public void onDestroyView() {
        // Clears the blink loop, hides the guide overlay and detaches the stored callbacks before
        // the view is torn down.
        blinkHandler.removeCallbacksAndMessages(null);
        if (guideView != null) {
            guideView.hide();
        }
        viewModel.obGoToScan.removeOnPropertyChangedCallback(goToScanCallback);
        viewModel.ofChargingList.removeOnPropertyChangedCallback(chargingListCallback);
        viewModel.obShowMoveCarProtocal.removeOnPropertyChangedCallback(moveCarProtocolCallback);
        viewModel.clearActivityTip();
        super.onDestroyView();
        // The power-bean dialog is closed so it does not stay on screen after this view is gone.
        dismissPowerBeanDialog(); // 隐藏电力豆提示框
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pending messages are removed before a new one is posted. Without this, a second onStart
        // would start a second loop and the views would toggle twice per period.
        blinkHandler.removeCallbacksAndMessages(null);
        blinkHandler.sendEmptyMessageDelayed(0, 500);
        // 获取地锁记录
        if (viewModel != null) {
            viewModel.getGroundLockRecord();
        }
        StatisticsUtils.onPageStart(StatisticsPageEnum.PILE_PAGE.name);
        // When mResume is set, the red-package state is fetched and the flag is cleared. Later
        // starts reuse the cached mHasRedPackageActivity answer without a request.
        if (AppContext.getInstance().mResume) {
            loadNewYearRedPackage();
            AppContext.getInstance().mResume = false;
        } else {
            if (AppContext.getInstance().mHasRedPackageActivity) {
                redPackageView.setVisibility(View.VISIBLE);
                redPackageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @ZhugeioInstrumented
                    public void onClick(View v) {
                        onRedPackageClick(v.getContext());
                        AutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                redPackageView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        blinkHandler.removeCallbacksAndMessages(null);
        StatisticsUtils.onPageEnd(StatisticsPageEnum.PILE_PAGE.name);
    }

    /**
     * Returns null if the UI cannot be updated. Data is used only when the summary's uid equals
     * the logged-in uid. Each field skips setText when the text is unchanged. Its flag is true
     * when there is no previous summary or the value differs from the matching old entry. For
     * example, old {"12.5","3","1.0"} with times "4" flags only the count.
     */
    public String[] showChargeSummary(ChargeSummary summary, String[] oldSummary) {
        if (!canOperateUi()) {
            return null;
        }
        Long uid = UserMemoryCache.getInstance().getUid();
        if (uid != null && summary != null && summary.getUid() != null && uid.longValue() == summary.getUid()) {
            String[] newSum = new String[3];
            String amount = viewModel.formatChargeSummary(summary.getTotalEnergy());
            if (!amount.equals(binding.chargingRtvAmmeter.getText())) {
                binding.chargingRtvAmmeter.setText(amount, oldSummary == null || !amount.equals(oldSummary[0]));
            }
            newSum[0] = amount;
            String times =
                    summary.getTotalTimes() == null ? "0" : summary.getTotalTimes().toString();
            if (!times.equals(binding.chargingRtvCount.getText())) {
                binding.chargingRtvCount.setText(times, oldSummary == null || !times.equals(oldSummary[1]));
            }
            newSum[1] = times;
            // A missing elapsed time counts as 0. The value is divided by 3600 before formatting,
            // so 5400 becomes 1.5.
            long elapsedTime = summary.getTotalElapsedTime() == null ? 0L : summary.getTotalElapsedTime();
            float hours = elapsedTime / 3600f;
            String duration = viewModel.formatChargeSummary(hours);
            if (!duration.equals(binding.chargingRtvDuration.getText())) {
                binding.chargingRtvDuration.setText(duration, oldSummary == null || !duration.equals(oldSummary[2]));
            }
            newSum[2] = duration;
            return newSum;

        } else {
            // A summary for another user, or none at all, resets all three fields to "0" with the
            // flag false and returns three zeros.
            binding.chargingRtvAmmeter.setText("0", false);
            binding.chargingRtvCount.setText("0", false);
            binding.chargingRtvDuration.setText("0", false);
            return new String[]{"0", "0", "0"};
        }
    }

    /**
     * Each weather field is optional. A blank temperature hides the dot beside it, and a blank
     * city hides the city view.
     */
    public void showWeather(Weather weather, Date time) {
        if (!canOperateUi()) {
            return;
        }
        // 温度
        String temp = weather.getTemp();
        if (StringUtils.isBlank(temp)) {
            binding.chargingTvTemp.setText("");
            binding.chargingDot.setVisibility(View.INVISIBLE);
        } else {
            binding.chargingTvTemp.setText(temp);
            binding.chargingDot.setVisibility(View.VISIBLE);
        }

        // 城市
        String city = weather.getCityName();
        if (StringUtils.isBlank(city)) {
            binding.chargingTvCity.setText("");
            binding.chargingTvCity.setVisibility(View.INVISIBLE);
        } else {
            binding.chargingTvCity.setText(city);
            binding.chargingTvCity.setVisibility(View.VISIBLE);
        }

        // 日期与天气信息
        Calendar calendar = Calendar.getInstance();
        // A null time falls back to now. The view model maps Calendar's DAY_OF_WEEK (1 for Sunday
        // to 7) to a label, and an unmapped day shows an empty label.
        calendar.setTime(time == null ? new Date() : time);
        String weekNum = viewModel.getWeekDay(calendar.get(Calendar.DAY_OF_WEEK));
        binding.chargingTvWeek.setText(weekNum == null ? "" : weekNum);
        SimpleDateFormat monthDateNum = new SimpleDateFormat("MM/dd");
        binding.chargingTvDate.setText(monthDateNum.format(calendar.getTime()));
        String iconUrl = weather.getIcon();
        if (StringUtils.isBlank(iconUrl)) {
            // Resource 0 clears any icon left from an earlier call.
            binding.chargingIvWeather.setImageResource(0);
        } else {
            ImageHelper.displayImage(binding.chargingIvWeather, iconUrl);
        }
        String desc = weather.getTxt();
        binding.chargingTvDesc.setText(desc == null ? "" : desc);
        Suggestion suggestion = weather.getSuggestion();
        String advice = suggestion == null ? null : suggestion.getTxt();
        binding.chargingTvSuggestion.setText(advice == null ? "" : advice);
    }

    private void loadNewYearRedPackage() {
        // If the user or its uid cannot be read, the exception is swallowed and the request is
        // sent with an empty uid.
        String uid = "";
        try {
            uid = String.valueOf(UserMemoryCache.getInstance().getUser().getUid());
        } catch (Exception e) {
        }
        io.reactivex.Observable<NewYearRedPackage> mNewYearRedPackdObservable = new HomeModel().getNewYearRedPackageInfo(uid);

        DisposableObserver observer = new DisposableObserver<NewYearRedPackage>() {
            @Override
            public void onNext(NewYearRedPackage nyrp) {
                // Only an explicit true enable flag turns the entry on. A null flag counts as off
                // and hides the entry.
                if (nyrp != null && nyrp.getEnable() != null && nyrp.getEnable()) {
                    AppContext.getInstance().mHasRedPackageActivity = true;
                    showRedPackageEntry();
                    redPackageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @ZhugeioInstrumented
                        public void onClick(View v) {
                            onRedPackageClick(v.getContext());
                            AutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    AppContext.getInstance().mHasRedPackageActivity = false;
                    redPackageView.setVisibility(View.GONE);
                }
            }

            // Errors and completion leave the entry and the cached flag as they were.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        mNewYearRedPackdObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addDisposable(observer);
    }

    /**
     * 展示用户指引
     */
    private void showGuideViews() {
        // If neither guide is pending this returns at once, leaving guideView null.
        final boolean showChargeGuide = viewModel.showChargeGuide();
        final boolean showShakeGuide = viewModel.showShakeGuide();
        if (!showChargeGuide && !showShakeGuide) {
            return;
        }

        // The array lets the click listener clear each pending flag as that guide is acknowledged.
        final boolean[] booleanRecord = new boolean[]{showChargeGuide, showShakeGuide};

        guideView = new GuideView(getActivity());
        guideView.setTargetView(binding.chargingRtvScan);
        // 左侧箭头总布局参数
        final RelativeLayout.LayoutParams arrowParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The arrow sits below the reference view. The charge arrow is aligned left with negative
        // margins of 18 dp and 23 dp. The shake arrow is centred and pulled up 70 dp.
        final int refIdScan = guideView.getRefrenceViewId();
        arrowParams.addRule(RelativeLayout.BELOW, refIdScan);
        final ImageView leftArrow = new ImageView(getActivity());
        leftArrow.setId(R.id.guide_view_1);

        if (showChargeGuide) {
            arrowParams.addRule(RelativeLayout.ALIGN_LEFT, refIdScan);
            arrowParams.leftMargin = -UIHelper.convertDpToPxInt(getActivity(), 18);
            arrowParams.topMargin = -UIHelper.convertDpToPxInt(getActivity(), 23);
            leftArrow.setImageResource(R.drawable.new_guide_charge_click);
        } else {
            arrowParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            arrowParams.topMargin = -UIHelper.convertDpToPxInt(getActivity(), 70);
            leftArrow.setImageResource(R.drawable.new_guide_shake);
        }
        guideView.addView(leftArrow, arrowParams);

        // 文字提示框布局参数
        final RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        // The tip image sits above the arrow, with 60 dp below it for the charge guide and 110 dp
        // for the shake guide.
        tipParams.bottomMargin = UIHelper.convertDpToPxInt(getActivity(), showChargeGuide ? 60 : 110);
        tipParams.addRule(RelativeLayout.ABOVE, leftArrow.getId());
        tipParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        final ImageView tipImage = new ImageView(getActivity());
        tipImage.setImageResource(showChargeGuide ? R.drawable.new_guide_charge_tip : R.drawable.new_guide_shake_tip);
        guideView.addView(tipImage, tipParams);

        // “知道了”布局参数
        final RelativeLayout.LayoutParams knowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        // The acknowledge button sits 50 dp below the arrow, centred.
        knowParams.topMargin = UIHelper.convertDpToPxInt(getActivity(), 50);
        knowParams.addRule(RelativeLayout.BELOW, leftArrow.getId());
        knowParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        ImageView knowView = new ImageView(getActivity());
        knowView.setImageResource(R.drawable.new_guide_know);
        knowView.setClickable(true);
        knowView.setOnClickListener(new View.OnClickListener() {
            @Override
            @ZhugeioInstrumented
            public void onClick(View v) {
                // The first click with the charge guide pending saves it as seen. If the shake
                // guide is also pending, the same layout params are changed in place to the shake
                // layout. Otherwise the overlay closes.
                if (booleanRecord[0]) {
                    booleanRecord[0] = false;
                    viewModel.saveNotShowChargeGuide();
                    if (booleanRecord[1]) {
                        // A rule value of 0 removes the left alignment, so that the centring rule
                        // added next takes effect.
                        arrowParams.addRule(RelativeLayout.ALIGN_LEFT, 0);
                        arrowParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                        arrowParams.leftMargin = 0;
                        arrowParams.topMargin = 0;
                        arrowParams.topMargin = -UIHelper.convertDpToPxInt(getActivity(), 70);
                        leftArrow.setImageResource(R.drawable.new_guide_shake);
                        leftArrow.setLayoutParams(arrowParams);

                        tipImage.setImageResource(R.drawable.new_guide_shake_tip);
                        tipParams.bottomMargin = UIHelper.convertDpToPxInt(getActivity(), 110);
                        tipImage.setLayoutParams(tipParams);
                    } else {
                        guideView.hide();
                    }
                } else if (booleanRecord[1]) {
                    // When both guides are pending, the guide is hidden only after the shake
                    // guide; the first click only swaps images and layout.
                    guideView.hide();
                    booleanRecord[1] = false;
                    viewModel.saveNotShowShakeGuide();
                }

                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        guideView.addView(knowView, knowParams);
        guideView.show();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // The view model must exist before setupObservers, because every callback there is
        // attached to its observables.
        binding = DataBindingUtil.inflate(inflater, R.layout.pile_charge_fragment, container, false);
        viewModel = new PileChargeVm(getActivity());
        binding.setViewModel(viewModel);
        setupObservers();
        return binding.getRoot();
    }

    /**
     * 展示红包入口
     */
    private void showRedPackageEntry() {
        // Keys the once-a-day animation on the formatted yyyy-MM-dd date. The first call on a date
        // hides the entry, saves the mark for that date, then plays the animation. Later calls
        // that day only show or hide the entry from the cached flag.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = simpleDateFormat.format(new Date());
        if (!new SPData().isRedPackageShowing(currentDate)) {
            // 隐藏红包动画和红包入口
            redPackageAnimation.setVisibility(View.GONE);
            redPackageView.setVisibility(View.GONE);
            // 播放动画
            new SPData().saveRedPackageShowing(currentDate); // 存储当日展示过标记
            playRedPackageAnimation();
        } else {
            if (AppContext.getInstance().mHasRedPackageActivity) {
                redPackageView.setVisibility(View.VISIBLE);
                this.redPackageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @ZhugeioInstrumented
                    public void onClick(View v) {
                        onRedPackageClick(v.getContext());
                        AutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                redPackageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 播放红包动画
     */
    private void playRedPackageAnimation() {
        int screenWidth = ScreenUtils.getScreenWidth(redPackageAnimation.getContext());
        // The banner keeps a 750 by 236 aspect. For example, width 1080 gives 1080 / 750 × 236 =
        // 339.84, which is truncated to 339 px.
        final int height = (int) (screenWidth / 750f * 236);
        redPackageAnimation.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, height));
        redPackageAnimation.setImageAssetsFolder("images");
        redPackageAnimation.setAnimation("redpackage.json");
        redPackageAnimation.loop(false);
        redPackageAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // 动画开始
                redPackageAnimation.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the Lottie animation ends, the slide-out starts and the bounce of the entry
                // is posted 1000 ms later. Any exception from either step is swallowed.
                playSlideOutAnimation();
                // 延迟展示红包入口
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                startRedPackageBounce(); // 开启一个动效，展示红包图
                            } catch (Exception e) {

                            }
                        }
                    }, 1000);
                } catch (Exception e) {

                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        redPackageAnimation.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) redPackageAnimation.getLayoutParams();
                // As the fraction goes from 0 to 1, the top margin goes from -height to 0 and the
                // content moves down by the same amount. With height 339 at fraction 0.5, the
                // margin is (int) -169.5 = -169 and the translation is 169.5.
                layoutParams.setMargins(0, (int) ((animation.getAnimatedFraction() - 1) * height), 0, 0);
                redPackageAnimation.setLayoutParams(layoutParams);

                containerLayout.setTranslationY(animation.getAnimatedFraction() * height);
            }
        });

        redPackageAnimation.playAnimation();
    }

    /**
     * 开启一个动效，展示红包入口
     */
    private void startRedPackageBounce() {
        // The entry is made visible first so it has a measured height by the next pre-draw. The
        // listener removes itself, so it runs once, and returning false skips that frame.
        redPackageView.setVisibility(View.VISIBLE); // 先显示，测量出高度后再开始弹跳
        redPackageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                final int height = redPackageView.getMeasuredHeight();
                redPackageView.getViewTreeObserver().removeOnPreDrawListener(this);

                // The keyframes times the height give the path over 2000 ms. For height 200 that
                // is -200, 0, -100, 0: the entry drops in, rises halfway and settles.
                bounceAnimator = ValueAnimator.ofFloat(-1f, 0f, -0.5f, 0f);
                bounceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        redPackageView.setTranslationY(height * (Float) animation.getAnimatedValue());
                    }
                });
                bounceAnimator.setDuration(2000);
                bounceAnimator.start();
                return false;
            }
        });
    }

    private void playSlideOutAnimation() {
        int screenWidth = ScreenUtils.getScreenWidth(redPackageAnimation.getContext());
        final int height = (int) (screenWidth / 750f * 236);
        // This reverses the slide-in: the value 1 to 0 moves the margin from 0 to -height and the
        // content from height back to 0. The banner is hidden when it ends.
        slideOutAnimator = ValueAnimator.ofFloat(1f, 0f);
        slideOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) redPackageAnimation.getLayoutParams();
                layoutParams.setMargins(0, (int) (((Float) animation.getAnimatedValue() - 1) * height), 0, 0);
                redPackageAnimation.setLayoutParams(layoutParams);

                containerLayout.setTranslationY(((Float) animation.getAnimatedValue()) * height);
            }
        });

        slideOutAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                redPackageAnimation.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        slideOutAnimator.setDuration(2000);
        slideOutAnimator.start();
    }

    /**
     * The fields are reset first, so a missing or bad config falls back to the default images. The
     * lightning images are used only when both the first and the second image are present, taking
     * their X3 variant. JSON errors are ignored.
     */
    public void initLightning() {
        hasLightning = false;
        firstLightningUrl = null;
        secondLightningUrl = null;
        SPData spData = new SPData();
        String festivalUi = spData.getFestivalUi();
        if (!TextUtils.isEmpty(festivalUi)) {
            try {
                Gson gson = new Gson();
                FestivalConfigEntity tmpFestival = gson.fromJson(festivalUi, FestivalConfigEntity.class);
                if (tmpFestival != null && tmpFestival.getLightning() != null && tmpFestival.getLightning().getFirstImage() != null
                        && tmpFestival.getLightning().getSecondImage() != null) {
                    firstLightningUrl = tmpFestival.getLightning().getFirstImage().getX3();
                    secondLightningUrl = tmpFestival.getLightning().getSecondImage().getX3();
                    hasLightning = true;
                }
            } catch (Exception e) {
                // ignore
            }
        }
        if (hasLightning) {
            ImageHelper.displayImage(binding.chargingIvBg1, firstLightningUrl);
            ImageHelper.displayImage(binding.chargingIvBg2, secondLightningUrl);
            // In lightning mode the scan and start icons are removed. The backgrounds begin out of
            // phase so the handler alternates them.
            binding.chargingIvScan1.setVisibility(View.GONE);
            binding.chargingIvStart.setVisibility(View.GONE);
            binding.chargingIvBg1.setVisibility(View.INVISIBLE);
            binding.chargingIvBg2.setVisibility(View.VISIBLE);
        } else {
            // In default mode both backgrounds start visible, so the first blink tick hides
            // background 1 and shows the start icon.
            binding.chargingIvBg1.setImageResource(R.drawable.charging_scan_btn_bg1);
            binding.chargingIvBg2.setImageResource(R.drawable.charging_scan_btn_bg2);
            binding.chargingIvBg1.setVisibility(View.VISIBLE);
            binding.chargingIvBg2.setVisibility(View.VISIBLE);
            binding.chargingIvScan1.setVisibility(View.INVISIBLE);
            binding.chargingIvStart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only when the guide was created and still reports that it is showing.
     */
    public boolean isShowingNewGuide() {
        if (guideView != null && guideView.isShowing()) {
            return true;
        }
        return false;
    }
}
