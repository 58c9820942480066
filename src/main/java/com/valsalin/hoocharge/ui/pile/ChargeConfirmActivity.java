/*
 * Charge confirmation screen for one pile, identified by the extra_pid string that
 * startChargeConfirmActivity puts in the intent. onCreate builds the ChargeConfirmVm from that pid
 * and the loading callbacks, then binds it. Lifecycle hooks drive the view model: pile-status
 * polling runs from onStart to onStop, and balance and card lists are refetched on each onResume.
 * Toggling the activity card flips view-model state. A property callback then toggles the
 * strike-through on the original price, and a value animator tweens both price texts and sizes
 * between original and discounted price.
 */
package com.valsalin.hoocharge.ui.pile;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.databinding.ChargeConfirmActivityBinding;
import com.valsalin.hoocharge.support.zhuge.ZhugeUtils;
import com.valsalin.hoocharge.ui.CommonActivity;
import com.valsalin.hoocharge.util.MathUtils;
import com.valsalin.hoocharge.util.ScreenUtils;
import com.valsalin.hoocharge.viewmodel.pile.ChargeConfirmVm;

/**
 * 充电确认页面
 *
 * @see ChargeConfirmActivityBinding
 * @see ChargeConfirmVm
 */
public class ChargeConfirmActivity extends
        CommonActivity<ChargeConfirmActivityBinding, ChargeConfirmVm> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pid stays null if reading the extra throws, and the view model is then built with a null
        // pid.
        String pid = null;
        try {
            pid = getIntent().getStringExtra("extra_pid");
        } catch (Exception e) {
        }
        // binding and viewModel must both be set before initViews, which reads both.
        binding = DataBindingUtil.setContentView(this, R.layout.charge_confirm_activity);
        viewModel = new ChargeConfirmVm(this, pid, createShowLoadingCallback(), createHideLoadingCallback());
        binding.setViewModel(viewModel);
        initViews();
    }

    private void initViews() {
        setCommonTitle("充电确认");
        adjustBannerHeight();
        // 监听活动充电卡开关
        viewModel.obIsUseActivityCard
                .addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable sender,
                                                  int propertyId) {
                        // setFlags replaces every paint flag, so anti-aliasing is re-enabled after
                        // the strike-through; setFlags(0) clears both strike-through and
                        // anti-aliasing.
                        if (viewModel.obIsUseActivityCard.get()) {
                            binding.tvOriginal.getPaint()
                                    .setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
                            binding.tvOriginal.getPaint().setAntiAlias(true); // 抗锯齿
                        } else {
                            binding.tvOriginal.getPaint().setFlags(0);
                        }
                    }
                });

    }

    /**
     * 启动充电确认页面
     *
     * @param context context
     * @param pid     pid
     */
    public static void startChargeConfirmActivity(Context context, String pid) {
        Intent intent = new Intent(context, ChargeConfirmActivity.class);
        intent.putExtra("extra_pid", pid);
        context.startActivity(intent);
    }

    /**
     * Sizes the banner to a 355:60 ratio of the content width, which is the screen width (or 375dp
     * in wide-screen mode) minus 16dp. Example: a 1080px screen where dip2px(16) is 48px gives
     * 1032px, and 1032 * 60 / 355 ≈ 174px.
     */
    private void adjustBannerHeight() {
        ViewGroup.LayoutParams params = binding.ivWy.getLayoutParams();
        // The cast requires the banner's parent to be a LinearLayout; any other parent throws
        // ClassCastException here.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) params;
        int screenWidth = ScreenUtils.getScreenWidth(this);
        if (ScreenUtils.isWideScreenMode(this)) {
            screenWidth = ScreenUtils.dip2px(this, 375);
        }
        int contentWidth = screenWidth - ScreenUtils.dip2px(this, 16);
        linearParams.height = (int) ((contentWidth * 60) / 355f);
        binding.ivWy.setLayoutParams(linearParams);
    }

    private BroadcastReceiver receiver;

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (viewModel != null) {
            // 重新获取账户余额信息
            viewModel.getBalance();
            // 重新获取卡券列表
            viewModel.getCardList();
        }
        // The route name is reported on every resume, not only the first.
        ZhugeUtils.reportChargeRoute("充电确认页");
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (viewModel != null) {
            // Polling starts on each onStart and stops in onStop, so it runs only while the screen
            // is visible.
            viewModel.loopGetPileStatus();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (viewModel != null) {
            viewModel.stopLoopGetPileStatus();
        }
    }

    /**
     * @see ChargeConfirmVm#onClickSwitchActivityCard(View)
     */
    public void onClickSwitchActivityCard(View view) {
        if (viewModel != null) {
            // The update listener below re-reads obIsUseActivityCard on every frame, so the branch
            // it takes follows the state the view model leaves after this call.
            viewModel.onClickSwitchActivityCard(view);
            // 计算金额
            final float discountedPrice =
                    Float.valueOf(viewModel.ofChargeActivityInfo.get()
                            .getDiscountedPricePerUnit()); // 折扣价
            // Both unit prices come from ofChargeActivityInfo as strings and are parsed with
            // Float.valueOf.
            final float originalPrice =
                    Float.valueOf(viewModel.ofChargeActivityInfo.get()
                            .getOriginalPricePerUnit()); // 原价
            // The fraction runs from 0 to 1, and the shown price is original - fraction *
            // (original - discounted), rounded up to 2 decimals. Example: original 1.50 and
            // discounted 0.90 show 1.20 at fraction 0.5.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (viewModel.obIsUseActivityCard.get()) {
                        // 使用活动卡：现价文本从原价渐变到折扣价
                        binding.tvCurrent.setText(MathUtils.formatDecimalCeilToString((originalPrice - (animation
                                .getAnimatedFraction() * (originalPrice - discountedPrice))), 2));
                        //设置文字大小变化
                        binding.tvCurrent.setTextSize(18 + 6 * animation.getAnimatedFraction());
                        // The current price grows from 18 to 24 while the original shrinks from 24
                        // to 18, moving emphasis to the discounted price.
                        binding.tvOriginal.setTextSize(24 - 6 * animation.getAnimatedFraction());
                    } else {
                        // 未使用活动卡：原价文本从原价渐变到折扣价
                        binding.tvOriginal.setText(MathUtils.formatDecimalCeilToString(
                                (originalPrice - (animation.getAnimatedFraction() * (originalPrice - discountedPrice))), 2));

                        //设置文字大小变化
                        binding.tvOriginal.setTextSize(18 + 6 * animation.getAnimatedFraction());
                        // The same tween with the roles of the two text views swapped.
                        binding.tvCurrent.setTextSize(24 - 6 * animation.getAnimatedFraction());
                    }

                }
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            valueAnimator.start();
        }

    }
}
