/*
 * Fills a task card from a ladder-task entity and forwards taps on the title, join, check and
 * close views to an optional ActionCallBack. setData first decides whether the claim period has
 * ended, by comparing the claim end in seconds with the current time in milliseconds. It then
 * sorts the coupons in place by threshold and sets the title, subtitle and day/hour countdown. It
 * hands the sorted list to TaskProgressView, whose layout relies on ascending order. Finally it
 * shows one panel: the past panel when expired, and otherwise the join button, the in-progress
 * panel or the all-achieved panel according to the status string.
 */
package com.valsalin.hoocharge.widget.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.OnClickThrottleListener;
import com.valsalin.hoocharge.entity.LadderTaskEntity;
import com.valsalin.hoocharge.entity.TaskRuleExtraEntity;
import com.valsalin.hoocharge.util.MathUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TaskView extends LinearLayout {
    private TextView titleText;
    private TextView tipText;
    private LinearLayout timeLayout,currentLayout,allLayout;
    private TextView dayText, hourText,energyText,nextText,nextCouponText,energyTwoText;
    private TextView joinText;
    private TextView checkText;
    private LinearLayout pastLayout;
    private ImageView closeIcon;
    private TaskProgressView progressView;
    /**
     * May stay null; every click handler checks it before calling.
     */
    private ActionCallBack callBack;

    public TaskView(Context context) {
        this(context, null);
    }

    public TaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.view_task, this);
        progressView = (TaskProgressView) view.findViewById(R.id.task_progress_view);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        tipText = (TextView) view.findViewById(R.id.tv_tip);
        titleText.setOnClickListener(new OnClickThrottleListener() {
            @Override
            protected void onThrottleClick(View view) {
                if (callBack != null) {
                    callBack.onClickIntroduce();
                }
            }
        });
        timeLayout = (LinearLayout) view.findViewById(R.id.ll_time);
        dayText = (TextView) view.findViewById(R.id.tv_day);
        hourText = (TextView) view.findViewById(R.id.tv_hour);
        currentLayout = (LinearLayout) view.findViewById(R.id.ll_current);
        allLayout = (LinearLayout) view.findViewById(R.id.ll_all);
        joinText = (TextView) view.findViewById(R.id.tv_join);
        pastLayout = (LinearLayout) view.findViewById(R.id.ll_past);

        energyText = (TextView) findViewById(R.id.tv_energy_1);
        nextText = (TextView) findViewById(R.id.tv_next);
        nextCouponText = (TextView) findViewById(R.id.tv_next_coupon);
        energyTwoText = (TextView) findViewById(R.id.tv_energy_2);

        joinText.setOnClickListener(new OnClickThrottleListener() {
            @Override
            protected void onThrottleClick(View view) {
                if (callBack != null) {
                    callBack.onClickJoin();
                }
            }
        });
        checkText = (TextView) findViewById(R.id.tv_check);

        checkText.setOnClickListener(new OnClickThrottleListener() {
            @Override
            protected void onThrottleClick(View view) {
                if (callBack != null) {
                    callBack.onClickPackage();
                }
            }
        });
        closeIcon = (ImageView) findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(new OnClickThrottleListener() {
            @Override
            protected void onThrottleClick(View view) {
                if (callBack != null){
                    callBack.onClickClose();
                }
            }
        });
    }

    /**
     * `now` is in milliseconds and the claim end is in seconds, hence the *1000. With a claim end
     * of 1000s, a now of 1,000,001ms counts as ended. Any exception, such as a null rule extra,
     * stops the update silently and leaves earlier views already changed.
     */
    public void setData(LadderTaskEntity data, long now, float currentChargeEnergy) {
        try {
            boolean isOutDate = false;
            // A null claim end never counts as ended, and it also hides the countdown.
            if (data.getClaimEnd() != null && now > data.getClaimEnd() * 1000) {
                isOutDate = true;
            }
            TaskRuleExtraEntity extra = data.getRuleExtra();
            // Collections.sort reorders the list passed in, so the entity's list itself ends up
            // ascending, with null thresholds first.
            List<TaskRuleExtraEntity.CouponEntity> couponList = sortCoupons(extra.getCouponList());
            String title = resolveTitle(isOutDate, data.getTitle());
            String subtitle = resolveSubtitle(extra, isOutDate, data.getStatus());
            titleText.setText(title);
            tipText.setText(subtitle);
            // With no claim end, both parts default to 0.
            int[] parts = data.getClaimEnd() != null ? countdownParts(data.getClaimEnd(), now) : new int[2];
            dayText.setText(String.valueOf(parts[0]));
            hourText.setText(String.valueOf(parts[1]));
            timeLayout.setVisibility(isOutDate || data.getClaimEnd() == null ? View.GONE : View.VISIBLE);
            progressView.setData(couponList, currentChargeEnergy);
            if (isOutDate) {
                closeIcon.setVisibility(View.VISIBLE);
                joinText.setVisibility(View.GONE);
                currentLayout.setVisibility(View.GONE);
                allLayout.setVisibility(View.GONE);
                pastLayout.setVisibility(View.VISIBLE);
                // The check button appears only if at least one coupon has status "1". A failure
                // while scanning leaves it hidden.
                boolean isFlagSend = false;
                try {
                    for (int i = 0; i < data.getRuleExtra().getCouponList().size(); i++) {
                        if (TextUtils.equals("1", data.getRuleExtra().getCouponList().get(i).getStatus())) {
                            isFlagSend = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                }
                checkText.setVisibility(isFlagSend?View.VISIBLE:View.GONE);
            } else {
                closeIcon.setVisibility(View.GONE);
                // Null or empty status means not joined. resolveSubtitle, however, picks the
                // not-participated text only for null, so an empty string gets its generic
                // fallback.
                if (TextUtils.isEmpty(data.getStatus())) {
                    joinText.setVisibility(View.VISIBLE);
                    currentLayout.setVisibility(GONE);
                    allLayout.setVisibility(GONE);
                    pastLayout.setVisibility(GONE);
                } else  if (TextUtils.equals(data.getStatus(), "0")) {
                    // With an empty list this is null, the getter below throws and the outer catch
                    // ends the update.
                    TaskRuleExtraEntity.CouponEntity nextCoupon = this.findNextCoupon(couponList, currentChargeEnergy);
                    energyText.setText(String.valueOf(MathUtils.roundTwoAccurate(currentChargeEnergy)));
                    // The remaining amount is the threshold minus the current energy, each passed
                    // through MathUtils.roundTwoAccurate before and after the subtraction.
                    nextText.setText("再充" + MathUtils.roundTwoAccurate(MathUtils.roundTwoAccurate(nextCoupon.getChargeRecordEnergy()) - MathUtils.roundTwoAccurate(currentChargeEnergy))+ "度解锁");
                    nextCouponText.setText(nextCoupon.getTitle());
                    joinText.setVisibility(GONE);
                    currentLayout.setVisibility(View.VISIBLE);
                    allLayout.setVisibility(GONE);
                    pastLayout.setVisibility(View.GONE);
                } else if (TextUtils.equals(data.getStatus(), "1")) {
                    energyTwoText.setText(String.valueOf(MathUtils.roundTwoAccurate(currentChargeEnergy)));
                    joinText.setVisibility(GONE);
                    currentLayout.setVisibility(GONE);
                    allLayout.setVisibility(View.VISIBLE);
                    pastLayout.setVisibility(GONE);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * params[0] 当前剩余天数
     * params[1] 当前剩余小时数
     * @param claimEndSeconds 结束时间 单位秒
     * @param nowMills 当前时间 毫秒
     */
    private int[] countdownParts(long claimEndSeconds, long nowMills){
        // Example: 90,000,000ms left gives 1 day (86,400,000ms) with a remainder of 3,600,000ms,
        // which is 1 hour. Once the end has passed, both parts stay 0.
        int[] params = new int[2];
        long restMills = claimEndSeconds * 1000 - nowMills;
        int remainingDay = 0;
        int remainingHour = 0;
        if(restMills > 0){
            remainingDay = (int) (restMills / (60*60*24*1000));
            long hourRemins = restMills % (60 * 60 * 24 * 1000);
            remainingHour = (int) (hourRemins / (60 * 60 * 1000));
        }
        params[0] = remainingDay;
        params[1] = remainingHour;
        return params;
    }

    /**
     * Returns the first coupon whose threshold is strictly above the energy, skipping null
     * thresholds, and relies on ascending order. With thresholds 10/20/30, energy 15 gives 20,
     * while energy 30 matches none and falls back to the last coupon.
     */
    private TaskRuleExtraEntity.CouponEntity findNextCoupon(List<TaskRuleExtraEntity.CouponEntity> couponEntities, float currentEnergy) {
        if (couponEntities == null || couponEntities.isEmpty()) {
            return null;
        }
        for (int i = 0; i < couponEntities.size(); i++) {
            TaskRuleExtraEntity.CouponEntity item = couponEntities.get(i);
            Float energy = item.getChargeRecordEnergy();
            if (energy != null && energy > currentEnergy) {
                return item;
            }
        }
        return couponEntities.get(couponEntities.size() - 1);
    }

    /**
     * A null input yields a new empty list, which makes TaskProgressView return early and
     * findNextCoupon return null.
     */
    private List<TaskRuleExtraEntity.CouponEntity> sortCoupons(List<TaskRuleExtraEntity.CouponEntity> couponEntities) {
        if (couponEntities == null) {
            return new ArrayList<>();
        }
        Collections.sort(couponEntities, new Comparator<TaskRuleExtraEntity.CouponEntity>() {
            @Override
            public int compare(TaskRuleExtraEntity.CouponEntity lhs, TaskRuleExtraEntity.CouponEntity rhs) {
                Float left = lhs.getChargeRecordEnergy();
                Float right = rhs.getChargeRecordEnergy();
                if (left == null && right == null) {
                    return 0;
                }
                if (left == null) {
                    return -1;
                }
                if (right == null) {
                    return 1;
                }
                return Float.compare(left, right);
            }
        });
        return couponEntities;
    }

    /**
     * An ended task always gets the fixed ended title. Otherwise an empty title falls back to the
     * default activity name.
     */
    private String resolveTitle(boolean isOutDate, String title) {
        if (isOutDate) {
            return "充电达标活动已结束";
        }
        return TextUtils.isEmpty(title) ? "充电达标活动" : title;
    }

    /**
     * Chooses one of three server subtitles by status (null, "1", "0"), with separate sets for
     * ended and active tasks. An empty server value, or an unrecognised status, uses the fallback.
     * Only the active all-achieved case has its own fallback text.
     */
    private String resolveSubtitle(TaskRuleExtraEntity extra, boolean isOutDate, String status) {
        if (isOutDate) {
            String fallback = "活动已结束";
            if (status == null) {
                String value = extra.getTaskEndNotParticipatedSubtitle();
                return TextUtils.isEmpty(value) ? fallback : value;
            }
            if (TextUtils.equals("1", status)) {
                String value = extra.getTaskEndAllAchievedSubtitle();
                return TextUtils.isEmpty(value) ? fallback : value;
            }
            if (TextUtils.equals("0", status)) {
                String value = extra.getTaskEndHasDataSubtitle();
                return TextUtils.isEmpty(value) ? fallback : value;
            }
            return fallback;
        }

        String fallback = "充电达标即可返无门槛服务费券";
        if (status == null) {
            String value = extra.getNotParticipatedSubtitle();
            return TextUtils.isEmpty(value) ? fallback : value;
        }
        if ("1".equals(status)) {
            String value = extra.getAllAchievedSubtitle();
            return TextUtils.isEmpty(value) ? "全部档位已达成" : value;
        }
        if ("0".equals(status)) {
            String value = extra.getParticipatedNotAchievedSubtitle();
            return TextUtils.isEmpty(value) ? fallback : value;
        }
        return fallback;
    }

    /**
     * Replaces any earlier callback. Passing null makes all four taps do nothing.
     */
    public void setActionCallBack(ActionCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * One method per clickable view: title, join button, check button and close icon.
     */
    public interface ActionCallBack {
        void onClickIntroduce();

        void onClickJoin();

        void onClickPackage();

        void onClickClose();
    }
}
