/*
 * Lets the user drag one child view horizontally to reveal what lies behind it, then settles it
 * open or closed. setSlideChild attaches a touch listener that moves the child by changing its
 * left margin, with the right margin set to the negative so the width is kept. The margin stays
 * between minLeftMargin, a negative open position, and 0, closed. Finger positions are kept in
 * view tags between events. On release, settle() picks an end from the fling speed or the halfway
 * point and animates there. While that animation runs, touches pass straight to the child.
 */
package com.valsalin.hoocharge.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.valsalin.hoocharge.R;

public class SlideView extends FrameLayout {

    private View slideChild;

    private boolean canSlide;
    /**
     * The fully open left margin; it must be 0 or below, since drags only apply margins from this
     * value up to 0.
     */
    private int minLeftMargin;
    private int touchSlop;
    private int clickSlop;
    private OnSlideToLeftListener onSlideToLeftListener;
    private ClickSlideChildListener clickSlideChildListener;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;
    /**
     * Kept in step by animatorListener and clearAnim; while true the touch listener does not drag.
     */
    private boolean animating;
    private Interpolator interpolator;
    private ValueAnimator.AnimatorUpdateListener updateListener;
    private Animator.AnimatorListener animatorListener;


    public SlideView(Context context) {
        super(context);
        init();
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Duration scales with the share of the full travel covered, 400 ms for the whole way, and is
     * never under 100 ms. With minLeftMargin -200, moving from -120 to -200 gives |80 / -200 *
     * 400| = 160 ms. Any running animation is cancelled first.
     */
    private void animateLeftMargin(int original, int target) {
        clearAnim();
        animator = ValueAnimator.ofInt(original, target);
        long duration = Math.abs((long)((original - target) / (float)minLeftMargin * 400));
        if (duration < 100) {
            duration = 100;
        }
        animator.setDuration(duration);
        animator.setRepeatCount(0);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(updateListener);
        animator.addListener(animatorListener);
        animator.start();
    }

    private void init() {
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // The same system touch slop is used both as the distance a drag must cover before it
        // moves the child and as the limit for a tap.
        touchSlop = clickSlop = configuration.getScaledTouchSlop();
        interpolator = new DecelerateInterpolator();
        updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // slideChild must have FrameLayout layout params, as a child of a FrameLayout
                // does; the cast fails otherwise.
                FrameLayout.LayoutParams slideLp = (LayoutParams)slideChild.getLayoutParams();
                int value = (int)animation.getAnimatedValue();
                slideLp.leftMargin = value;
                slideLp.rightMargin = -1 * value;
                slideChild.setLayoutParams(slideLp);

            }
        };

        animatorListener = new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }
        };
    }

    private OnTouchListener touchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // With sliding off or a settle running, the event goes to the child's own
            // onTouchEvent, so normal clicks still work.
            if (!canSlide || animating) {
                return v.onTouchEvent(event);
            }
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
            int action = event.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_DOWN:
                    // Raw screen x is stored so movement of the child itself does not shift the
                    // coordinates used to measure the drag.
                    v.setTag(R.id.charge_start_x, event.getRawX());
                    break;
                case MotionEvent.ACTION_MOVE:
                    Float previousX = (Float)v.getTag(R.id.charge_slide_x);
                    Float downX = (Float)v.getTag(R.id.charge_start_x);
                    float eventX = event.getRawX();
                    // The first MOVE after DOWN has no previous x and only records one, so
                    // movement starts from the second MOVE.
                    if (previousX != null && downX != null) {
                        int deltaX = (int)(eventX - previousX);
                        // for pretty, also move small distance
                        if (Math.abs(eventX - downX) >= touchSlop && Math.abs(deltaX) > 0) {
                            FrameLayout.LayoutParams slideLp = (LayoutParams)v.getLayoutParams();
                            int tempLeftMargin = slideLp.leftMargin + deltaX;
                            // A step that would leave the 0..minLeftMargin range is dropped, not
                            // clamped, so a quick move past an end leaves the child short of it.
                            if (tempLeftMargin <= 0 && tempLeftMargin >= minLeftMargin) {
                                slideLp.leftMargin = tempLeftMargin;
                                slideLp.rightMargin = -1 * tempLeftMargin;
                                v.setLayoutParams(slideLp);
                            }
                        }
                    }
                    v.setTag(R.id.charge_slide_x, eventX);
                    break;
                case MotionEvent.ACTION_UP:
                    previousX = (Float)v.getTag(R.id.charge_start_x);
                    eventX = (Float)event.getRawX();
                    // A release within clickSlop of the down point counts as a tap on the child.
                    // The case then falls through to settle, so the child still snaps to an end.
                    if (previousX != null
                            && clickSlideChildListener != null
                            && Math.abs(eventX - previousX) < clickSlop) {
                        clickSlideChildListener.onClick(slideChild);
                    }
                case MotionEvent.ACTION_CANCEL:
                default:
                    settle();
                    break;
            }

            return true;

        }

    };

    /**
     * Clears the drag tags, then chooses where the child rests. A fling right at 1000 px/s or more
     * closes it, and a fling left at -1000 px/s or less opens it. Otherwise it goes to whichever
     * end is nearer. With minLeftMargin -200, a margin of -120 (≤ -100) opens and -80 closes. A
     * child already at an end is left alone.
     */
    private void settle() {
        if (slideChild == null) {
            return;
        }
        slideChild.setTag(R.id.charge_slide_x, null);
        slideChild.setTag(R.id.charge_start_x, null);

        FrameLayout.LayoutParams lp = (LayoutParams)slideChild.getLayoutParams();
        int currentLeftMargin = lp.leftMargin;
        // 根据抬起时的速度和当前位置，将slideChild滑动到完全展开或收起的位置
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000);
            float speed = velocityTracker.getXVelocity();
            // The tracker is recycled here and obtained again on the next touch.
            velocityTracker.recycle();
            velocityTracker = null;
            // velocityTracker.getXVelocity()是手指在x轴方向移动的速度（像素/秒），速度为正值就是从左往右滑动，为负值就是从右往左滑动
            if (speed >= 1000 && currentLeftMargin < 0) {
                animateLeftMargin(currentLeftMargin, 0);
            } else if (speed <= -1000 && currentLeftMargin > minLeftMargin) {
                animateLeftMargin(currentLeftMargin, minLeftMargin);
            } else if (currentLeftMargin != 0 && currentLeftMargin != minLeftMargin) {
                animateLeftMargin(currentLeftMargin, currentLeftMargin <= minLeftMargin / 2 ? minLeftMargin : 0);
            }
        } else if (currentLeftMargin != 0 && currentLeftMargin != minLeftMargin) {
            animateLeftMargin(currentLeftMargin, currentLeftMargin <= minLeftMargin / 2 ? minLeftMargin : 0);
        }
    }

    public boolean getCanSlide() {
        return canSlide;
    }

    public ClickSlideChildListener getClickSlideChildListener() {
        return clickSlideChildListener;
    }

    public int getMinLeftMagin() {
        return minLeftMargin;
    }

    public OnSlideToLeftListener getOnSlideToLeftListener() {
        return onSlideToLeftListener;
    }

    public View getSlideChild() {
        return slideChild;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a settle that would otherwise keep changing the child's layout after detach.
        clearAnim();
        super.onDetachedFromWindow();
    }

    public SlideView setCanSlide(boolean canSlide) {
        this.canSlide = canSlide;
        return this;
    }

    public SlideView setClickSlideChildListener(ClickSlideChildListener clickSlideChildListener) {
        this.clickSlideChildListener = clickSlideChildListener;
        return this;
    }

    public SlideView setMinLeftMagin(int minLeftMargin) {
        this.minLeftMargin = minLeftMargin;
        return this;
    }

    public SlideView setOnSlideToLeftListener(OnSlideToLeftListener onSlideToLeftListener) {
        this.onSlideToLeftListener = onSlideToLeftListener;
        return this;
    }

    public SlideView setSlideChild(View slideChild) {
        this.slideChild = slideChild;
        if (slideChild !=  null) {
            slideChild.setOnTouchListener(touchListener);
        }
        return this;
    }

    /**
     * cancel() also triggers onAnimationCancel, but animating is cleared here too so it is false
     * even when no animator exists.
     */
    public SlideView clearAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        animating = false;
        return this;
    }

    public interface OnSlideToLeftListener {
        public void onSlideToLeft();
    }

    public interface ClickSlideChildListener {
        public void onClick(View slideChild);
    }
}
