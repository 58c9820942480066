/*
 * Draws a half-circle arc with a filled knob at each end and swings the arc's start angle between
 * 135 and 225 degrees with an endlessly reversing animator. The two knobs trade sizes as the angle
 * moves. A knob can be grabbed and dragged within that range; on release a second animator eases
 * the angle back to 135 and then restarts the swing. onDraw records the knob positions and radii,
 * and onTouchEvent reads them for hit tests, so touches use the geometry of the last drawn frame.
 */
package com.valsalin.hoocharge.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.valsalin.hoocharge.common.util.UIHelper;

/**
 * 半圆弧两端各有一个圆圈，在135度到225度之间来回摆动；圆圈可以拖动，松手后回到135度。
 */
public class ChargeDragView extends View {

	private Paint paint = new Paint(); // 画笔
	private float strokeWidth; // 弧线的宽度
	private int arcColor = Color.parseColor("#EA5413"); // 弧线的颜色
	private int knobColor = Color.parseColor("#46BCD2"); // 圆圈的颜色
	private float minKnobRadius; // 小圆圈的半径
	private float maxKnobRadius; // 大圆圈的半径
	private float knobRadius; // 圆圈的半径
	private float centerX, centerY;
	/**
	 * Written by drawKnobs on each frame and read by onTouchEvent, so hit tests use the last drawn
	 * positions.
	 */
	private float knobX, knobY;
	private float oppositeKnobX, oppositeKnobY;

	private float oppositeKnobRadius;
	private float angle = 135f; // 初始位置按照135度的圆心角即可(from 135度 to 225度)
	private ValueAnimator forwardAnimator;
	private ValueAnimator backAnimator;

	/**
	 * Any other value, including -1, means no knob is held; every release or unhandled action
	 * resets it to -1.
	 */
	private int dragState = -1; // 0:按住第一个圆，1:按住对面的圆

	public ChargeDragView(Context context) {
		super(context);
		init(context);
	}

	public ChargeDragView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ChargeDragView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
	
	private void init(Context context) {
		paint = new Paint();
		paint.setAntiAlias(true);
		strokeWidth = UIHelper.convertDpToPx(context, 2.5f);
		minKnobRadius = UIHelper.convertDpToPx(context, 7f);
		maxKnobRadius = UIHelper.convertDpToPx(context, 13f);
		// 135 to 225 over 4 seconds, then back in reverse, repeating forever.
		forwardAnimator = ValueAnimator.ofFloat(135, 225);
		forwardAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		forwardAnimator.setDuration(4000);
		forwardAnimator.setRepeatMode(ValueAnimator.REVERSE);
		forwardAnimator.setRepeatCount(-1);
		forwardAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				angle = (float) animation.getAnimatedValue();
				invalidateView();
			}
		});
		// Starts in the constructor; onAttachedToWindow only restarts it if it is not already
		// started.
		forwardAnimator.start();
	}

	private void invalidateView() {
		postInvalidate();
	}
	
	private void animateToStart() {
		if (forwardAnimator != null && forwardAnimator.isRunning()) {
			forwardAnimator.cancel();
		}
		if (backAnimator != null) {
			backAnimator.cancel();
		}
		// Ends at 135 because restarting forwardAnimator begins again at its start value 135, so
		// the swing resumes without a jump.
		backAnimator = ValueAnimator.ofFloat(angle, 135);
		backAnimator.setInterpolator(new DecelerateInterpolator());
		backAnimator.setRepeatCount(0);
		// Time scales with distance at 1000ms per 90 degrees, rounded: from 225 it takes 1000ms,
		// and from 150 it would take 167ms, which the floor lifts to 200ms.
		long backDuration = (long) (Math.abs(angle - 135) * 1000 / 90 + 0.5f);
		backDuration = backDuration < 200 ? 200 : backDuration;
		backAnimator.setDuration(backDuration);
		backAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				angle = (float) animation.getAnimatedValue();
				invalidateView();
			}
		});
		backAnimator.addListener(new Animator.AnimatorListener() {
			// Set when this animator is cancelled; Android then still calls onAnimationEnd, and
			// the flag keeps the swing from restarting in that case.
			private boolean canceled;

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (!canceled && forwardAnimator != null && !forwardAnimator.isRunning()) {
					forwardAnimator.start();
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				canceled = true;
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});
		backAnimator.start();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (forwardAnimator != null && !forwardAnimator.isStarted()) {
			forwardAnimator.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAnim();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		final int w = getWidth() - getPaddingLeft() - getPaddingRight();
		final int h = getHeight() - getPaddingTop() - getPaddingBottom();
		if (w <= 0 || h <= 0) {
			return;
		}
		final float minWH = Math.min(w, h);
		// Subtracting the largest knob radius keeps a full-size knob inside the view at any angle.
		final float radius = minWH / 2 - maxKnobRadius;
		centerX = getPaddingLeft() + (float) w / 2;
		centerY = getPaddingTop() + (float) h / 2;
		drawArc(canvas, centerX, centerY, radius);
		drawKnobs(canvas, centerX, centerY, radius);
	}

	private void drawKnobs(Canvas canvas, float centerX, float centerY, float radius) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(knobColor);
		double angleInRad = Math.toRadians(angle);
		knobX = (float) (Math.cos(angleInRad) * radius + centerX);
		knobY = (float) (Math.sin(angleInRad) * radius + centerY);
		// Linear in the angle: with radii of 7dp and 13dp, the knob is 13dp at 135, 10dp at 180
		// and 7dp at 225, and the opposite knob gets the remaining size.
		knobRadius = maxKnobRadius - Math.abs(angle - 135) * (maxKnobRadius - minKnobRadius) / 90;
		canvas.drawCircle(knobX, knobY, knobRadius, paint);
		double oppositeKnobRad = Math.toRadians(angle + 180);
		oppositeKnobX = (float) (centerX + Math.cos(oppositeKnobRad) * radius);
		oppositeKnobY = (float) (centerY + Math.sin(oppositeKnobRad) * radius);
		oppositeKnobRadius = minKnobRadius + maxKnobRadius - knobRadius;
		canvas.drawCircle(oppositeKnobX, oppositeKnobY, oppositeKnobRadius, paint);
	}

	private void drawArc(Canvas canvas, float centerX, float centerY, float radius) {
		float left = centerX - radius;
		float top = centerY - radius;
		float right = centerX + radius;
		float bottom = centerY + radius;
		RectF oval = new RectF(left, top, right, bottom);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(arcColor);
		paint.setStrokeWidth(strokeWidth);
		// Sweeps 180 degrees clockwise on screen from the first knob, so the arc ends exactly at
		// the opposite knob.
		canvas.drawArc(oval, angle, 180, false, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are ignored while the knob eases back, so a new drag cannot start from a moving
		// position.
		if (backAnimator != null && backAnimator.isRunning()) {
			return true;
		}
		boolean insideKnob = false;
		boolean insideOppositeKnob = false;
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The hit test uses the knob's bounding square, so touches just outside the circle
			// near its corners also count.
			insideKnob = x >= knobX - knobRadius && x <= knobX + knobRadius && y >= knobY - knobRadius && y <= knobY + knobRadius ? true : false;
			insideOppositeKnob = x >= oppositeKnobX - oppositeKnobRadius && x <= oppositeKnobX + oppositeKnobRadius && y >= oppositeKnobY - oppositeKnobRadius && y <= oppositeKnobY + oppositeKnobRadius ? true : false;
			if (insideKnob) {
				if (forwardAnimator != null) {
					forwardAnimator.cancel();
				}
				dragState = 0;
			} else if (insideOppositeKnob) {
				if (forwardAnimator != null) {
					forwardAnimator.cancel();
				}
				dragState = 1;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// The swing is still running only when DOWN missed both knobs, so such moves are
			// consumed without dragging.
			if (forwardAnimator != null && forwardAnimator.isRunning()) {
				return true;
			}
			// Over the 135 to 225 range the first knob stays on the left half and the opposite
			// knob on the right, so a finger that crosses the vertical center line is ignored.
			if (dragState == 0 && x < centerX || dragState == 1 && x > centerX) {
				double distance = Math.sqrt(Math.pow(x - centerX, 2) + Math.pow(y - centerY, 2));
				double sin = (y - centerY) / distance;
				// 校正浮点数运算误差
				sin = sin > 1 ? 1 : sin < -1 ? -1 : sin;
				if (dragState == 0) {
					// Example: a finger below and left of the center at 45 degrees gives sin
					// 0.707, asin 45, and angle 135.
					angle = (float) (180 - Math.toDegrees(Math.asin(sin)));
				} else if (dragState == 1) {
					// The opposite knob sits at angle + 180: a finger above and right at 45
					// degrees gives asin -45, angle 135, and the knob lands at 315.
					angle = (float) (360 + Math.toDegrees(Math.asin(sin)) - 180);
				}
				// Clamping keeps the drag within the same range the swing uses, and redraws at the
				// limit.
				if (angle < 135) {
					angle = 135;
					invalidateView();
					break;
				} else if (angle > 225) {
					angle = 225;
					invalidateView();
					break;
				}
				if (dragState != 0 && dragState != 1) {
					break;
				}
				invalidateView();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_OUTSIDE:
		case MotionEvent.ACTION_CANCEL:
			// If the knob was grabbed but is still at 135, the swing restarts at once instead of
			// running a back animation.
			if ((dragState == 0 || dragState == 1) && angle != 135) {
				animateToStart();
			} else {
				if (forwardAnimator != null && !forwardAnimator.isRunning()) {
					forwardAnimator.start();
				}
			}
			dragState = -1;
			break;
		default:
			dragState = -1;
			break;
		}
		return true;
	}

	/**
	 * Called from onDetachedFromWindow and public for callers; the cancelled back animator's flag
	 * keeps it from restarting the swing.
	 */
	public void stopAnim() {
		if (forwardAnimator != null) {
			forwardAnimator.cancel();
		}
		if (backAnimator != null) {
			backAnimator.cancel();
		}
	}
}
