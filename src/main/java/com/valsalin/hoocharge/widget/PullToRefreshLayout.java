/*
 * Vertical LinearLayout that inserts a colored, zero-height View as its first child and treats the
 * next child as scrollable content. When the content cannot scroll further up, a downward drag
 * past the touch slop is intercepted, and onTouchEvent sets the header's height to the drag
 * distance divided by moveRatio. On release the height animates back to 0, and if it had reached
 * refreshThreshold the refresh callback runs when the animation ends. New pulls are blocked while
 * that animation runs.
 */
package com.valsalin.hoocharge.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;

import com.valsalin.hoocharge.common.util.UIHelper;

/**
 * Pull-to-refresh layout
 */
public class PullToRefreshLayout extends LinearLayout {

    /**
     * 回调接口
     *
     */
    public interface OnRefreshCallback{
        public void onRefresh();
    }

    // header view
    private View headerView;
    // move ratio
    private int moveRatio = 2;
    // 手指按下时的y值
    private float dragStartY;
    /**
     * -100 means no start point yet; if the down event went to the content, the first move seen
     * here sets it.
     */
    private int lastTouchY = -100;
    // refresh threshold (px)
    private int refreshThreshold;
    // judge is dragging
    private boolean isDragging;
    /**
     * Duration of the release animation in ms; each release builds a new animator with it.
     */
    private int animDuration = 300;

    private int headBgColor = Color.parseColor("#999999");
    private int touchSlop;
    /**
     * When true, both touch methods return false and leave every event to the content.
     */
    private boolean shutPullFunction;
    /**
     * Shared params of the header; changing their height and reapplying them is how the header
     * grows and shrinks.
     */
    private LayoutParams headerParams;
    /**
     * False while the release animation runs, so no new pull starts mid-animation.
     */
    private boolean pullEnabled = true;
    private OnRefreshCallback refreshCallback;

    public PullToRefreshLayout(Context context) {
        super(context);
        initView();
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // only support VERTICAL
        setOrientation(VERTICAL);
        headerView = new View(getContext());
        headerView.setBackgroundColor(headBgColor);
        // -1 is a match-parent width; height 0 keeps the header invisible until pulled.
        headerParams = new LayoutParams(-1, 0);
        addView(headerView, 0, headerParams);
        // Header height in px that a release must have reached to trigger the refresh.
        refreshThreshold = UIHelper.convertDpToPxInt(getContext(), 70f);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public boolean canChildScrollUp() {
        // Index 1 is the first child after the header inserted at 0. Returns true while that
        // content can still scroll toward its top, which disables pulling; below API 14 an
        // AbsListView counts as scrolled if its first visible position is past 0 or its first row
        // sits above its top padding.
        View child = getChildAt(1);
        if(Build.VERSION.SDK_INT < 14){
            if(child instanceof AbsListView){
                AbsListView ab = (AbsListView) child;
                boolean flag = ab.getChildCount() > 0 && (ab.getFirstVisiblePosition() > 0
                        || ab.getChildAt(0).getTop() < ab.getPaddingTop());
                return flag;
            }
            return ViewCompat.canScrollVertically(child, -1) || child.getScrollY() > 0;
        }else{
            return ViewCompat.canScrollVertically(child, -1);
        }
    }

    /**
     * set head background color
     * @param color
     */
    public void setHeadBgColor(int color) {
        headBgColor = color;
        headerView.setBackgroundColor(headBgColor);
    }

    public int getHeadBgColor() {
        return headBgColor;
    }

    /**
     * set move ratio
     * @param ratio
     */
    public void setMoveRatio(int ratio) {
        // Values below 1 are ignored because the ratio divides the drag distance, and 0 would
        // divide by zero.
        if (ratio >= 1) {
            moveRatio = ratio;
        }
    }

    /**
     * get move ratio
     */
    public int getMoveRatio() {
        return moveRatio;
    }

    public OnRefreshCallback getOnRefreshCallback() {
        return refreshCallback;
    }

    public void setOnRefreshCallback(OnRefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    /**
     * judge shutPullFunction
     */
    public boolean isShutPullFunction() {
        return shutPullFunction;
    }

    /**
     * set shutPullFunction
     */
    public void setShutPullFunction(boolean shutPullFunction) {
        this.shutPullFunction = shutPullFunction;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Nothing is intercepted while pulling is off or the content can still scroll up.
        if (shutPullFunction || !isEnabled() || !pullEnabled || canChildScrollUp()) {
            return false;
        }
        switch (MotionEventCompat.getActionMasked(ev)) {
        case MotionEvent.ACTION_DOWN:
            isDragging = false;
            dragStartY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            final float dragStartDiff = ev.getY() - dragStartY;
            // Example: touchSlop 8 and ratio 2 need 16px of downward drag; upward drags give
            // negative values and never intercept.
            if (dragStartDiff / moveRatio >= touchSlop && !isDragging) {
                isDragging = true;
            }
            break;
        default:
            // Release, cancel and pointer changes end the drag candidate.
            dragStartY = -100;
            isDragging = false;
            break;
        }
        return isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (shutPullFunction || !isEnabled() || !pullEnabled || canChildScrollUp()) {
            return false;
        }
        switch (MotionEventCompat.getActionMasked(ev)) {
        case MotionEvent.ACTION_DOWN:
            lastTouchY = (int) ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            int moveY = (int) ev.getY();
            // Height is measured from the fixed start point, not from the previous move: with
            // ratio 2 a 300px drag gives a 150px header, and drags above the start leave the last
            // height unchanged.
            if (lastTouchY != -100) {
                // distance length
                int height = (moveY - lastTouchY) / moveRatio;
                // make sure the refresh view not pull up
                if (height >= 0) {
                    headerParams.height = height;
                    headerView.setLayoutParams(headerParams);
                }
            } else {
                lastTouchY = moveY;
            }
            break;
        // A second finger neither moves the header nor ends the pull.
        case MotionEvent.ACTION_POINTER_DOWN:
        case MotionEvent.ACTION_POINTER_UP:
            break;
        default:
            // Release or cancel resets the start point and, if the header is open, animates it
            // closed.
            lastTouchY = -100;
            // Kept for the end callback, which compares it with refreshThreshold: with a 210px
            // threshold and ratio 2, a release after 420px of drag triggers the refresh.
            final int startHeight = headerParams.height;
            if (startHeight > 0) {
                ValueAnimator animator = ValueAnimator.ofInt(startHeight, 0);
                animator.setDuration(animDuration);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        final int val = (Integer) animation.getAnimatedValue();
                        headerParams.height = val;
                        headerView.setLayoutParams(headerParams);
                    }
                });
                animator.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        pullEnabled = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        pullEnabled = true;
                        headerParams.height = 0;
                        headerView.setLayoutParams(headerParams);
                        // do refresh callback
                        if (null != refreshCallback && startHeight >= refreshThreshold) {
                            refreshCallback.onRefresh();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // A cancelled animation re-enables pulling but leaves the height where it
                        // stopped and calls no refresh.
                        pullEnabled = true;
                    }
                });
                animator.start();
            }
            break;
        }
        // Consuming every event while enabled keeps the rest of the gesture coming here.
        return true;
    }
}
