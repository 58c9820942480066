/*
 * Shows and hides a bottom popup menu inside the given root view. The root's first child slides in
 * and out with XML view animations, while the root's background fades between transparent and
 * translucent black through an ObjectAnimator. Taps on the three option labels send the label's
 * text to the OnChoose callback and then close the menu; the cancel label or a tap on the root
 * only closes it. When the fade-out ends, the root becomes GONE, and the fade-out's running state
 * blocks clicks and repeated hides until then.
 */
package com.valsalin.hoocharge.ui.place;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.valsalin.hoocharge.R;

/**
 * 功能描述：创建充电桩类型POP
 */

public class CreateChargingPileMenuHelper {
	private Activity activity;
	private View rootView;
	/**
	 * The first child of rootView, so the constructor needs rootView to be a ViewGroup or the cast
	 * throws.
	 */
	private View contentView;
	private Animation enterAnimation;
	private Animation exitAnimation;
	private ObjectAnimator showAnimator;
	private ObjectAnimator hideAnimator;
	private OnChoose chooseListener;

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// While the fade-out runs, every click is dropped, so a choice cannot be reported
			// twice and the exit animation cannot restart.
			if (hideAnimator.isStarted()) {
				return;
			}
			if (view == rootView) {
				hide();
			} else {
				switch (view.getId()) {
					case R.id.create_pile_tv_home:
					case R.id.create_pile_tv_company:
					case R.id.create_pile_tv_other:
						// Reports the text shown on the tapped label, found again in rootView by
						// its id, so these three ids must belong to TextViews.
						chooseListener.onChoose(((TextView) rootView.findViewById(view.getId())).getText().toString());
						hide();
						break;
					case R.id.create_pile_tv_cancel:
						hide();
						break;
				}
			}
		}
	};


	public CreateChargingPileMenuHelper(Activity activity, View rootView, OnChoose chooseListener) {
		this.activity = activity;
		this.rootView = rootView;
		this.contentView = ((ViewGroup) rootView).getChildAt(0);
		this.chooseListener = chooseListener;

		setUp();
	}

	private void setUp() {
		int[] ids = {R.id.create_pile_tv_home, R.id.create_pile_tv_company, R.id.create_pile_tv_other, R.id.create_pile_tv_cancel};
		for (int id : ids) {
			rootView.findViewById(id).setOnClickListener(clickListener);
		}

		rootView.setOnClickListener(clickListener);

		DecelerateInterpolator interpolator = new DecelerateInterpolator();

		enterAnimation = AnimationUtils.loadAnimation(activity, R.anim.bottom_popup_enter);
		enterAnimation.setInterpolator(interpolator);
		exitAnimation = AnimationUtils.loadAnimation(activity, R.anim.bottom_popup_exit);
		exitAnimation.setInterpolator(interpolator);

		int color = Color.parseColor("#B2000000");
		// Both background fades take the enter animation's duration, so the dimming keeps pace
		// with the slide.
		long duration = enterAnimation.getDuration();

		showAnimator = createColorAnimator(rootView, Color.TRANSPARENT, color);
		showAnimator.setDuration(duration);
		showAnimator.setInterpolator(interpolator);

		hideAnimator = createColorAnimator(rootView, color, Color.TRANSPARENT);
		hideAnimator.setDuration(duration);
		hideAnimator.setInterpolator(interpolator);

		hideAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				// Runs only when the fade-out ends; a cancelled fade leaves the root visible.
				rootView.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationCancel(Animator animator) {
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
			}
		});
	}

	public void show() {
		// During a fade-out the root is still VISIBLE, so show does nothing until the hide
		// finishes and sets it GONE.
		if (rootView.getVisibility() != View.VISIBLE) {
			// Clears any leftover dim so the fade-in starts from transparent.
			rootView.setBackgroundColor(Color.TRANSPARENT);
			rootView.setVisibility(View.VISIBLE);
			showAnimator.start();
			contentView.startAnimation(enterAnimation);
		}
	}

	private void hide() {
		// Nothing happens once the menu is already GONE or fading out, which stops the exit animation replaying.
		if (rootView.getVisibility() != View.GONE && !hideAnimator.isStarted()) {
			contentView.startAnimation(exitAnimation);
			hideAnimator.start();
		}
	}

	private ObjectAnimator createColorAnimator(Object target, int startColor, int endColor) {
		ObjectAnimator animator = ObjectAnimator.ofObject(target, "backgroundColor", new TypeEvaluator() {

			@Override
			public Object evaluate(float fraction, Object startValue, Object endValue) {
				// Splits both ARGB colours into 8-bit channels and moves each one linearly; e.g.
				// halfway (fraction 0.5) from 0x00000000 to 0xB2000000 gives alpha 0 + (int)(0.5 *
				// 178) = 89, so the result is 0x59000000.
				int startA = (int) startValue >> 24 & 0xff;
				int startR = (int) startValue >> 16 & 0xff;
				int startG = (int) startValue >> 8 & 0xff;
				int startB = (int) startValue & 0xff;

				int endA = (int) endValue >> 24 & 0xff;
				int endR = (int) endValue >> 16 & 0xff;
				int endG = (int) endValue >> 8 & 0xff;
				int endB = (int) endValue & 0xff;

				return (startA + (int) (fraction * (endA - startA))) << 24 | (startR + (int) (fraction * (endR - startR))) << 16 |
						(startG + (int) (fraction * (endG - startG))) << 8 | (startB + (int) (fraction * (endB - startB)));
			}
		}, startColor, endColor);

		return animator;
	}

	/**
	 * Receives the visible text of the chosen label, not its view id.
	 */
	public interface OnChoose {
		void onChoose(String type);
	}
}
