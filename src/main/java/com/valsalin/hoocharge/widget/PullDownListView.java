/*
 * Extends a ListView with a pull-down header and a pull-up footer, both inflated from layouts and
 * hidden by negative padding equal to their measured height. Once a load listener is set,
 * dispatchTouchEvent tracks drags before the list handles them. Dragging down at the top slides
 * the header out by half the drag, and a release past the header height switches to the refreshing
 * state, calls onRefresh and animates the header fully open. Dragging up while the footer is laid
 * out grows its bottom padding, and a long enough release calls onLoadMore. onScroll keeps
 * firstItemIndex current, and onLoadDataComplete returns the header to state 3 and hides the
 * footer.
 */
package com.valsalin.hoocharge.widget;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valsalin.hoocharge.R;

/**
 * 弹簧效果的ListView
 */
public class PullDownListView extends ListView implements AbsListView.OnScrollListener {

	private LayoutInflater	inflater;
	private LinearLayout	headerView;							// header view
	private int				headerHeight;						// header view的高度
	/**
	 * State 3 is the starting, hidden state. Moves switch between 1 and 0 where pullDis equals
	 * headerHeight, a release turns 0 into 2, and the move and release logic skips states 2 and 4.
	 */
	private int				headerState;						// 当前header view的状态(0:ready
																// 1:pull 2:refreshing
																// 3:done 4:loaded)
	private boolean			isPendingRefresh;					// 当前是否正在进行刷新
	private OnLoadDataListener loadDataListener; // 刷新加载数据接口对象
	/**
	 * Set by setOnLoadDataListener, even for a null listener; while false, dispatchTouchEvent only
	 * records touchDownY and passes events on.
	 */
	private boolean			hasLoadDataListener;				// 是否有刷新加载数据接口

	/**
	 * Becomes true when a rebound animation ends and the header is not in state 3, which tells
	 * onLoadDataComplete it must hide the header itself; each startRebound call clears it.
	 */
	private boolean			isRebounding;						// 是否正在回弹动画

	/**
	 * One animator is reused for every rebound; its start and end values are replaced before each
	 * start, and each frame writes the value into the header's top padding.
	 */
	private ValueAnimator	reboundAnimator;					// 回弹动画

	private int				maxPullDistance;					// 滑动的最大距离
	/**
	 * Y of the latest down event, the base for footer drags; it is reset to 0 on release and on
	 * every action that reaches the default branch.
	 */
	private int				touchDownY;							// Touch按下时y位置
	/**
	 * Y where header tracking began, either the down point or the first move after the list
	 * reached its top; pulls are measured from here.
	 */
	private int				touchStartY;						// 开始记录y值
	private boolean			isTouchTracking;					// 是否开始记录y值

	private View			footerView;							// footer
	private int				footerHeight;
	/**
	 * True while an upward drag is enlarging the footer; read through getCanFootVisible.
	 */
	private boolean			canFootVisible		= false;
	/**
	 * Counts the header, so 0 means the header row is the first visible row.
	 */
	public int				firstItemIndex;						// 第一个可见的index， 只读属性，不
																// 要改

	public PullDownListView(Context context) {
		super(context);
		initView(context);
	}

	public PullDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PullDownListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * 回弹
	 */
	private void startRebound(int curPaddingTop) {

		// Applies the target padding of the current state at once: state 2 shows the whole header,
		// state 3 hides it, and states 0 and 1 leave it as it is. A nonzero curPaddingTop also
		// animates from that value, down to 0 if positive and to -headerHeight if negative;
		// callers pass 0 for an immediate change with no animation.
		switch (this.headerState) {

		case 0: // ready

			this.canFootVisible = false;
			break;
		case 1: // pull

			this.canFootVisible = false;
			// Falling back into state 1 drops a refresh armed on the way to state 0.
			if (this.isPendingRefresh) {
				this.isPendingRefresh = false;
			}
			break;
		case 2: // refreshing

			this.canFootVisible = false;
			this.headerView.setPadding(0, 0, 0, 0);
			break;
		case 3: // done

			this.headerView.setPadding(0, this.headerHeight * -1, 0, 0);
			break;
		}

		// Set again only by the animator's end callback.
		this.isRebounding = false;

		if (curPaddingTop != 0) {

			// Example with headerHeight 100: padding 30 in state 2 animates from 30 to 0, and
			// padding -40 in state 3 animates from -40 to -100.
			if (curPaddingTop > 0) {
				reboundAnimator.setIntValues(curPaddingTop, 0);
			} else {
				reboundAnimator.setIntValues(curPaddingTop, -this.headerHeight);
			}

			reboundAnimator.start();
		}
	}

	/**
	 * 初始化视图
	 */
	private void initView(Context context) {

		this.inflater = LayoutInflater.from(context);

		// pull_down_list_view_header视图
		this.headerView = (LinearLayout) inflater.inflate(
				R.layout.pull_down_list_view_header, null);
		// The header is measured before it is attached because its height is needed now to hide it
		// with that many pixels of top padding.
		this.measureView(this.headerView);
		this.headerHeight = this.headerView.getMeasuredHeight();
		this.headerView.getMeasuredWidth();
		this.headerView.setPadding(0, this.headerHeight * -1, 0, 0); // 隐藏

		this.headerView.invalidate();
		// 添加视图
		this.addHeaderView(this.headerView, null, false);

		// footer视图
		this.footerView = inflater.inflate(R.layout.pull_down_list_view_footer,
				null);
		// Hidden the same way through bottom padding, keeping the layout's other paddings.
		measureView(this.footerView);
		this.footerHeight = this.footerView.getMeasuredHeight();
		// 隐藏footerView
		this.footerView.setPadding(this.footerView.getPaddingLeft(),
				this.footerView.getPaddingTop(),
				this.footerView.getPaddingRight(), this.footerHeight * -1);
		this.addFooterView(this.footerView);

		// 默认状态下header未下拉状态
		this.setOnScrollListener(this);
		// State 3 matches the hidden header set above.
		this.headerState = 3;

		this.hasLoadDataListener = false;

		// 回弹动画
		this.reboundAnimator = ValueAnimator.ofInt(0, 0);
		// ofInt(0, 0) only creates the animator; startRebound sets the real values before each
		// start.
		this.reboundAnimator.setInterpolator(new DecelerateInterpolator());
		this.reboundAnimator.setDuration(300);
		this.reboundAnimator
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

					@Override
					public void onAnimationUpdate(ValueAnimator animator) {
						int animatedValue = (Integer) animator
								.getAnimatedValue();
						headerView.setPadding(0, animatedValue, 0, 0);
					}
				});
		this.reboundAnimator
				.addListener(new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animation) {
					}

					@Override
					public void onAnimationRepeat(Animator animation) {
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						// After a refresh opens the header in state 2 the flag stays true, so
						// onLoadDataComplete can close it; if loading already finished and set
						// state 3, the header is hidden here instead.
						isRebounding = true;
						if (headerState == 3) {
							startRebound(0);
							isRebounding = false;
						}
					}

					@Override
					public void onAnimationCancel(Animator animation) {
					}
				});

		// OVER_SCROLL_NEVER：不允许拉伸
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	// 计算headView和footView的宽高
	private void measureView(View child) {

		// Missing layout params default to match-parent width and wrap-content height. The width
		// spec comes from an unconstrained zero parent size, and the height is exact only for a
		// positive fixed height, otherwise unspecified, so the measured height is the content's
		// natural height.
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * 刷新数据
	 */
	private void notifyRefresh() {

		if (this.loadDataListener != null) {

			this.loadDataListener.onRefresh();
		}
	}

	/**
	 * 触屏动作
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// touchDownY is recorded on every down, even without a listener.
		switch (ev.getAction()) {

		case MotionEvent.ACTION_DOWN: {

			this.touchDownY = (int) ev.getY();
			break;
		}
		}

		// These steps only adjust padding and state; the event is always passed on to the ListView
		// afterwards and is never consumed here.
		if (this.hasLoadDataListener) {

			switch (ev.getActionMasked()) {

			// Extra fingers change nothing here.
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_UP:
				break;
			case MotionEvent.ACTION_DOWN: {

				// 按下记录y值
				if (this.firstItemIndex == 0 && !this.isTouchTracking) {

					// Tracking starts on down only if the list is already at its top row.
					this.isTouchTracking = true;
					this.touchStartY = (int) ev.getY();
				}
				break;
			}
			case MotionEvent.ACTION_MOVE: {

				// 滑动
				int currentY = (int) ev.getY(); // 当前滑到的位置
				int absCurSweepDis = Math.abs(currentY - this.touchDownY); // 当前滑动与按下位置的距离
																			// （因为滑动时y是减小的，所以绝对值）
				int curSweepDis = currentY - this.touchStartY; // 当前滑动距离（当前值-按下时的值）
				// Example with headerHeight 100: a 160px drag gives pullDis 80 and padding -20; a
				// 240px drag gives 120, enters state 0 and sets padding 20.
				int pullDis = curSweepDis / 2;	// 下拉距离为拖动距离的一半

				this.maxPullDistance = Math.max(this.maxPullDistance,
						absCurSweepDis); // 最大滑动的距离

				// A drag that scrolls the list up to its top continues as a pull, measured from
				// the point where the top was reached.
				if (!this.isTouchTracking && this.firstItemIndex == 0) {

					this.isTouchTracking = true;
					this.touchStartY = currentY;
				}

				// The checks below run in order, so one move can go from 3 to 1 and apply that
				// padding in the same pass.
				if (this.headerState != 2 && this.isTouchTracking
						&& this.headerState != 4) {

					if (this.headerState == 0) {

						if (pullDis < this.headerHeight && curSweepDis > 0) {

							this.headerState = 1;
							startRebound(0);
						} else if (curSweepDis <= 0) {

							// Dragging back above the start point hides the header at once.
							this.headerState = 3;
							startRebound(0);
						}
					}

					if (this.headerState == 1) {

						if (pullDis >= this.headerHeight) {

							this.headerState = 0;
							this.isPendingRefresh = true;
							startRebound(0);
						} else if (curSweepDis <= 0) {

							this.headerState = 3;
							startRebound(0);
						}
					}

					if (this.headerState == 3 && curSweepDis > 0) {

						this.headerState = 1;
						startRebound(0);
					}

					// States 1 and 0 use the same offset, pullDis minus headerHeight, so the
					// header follows the finger smoothly across the threshold.
					if (this.headerState == 1) {

						this.headerView.setPadding(0, headerHeight
										* (-1) + pullDis, 0, 0);
					}

					if (this.headerState == 0) {

						this.headerView.setPadding(0, pullDis
										- this.headerHeight, 0, 0);
					}
				}

				int footSweepDis = currentY - this.touchDownY; // 相对按下位置的滑动距离
				// Only upward drags of more than 5px count, and the footer changes only when it is
				// the last laid-out child and its top lies within the list's height.
				if (this.footerView != null && footSweepDis < -5) {

					int totalItemCount = this.getChildCount();
					if (this.getChildAt(totalItemCount - 1) != null
							&& this.footerView == this
									.getChildAt(totalItemCount - 1)) {

						int top = this.footerView.getTop();
						int listYHeight = this.getHeight();
						if (top >= 0 && top <= listYHeight) {

							this.canFootVisible = true;
							// footSweepDis is negative here, so the padding grows with the drag. A
							// footerHeight of 50 and a 200px drag give -(-100) - 50 = 50.
							this.footerView
									.setPadding(
											this.footerView.getPaddingLeft(),
											this.footerView.getPaddingTop(),
											this.footerView.getPaddingRight(),
											-1 * (footSweepDis / 2) - footerHeight);

						}
					}
				}
				break;
			}
			case MotionEvent.ACTION_UP: {

				// 松开
				this.canFootVisible = false;

				// A release in state 1 closes the header, and one in state 0 starts the refresh
				// and opens the header fully. A padding of 0 is replaced by -1 or 1 so the
				// animator still runs and its end callback fires.
				if (this.headerState != 2 && this.headerState != 4) {

					if (this.headerState == 1) {

						this.headerState = 3;
						int curPaddingTop = headerView.getPaddingTop();
						startRebound(curPaddingTop == 0 ? -1 : curPaddingTop);
					}

					if (this.headerState == 0) {

						this.headerState = 2;
						this.notifyRefresh();
						int curPaddingTop = headerView.getPaddingTop();
						startRebound(curPaddingTop == 0 ? 1 : curPaddingTop);
					}
				}

				// Tracking is reset so the next gesture starts fresh.
				this.isTouchTracking = false;
				this.isPendingRefresh = false;
				this.maxPullDistance = 0;
				this.touchDownY = 0;

				if (this.footerView != null) {

					// 隐藏footerView
					int curPaddingBottom = this.footerView.getPaddingBottom();
					// Example with footerHeight 50: the bottom padding passes 50 only after an
					// upward drag of more than 200px; such a release leaves the footer shown with
					// padding 0 and calls onLoadMore, while a shorter one hides it again.
					this.footerView.setPadding(
							this.footerView.getPaddingLeft(),
							this.footerView.getPaddingTop(),
							this.footerView.getPaddingRight(),
							curPaddingBottom <= this.footerHeight ? this.footerHeight * -1
									: 0);

					if (curPaddingBottom > this.footerHeight) {

						if (this.loadDataListener != null) {

							this.loadDataListener.onLoadMore();
						}
					}
				}
				break;
			}
			// Cancel also ends the pull tracking and hides a pulled header. Cancel and every other
			// action hide the footer. No refresh or load is started.
			case MotionEvent.ACTION_CANCEL: {

				this.isTouchTracking = false;
				this.isPendingRefresh = false;
				if (this.headerState == 0 || this.headerState == 1) {

					this.headerState = 3;
					startRebound(0);
				}
			}
			default: {

				// 其他动作（如取消）
				this.canFootVisible = false;
				this.maxPullDistance = 0;
				this.touchDownY = 0;

				if (this.footerView != null) {

					// 隐藏footerView
					this.footerView.setPadding(
							this.footerView.getPaddingLeft(),
							this.footerView.getPaddingTop(),
							this.footerView.getPaddingRight(),
							this.footerHeight * -1);
				}
				break;
			}
			}
		}

		// List view的父类的触屏动作
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Set during an upward footer drag, and cleared on release, on cancel and by startRebound in
	 * states 0 to 2.
	 */
	public boolean getCanFootVisible() {
		return canFootVisible;
	}

	/*
	 * 滚动条变化
	 * 
	 * @see
	 * android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView
	 * , int, int, int)
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// dispatchTouchEvent starts a pull only at index 0. This listener is set on the view
		// itself in initView, so another setOnScrollListener call would replace it and stop these
		// updates.
		this.firstItemIndex = firstVisibleItem;
	}

	/*
	 * 滚动状态变化
	 * 
	 * @see
	 * android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android
	 * .widget.AbsListView, int)
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void setAdapter(BaseAdapter adapter) {
		super.setAdapter(adapter);
	}

	/**
	 * 刷新加载数据
	 */
	public interface OnLoadDataListener {

		void onRefresh();
		void onLoadMore();
	}

	/**
	 * 设置刷新加载数据监听器
	 * 
	 * @param listener
	 */
	public void setOnLoadDataListener(OnLoadDataListener listener) {

		// A null listener still turns on touch handling; both callbacks are checked for null
		// before use.
		this.loadDataListener = listener;
		this.hasLoadDataListener = true;
	}

	/**
	 * 数据加载完毕
	 */
	public void onLoadDataComplete() {

		// If the refresh animation has already ended, the header is hidden now; otherwise the
		// animator's end callback sees state 3 and hides it.
		this.headerState = 3;
		if (this.isRebounding) {

			this.startRebound(0);
			this.isRebounding = false;
		}
		
		// The footer is hidden again whatever its current padding.
		if (footerView != null) {
			this.footerView
					.setPadding(this.footerView.getPaddingLeft(),
							this.footerView.getPaddingTop(),
							this.footerView.getPaddingRight(), this
									.footerHeight * (-1));
		}
	}

	/**
	 * 设置动画时间
	 */
	public void setReboundAnimatorDuration(long duration) {
		// Applies from the next rebound; every constructor creates the animator.
		if (this.reboundAnimator != null) {

			this.reboundAnimator.setDuration(duration);
		}
	}

	/**
	 * 设置动画插值器
	 */
	public void setReboundAnimatorInterpolator(TimeInterpolator interpolator) {
		if (this.reboundAnimator != null) {

			this.reboundAnimator.setInterpolator(interpolator);
		}
	}
}
