/*
 * A ScrollView whose first child, when it is a LinearLayout, gets a zero-height header view
 * inserted at index 0, so that pulling upward past the bottom shifts the content by giving that
 * header a negative top margin. dispatchTouchEvent arms a drag on ACTION_DOWN only when the view
 * is scrolled to its end, turns finger travel into a margin on ACTION_MOVE, and on any other
 * action animates the margin back to 0. If the pull went past a 70dp threshold, the registered
 * OnLoadListener is called. canScroll and canFlip switch these parts off.
 */
package com.valsalin.hoocharge.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.valsalin.hoocharge.common.util.UIHelper;

public class BottomReboundScrollView extends ScrollView {

	/**
	 * Y of the ACTION_DOWN that armed the pull; -100 means no pull is armed and is set on every
	 * action other than DOWN and MOVE.
	 */
	private int touchStartY;
	/**
	 * Divisor applied to finger travel: moving 200px upward at ratio 2 gives a top margin of -100.
	 */
	private int moveRatio = 2;
	private int reboundDuration = 300;
	private View headerView;
	private View contentView;
	private LinearLayout.LayoutParams headerParams;
	/**
	 * Pull distance in pixels (70dp) that a release must exceed before onLoad is called.
	 */
	private int reboundThreshold;
	private int touchSlop;
	/**
	 * Cleared while the rebound animation runs, and permanently when the first child is not a
	 * LinearLayout, because no header or params exist then.
	 */
	private boolean canScroll = true;

	private int headBgColor = Color.WHITE;

	public interface OnLoadListener {
		void onLoad(BottomReboundScrollView scrollView);
	}

	private OnLoadListener loadListener;
	private boolean canFlip = true;

	public BottomReboundScrollView(Context context) {
		super(context);
		init();
	}

	public BottomReboundScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BottomReboundScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		this.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 禁用
		if (!canFlip) {
			return super.dispatchTouchEvent(ev);
		}
		if (canScroll && headerView != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (canScroll) {
					final int scrollY = getScrollY();
					// Arms the pull only when the content's bottom edge is already visible, so the
					// effect appears only at the end of the scroll range.
					if (scrollY >= 0 && scrollY + getHeight() >= contentView.getHeight()) {
						touchStartY = (int) ev.getY();
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (canScroll && touchStartY != -100) {
					final int topMargin = (int) ((ev.getY() - touchStartY) / moveRatio);
					// Only upward movement beyond the touch slop changes the margin; smaller or
					// downward moves leave the last margin in place.
					if (topMargin <= -touchSlop) {
						headerParams.topMargin = topMargin;
						headerView.setLayoutParams(headerParams);
					}
				}
				break;
			default:
				// Reached for UP, CANCEL and any other action, so a release from any cause disarms
				// the pull and springs the header back.
				touchStartY = -100;
				final int topMargin = headerParams.topMargin;
				if (topMargin != 0) {
					ValueAnimator headBackAnim = ValueAnimator.ofInt(topMargin, 0);
					headBackAnim.setDuration(reboundDuration);
					headBackAnim.setInterpolator(new AccelerateDecelerateInterpolator());
					headBackAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							headerParams.topMargin = (Integer) animation.getAnimatedValue();
							headerView.setLayoutParams(headerParams);
						}
					});
					headBackAnim.addListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animation) {
							// Blocks new pulls until the header is back at 0, since a pull started
							// during the animation would fight over the same margin.
							canScroll = false;
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							canScroll = true;
						}

						@Override
						public void onAnimationCancel(Animator animation) {
							canScroll = true;
						}

						@Override
						public void onAnimationRepeat(Animator animation) {

						}
					});
					headBackAnim.start();
					if (loadListener != null) {
						// Example: at density 2 the threshold is 140px, so a release at margin
						// -150 calls onLoad and one at -100 does not; the call comes once, right
						// after the animation starts.
						if (topMargin < reboundThreshold * -1) {
							loadListener.onLoad(this);
						}
					}
				}
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 禁止翻转
		if (!canFlip) {
			// Consuming the event without passing it to ScrollView stops this view from scrolling,
			// while dispatchTouchEvent still delivers events to the children.
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		contentView = this.getChildAt(0);
		if (contentView != null && contentView instanceof LinearLayout) {
			reboundThreshold = UIHelper.convertDpToPxInt(getContext(), 70);
			touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			headerView = new View(getContext());
			headerView.setBackgroundColor(headBgColor);
			// With height 0 the header is invisible; a negative top margin on this first child
			// moves every later child of the LinearLayout up with it.
			headerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
			((LinearLayout) contentView).addView(headerView, 0, headerParams);
		} else {
			canScroll = false;
		}
	}

	public void setMoveRatio(int ratio) {
		moveRatio = ratio;
	}

	public int getMoveRatio() {
		return moveRatio;
	}

	public void setOnLoadListener(OnLoadListener listener) {
		loadListener = listener;
	}

	public BottomReboundScrollView.OnLoadListener getOnLoadListener() {
		return loadListener;
	}

	public boolean isCanScroll() {
		return canScroll;
	}

	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	public void setHeadBgColor(int headBgColor) {
		this.headBgColor = headBgColor;
	}

	public int getHeadBgColor() {
		return headBgColor;
	}

	/**
	 * 只是禁止这个ScrollView的翻转 子控件还是可以正常翻转的
	 */
	public void setCanFlip(boolean canFlip) {
		this.canFlip = canFlip;
	}

	public boolean getCanFlip() {
		return canFlip;
	}
}
