/*
 * Draws a horizontal reward strip: a coupon card and an energy label for each threshold, laid out
 * from the right edge, plus a "0度" label at the left and a progress bar whose right margin marks
 * the current charge energy. setData rebuilds the whole strip from the list it is given and stores
 * that list and the energy. The list must be sorted by ascending threshold. onSizeChanged replays
 * the stored values after each width change, because the segment below the first threshold depends
 * on the measured width.
 */
package com.valsalin.hoocharge.widget.task;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.entity.TaskRuleExtraEntity;
import com.valsalin.hoocharge.util.MathUtils;
import com.valsalin.hoocharge.util.ScreenUtils;

import java.util.List;

public class TaskProgressView extends LinearLayout {
    private RelativeLayout couponContainer;
    private RelativeLayout powerContainer;
    private View progressView;
    /**
     * Width in pixels of one coupon column (82dp). Every right margin and progress offset is built
     * from this and itemSpacing.
     */
    private int itemWidth = ScreenUtils.dip2px(getContext(), 82);
    /**
     * Gap between columns: 24dp for three coupons and 91dp for two. Any other count keeps the
     * value it already had, which is 0 before the first call.
     */
    private int itemSpacing;
    /** What setData placed last, placed again by onSizeChanged once the width is known. */
    private List<TaskRuleExtraEntity.CouponEntity> lastCouponList;
    private float lastChargeEnergy;

    public TaskProgressView(Context context) {
        this(context, null);
    }

    public TaskProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View rootView = View.inflate(context, R.layout.view_task_progress, this);
        couponContainer =rootView.findViewById(R.id.rl_coupon);
        powerContainer =rootView.findViewById(R.id.rl_power);
        progressView =rootView.findViewById(R.id.view_progress);
    }

    /**
     * A null or empty list returns before anything is stored or cleared, so the strip keeps its
     * previous contents. Any exception ends the method silently, with whatever was placed up to
     * that point.
     */
    public void setData(List<TaskRuleExtraEntity.CouponEntity> couponList, float currentChargeEnergy) {
        try {
            if (couponList == null || couponList.size() <= 0) return;
            lastCouponList = couponList;
            lastChargeEnergy = currentChargeEnergy;
            couponContainer.removeAllViews();
            powerContainer.removeAllViews();
            if (couponList.size() == 3) {
                itemSpacing = ScreenUtils.dip2px(getContext(), 24);
            } else if (couponList.size() == 2) {
                itemSpacing = ScreenUtils.dip2px(getContext(), 91);
            }
            // Index i sits (size-1-i) column pitches from the right edge. With three coupons, the
            // highest threshold gets margin 0 and index 0 gets 2*(itemWidth+itemSpacing), so
            // ascending order reads left to right.
            for (int i = couponList.size() - 1; i >= 0; i--) {
                View couponView = View.inflate(getContext(), R.layout.view_coupon, null);
                RelativeLayout.LayoutParams couponLp = new RelativeLayout.LayoutParams(-2, -2);
                couponLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                couponLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                couponLp.rightMargin = (itemWidth + itemSpacing) * (couponList.size() - 1 - i);
                couponContainer.addView(couponView, couponLp);
                // The sent mark is shown only when the coupon's status is the string "1".
                couponView.findViewById(R.id.iv_has_send).setVisibility(TextUtils.equals("1", couponList.get(i).getStatus()) ? View.VISIBLE : View.GONE);
                ((TextView) couponView.findViewById(R.id.tv_coupon_name)).setText(couponList.get(i).getTitle());
                TextView powerView = new TextView(getContext());
                powerView.setText(MathUtils.deleteZero(couponList.get(i).getChargeRecordEnergy().floatValue()) + "度");
                powerView.setTextSize(10f);
                powerView.setTextColor(Color.parseColor("#979797"));
                powerView.setGravity(Gravity.CENTER);
                // The label has a fixed width of itemWidth with centred text. Its centre therefore
                // lies itemWidth/2 inside its right margin, which is the point the progress math
                // below treats as that column's centre.
                RelativeLayout.LayoutParams powerlp = new RelativeLayout.LayoutParams(itemWidth, -2);
                powerlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                powerlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                powerlp.rightMargin = (itemWidth + itemSpacing) * (couponList.size() - 1 - i);
                powerContainer.addView(powerView, powerlp);
            }
            TextView powerView = new TextView(getContext());
            powerView.setText("0度");
            powerView.setTextSize(10f);
            powerView.setTextColor(Color.parseColor("#979797"));
            powerView.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams powerlp = new RelativeLayout.LayoutParams(-2, -2);
            powerlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            powerlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            powerContainer.addView(powerView, powerlp);
            // This is 0 until the view has been measured, and it only matters for the segment
            // between the zero label and the first threshold; onSizeChanged then places it again.
            int measuredWidth = getMeasuredWidth();
            // Zero or negative energy hides the bar and skips all margin work.
            if (currentChargeEnergy <= 0) {
                progressView.setVisibility(View.GONE);
                return;
            }
            progressView.setVisibility(View.VISIBLE);
            // Energy strictly above the highest threshold fills the bar to the right edge. Energy
            // exactly equal to it goes through the interpolation below and ends at that column's
            // centre, itemWidth/2 from the right.
            if (currentChargeEnergy > couponList.get(couponList.size() - 1).getChargeRecordEnergy().floatValue()) {
                int right = 0;
                RelativeLayout.LayoutParams progressLp = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
                progressLp.rightMargin = right;
                progressView.setLayoutParams(progressLp);
                return;
            }
            // Distance in pixels from the right edge to the end of the bar, so a larger margin
            // means a shorter bar.
            int margin = 0;
            if (couponList.size() == 3) {
                if (currentChargeEnergy > couponList.get(1).getChargeRecordEnergy().floatValue()) {
                    // Interpolates between the centres of columns 2 and 1. With itemWidth 246px,
                    // spacing 72px (pitch 318), thresholds 10/20/30 and energy 25, margin = 123 +
                    // (30-25)*318/10 = 282.
                    margin = (this.itemWidth / 2) + (int) ((((couponList.get(2).getChargeRecordEnergy().floatValue() - currentChargeEnergy) * ((float) (this.itemWidth + this.itemSpacing))) * 1.0f) / (couponList.get(2).getChargeRecordEnergy().floatValue() - couponList.get(1).getChargeRecordEnergy().floatValue()));
                } else if (currentChargeEnergy > couponList.get(0).getChargeRecordEnergy().floatValue()) {
                    // Same interpolation for the segment between thresholds 0 and 1, shifted one
                    // pitch further left. Energy 15 with the numbers above gives 123 + 318 +
                    // (20-15)*318/10 = 600.
                    margin = (this.itemWidth / 2) + (this.itemWidth + this.itemSpacing) + (int) ((((couponList.get(1).getChargeRecordEnergy().floatValue() - currentChargeEnergy) * ((float) (this.itemWidth + this.itemSpacing))) * 1.0f) / (couponList.get(1).getChargeRecordEnergy().floatValue() - couponList.get(0).getChargeRecordEnergy().floatValue()));
                } else {
                    margin = (this.itemWidth / 2) + (this.itemWidth + this.itemSpacing) * 2;
                    // Below the first threshold, the bar end runs from the left edge (margin =
                    // measuredWidth at energy 0) to column 0's centre (energy = threshold 0). With
                    // width 1000, base 759 and energy 5 of 10: 759 + 241*0.5 = 879.
                    margin += (int) (((((float) (measuredWidth - margin)) * (couponList.get(0).getChargeRecordEnergy().floatValue() - currentChargeEnergy)) * 1.0f) / (couponList.get(0).getChargeRecordEnergy().floatValue() - 0.0f));
                }
            } else if (couponList.size() == 2) {
                if (currentChargeEnergy > couponList.get(0).getChargeRecordEnergy().floatValue()) {
                    margin = (this.itemWidth / 2) + (int) ((((couponList.get(1).getChargeRecordEnergy().floatValue() - currentChargeEnergy) * ((float) (this.itemWidth + this.itemSpacing))) * 1.0f) / (couponList.get(1).getChargeRecordEnergy().floatValue() - couponList.get(0).getChargeRecordEnergy().floatValue()));
                } else {
                    margin = ((this.itemWidth / 2) + (this.itemWidth + this.itemSpacing));
                    margin += (int) (((((float) (measuredWidth - margin)) * (couponList.get(0).getChargeRecordEnergy().floatValue() - currentChargeEnergy)) * 1.0f) / (couponList.get(0).getChargeRecordEnergy().floatValue() - 0.0f));
                }
            } else {
                // With any count other than two or three, only the first threshold is used,
                // measured from one column centre itemWidth/2 from the right.
                margin = (this.itemWidth / 2);
                margin += (int) (((((float) (measuredWidth - margin)) * (couponList.get(0).getChargeRecordEnergy().floatValue() - currentChargeEnergy)) * 1.0f) / (couponList.get(0).getChargeRecordEnergy().floatValue() - 0.0f));
            }
            // The cast needs progressView's parent to be a RelativeLayout. Otherwise it throws and
            // the catch below ends the method.
            RelativeLayout.LayoutParams progressLp = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
            progressLp.rightMargin = margin;
            progressView.setLayoutParams(progressLp);
        } catch (Exception e) {
        }
    }

    /**
     * Only a width change replays the layout, since every margin is horizontal. Before the first
     * setData, lastCouponList is null and the replayed call returns at once.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted, since setData asks for a new layout and this runs inside one.
        if (w != oldw) {
            post(() -> setData(lastCouponList, lastChargeEnergy));
        }
    }
}
