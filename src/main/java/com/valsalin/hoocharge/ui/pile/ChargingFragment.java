/*
 * Pager page shown while charging: it binds a ChargingVm, loops two Lottie animations, wires up to
 * four ad slots and strikes through the original price. Records from setChargingList are held
 * until the page is resumed, then pushed to the view model. The fragment registers on RxBus in
 * onCreate to get PayResultEntity events on the main thread, and unregisters in onDestroy. When
 * the view is destroyed, the view model starts a background fetch of current data, which onResume
 * and onDestroy cancel.
 */
package com.valsalin.hoocharge.ui.pile;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.databinding.Observable;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.OnClickThrottleListener;
import com.valsalin.hoocharge.common.rxbus.RxBus;
import com.valsalin.hoocharge.common.rxbus.annotation.RxSubscribe;
import com.valsalin.hoocharge.common.rxbus.util.EventThread;
import com.valsalin.hoocharge.databinding.ChargingFragmentBinding;
import com.valsalin.hoocharge.entity.AdEntity;
import com.valsalin.hoocharge.entity.PayResultEntity;
import com.valsalin.hoocharge.entity.chargingrecord.ChargingRecord;
import com.valsalin.hoocharge.ui.BasePagerFragment;
import com.valsalin.hoocharge.util.AdUtils;
import com.valsalin.hoocharge.viewmodel.pile.ChargingVm;

import java.util.ArrayList;

/**
 * 充电页面
 *
 * @see ChargingFragmentBinding
 */
public class ChargingFragment extends BasePagerFragment<ChargingFragmentBinding, ChargingVm> {

    /**
     * True from onResume until onPause. It decides whether incoming records are applied at once or
     * deferred.
     */
    private boolean isResumed = false;
    private ArrayList<ChargingRecord> chargingRecords;
    /**
     * Set when records arrive and cleared in onPause. Records that arrive while paused are applied
     * on the next onResume.
     */
    private boolean hasPendingRecords = false;

    @Override
    protected boolean useDataBinding() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.charging_fragment;
    }

    /**
     * Null adverts are ignored; otherwise the jump mode, link and extra go to AdUtils.clickAd.
     */
    private void onAdClick(AdEntity.CommonBean advert) {
        if (advert != null) {
            AdUtils.clickAd(getActivity(), advert.getJumpMode(), advert.getLink(),
                    advert.getExtra());
        }
    }

    /**
     * Called from initView and again on every onResume, so both animations restart whenever the
     * page comes back.
     */
    private void startLottieAnimations() {
        // 设置lottie动画并开始动画
        binding.lottieView.setAnimation("charging.json");
        binding.lottieView.setImageAssetsFolder("images");
        binding.lottieView.loop(true);
        binding.lottieView.playAnimation();
        binding.lottieViewCharging.setAnimation("charging_light.json");
        binding.lottieViewCharging.setImageAssetsFolder("images");
        binding.lottieViewCharging.loop(true);
        binding.lottieViewCharging.playAnimation();
    }

    @Override
    protected void initView(View root) {
        viewModel = new ChargingVm(this, createShowLoadingCallback(), createHideLoadingCallback());
        binding.setViewModel(viewModel);
        // 动画
        startLottieAnimations();
        // 立即充电text文字下划线
        SpannableString spanText = new SpannableString("立即充电");
        // The underline covers the whole text, from index 0 to its length.
        spanText.setSpan(new UnderlineSpan(), 0, spanText.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.tvCharge.setText(spanText);
        // 设置广告位宽高比
        binding.banner.setScale(0.29154518f);
        // 点击事件
        OnClickThrottleListener onClickListener = new OnClickThrottleListener() {

            @Override
            protected void onThrottleClick(View v) {
                // Slot n opens ad index n-1, and each case checks the list size first, so tapping
                // a slot that has no ad does nothing.
                switch (v.getId()) {
                    case R.id.iv_ad_image_one:
                        // 广告1
                        if (viewModel.ofAdImageList.get() != null
                                && viewModel.ofAdImageList.get().size() > 0) {
                            onAdClick(viewModel.ofAdImageList.get().get(0));
                        }
                        break;
                    case R.id.iv_ad_image_two:
                        // 广告2
                        if (viewModel.ofAdImageList.get() != null
                                && viewModel.ofAdImageList.get().size() > 1) {
                            onAdClick(viewModel.ofAdImageList.get().get(1));
                        }
                        break;
                    case R.id.iv_ad_image_three:
                        // 广告3
                        if (viewModel.ofAdImageList.get() != null
                                && viewModel.ofAdImageList.get().size() > 2) {
                            onAdClick(viewModel.ofAdImageList.get().get(2));
                        }
                        break;
                    case R.id.iv_ad_image_four:
                        // 广告4
                        if (viewModel.ofAdImageList.get() != null
                                && viewModel.ofAdImageList.get().size() > 3) {
                            onAdClick(viewModel.ofAdImageList.get().get(3));
                        }
                        break;
                    default:
                        // other click event
                        break;
                }
            }
        };
        // 广告位点击
        binding.ivAdImageOne.setOnClickListener(onClickListener);
        binding.ivAdImageTwo.setOnClickListener(onClickListener);
        binding.ivAdImageThree.setOnClickListener(onClickListener);
        binding.ivAdImageFour.setOnClickListener(onClickListener);
        // 广告列表变化时，重新计算内容区的高度
        viewModel.ofAdImageList
                .addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

                    @Override
                    public void onPropertyChanged(Observable sender, int propertyId) {

                        // The list's size changes the content height, so the minimum height is
                        // recomputed on every change as well as once at init.
                        adjustScrollContentHeight();
                    }
                });
        adjustScrollContentHeight();
        // 原价中划线
        binding.tvOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
        binding.tvOriginal.getPaint().setAntiAlias(true); // 抗锯齿
    }

    /**
     * 让内容区的最小高度等于滚动视图的高度
     */
    private void adjustScrollContentHeight() {
        // Posting defers the work until after the current layout pass. The pre-draw listener then
        // copies the scroll view's measured height into the content's minimum height and removes
        // itself so it runs once. It returns false to cancel that frame so it redraws with the new
        // minimum.
        binding.scrollView.post(new Runnable() {
            public void run() {
                binding.scrollView.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {

                            @Override
                            public boolean onPreDraw() {

                                int height = binding.scrollView.getMeasuredHeight();
                                binding.llContentView.setMinimumHeight(height);
                                binding.scrollView.getViewTreeObserver()
                                        .removeOnPreDrawListener(this);
                                return false;
                            }
                        });

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guards against registering twice if onCreate runs again for the same instance.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the background fetch that onDestroyView may have started, before leaving the
        // bus.
        viewModel.removeBackGroundGetCurrentDataDisposable();
        if (RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Keeps current data updating in the background after the view is gone, until onResume or
        // onDestroy cancels it.
        viewModel.backgroundGetCurrentData();
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        // Clearing the flag here stops records already applied while resumed from being applied
        // again on the next resume.
        hasPendingRecords = false;
        viewModel.hideCommonLoading();
        if (viewModel != null) {
            // The service-time countdown stops while paused; onResume restarts it through
            // getServerTime.
            viewModel.closeServiceTimeCountDown();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Any exception in this block is swallowed, so a failure skips the remaining steps,
            // including the animations and the server-time fetch.
            viewModel.removeBackGroundGetCurrentDataDisposable();
            isResumed = true;
            if (isResumed && hasPendingRecords) {
                // Applies the records that arrived while the page was paused.
                viewModel.setRecord(chargingRecords);
            }
            startLottieAnimations();
            if (viewModel != null) {
                viewModel.getServerTime();
            }
        } catch (Exception ex) {
        }
    }

    @RxSubscribe(observeOnThread = EventThread.MAIN)
    private void handlePayResult(PayResultEntity entity) {
        try {
            // Only handled while this page has a payment in progress. Clearing mIsPaying makes
            // later duplicate events no-ops, and a result of 1 clears the activity info.
            if (viewModel.mIsPaying) {
                viewModel.mIsPaying = false;
                showToast(entity.getMsg());
                if (entity.getResult() == 1) {
                    viewModel.ofChargeActivityInfo.set(null);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only the latest list is kept. It is applied now if resumed, otherwise on the next onResume.
     */
    public void setChargingList(ArrayList<ChargingRecord> record) {
        chargingRecords = record;
        hasPendingRecords = true;
        if (isResumed && hasPendingRecords) {
            viewModel.setRecord(record);
        }
    }
}
