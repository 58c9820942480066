/*
 * Sets up a ViewSwitcher that inflates both of its child views from one layout and animates
 * between them with 350 ms linear in and out animations. The animations are built once in the
 * constructor. next() puts them back on the switcher when it holds different ones.
 */
package com.valsalin.hoocharge.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ViewSwitcher;

import com.valsalin.hoocharge.R;

/**
 * @ Description 首页无缝轮播的切换器
 */
public class AutoViewSwitcher extends ViewSwitcher implements ViewSwitcher.ViewFactory {

    private Context context;
    private Animation inAnimation;
    private Animation outAnimation;

    public AutoViewSwitcher(Context context) {
        this(context, null);
    }

    public AutoViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Assigned before initAnimations because setFactory calls makeView, which inflates with
        // this context.
        this.context = context;
        initAnimations();
    }

    @Override
    public View getNextView() {
        return super.getNextView();
    }

    /**
     * ViewSwitcher calls this when the factory is set, once for each of its two children.
     */
    @Override
    public View makeView() {
        return inflate(context, R.layout.trade_exchange_text, null);
    }

    /**
     * Does not switch views; it only reinstalls the switcher's own animations where getInAnimation
     * or getOutAnimation returns a different object. Each reinstalled animation gets a listener
     * that sets the other one again when it ends, so both are back in place after a transition.
     */
    public void next() {

        if (this.getInAnimation() != inAnimation) {
            this.setInAnimation(inAnimation);
            inAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    AutoViewSwitcher.this.setOutAnimation(outAnimation);
                }
            });
        }

        if (this.getOutAnimation() != outAnimation) {
            AutoViewSwitcher.this.setOutAnimation(outAnimation);
            outAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    AutoViewSwitcher.this.setInAnimation(inAnimation);
                }
            });
        }

    }

    private void initAnimations() {

        // The factory is set before the animations, and ViewSwitcher creates its two children from
        // it at once.
        this.setFactory(this);

        inAnimation = createInAnimation();

        outAnimation = createOutAnimation();

        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);

    }

    private Animation createInAnimation() {

        int duration = 350;

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.home_viewswitch_in);
        animation.setDuration(duration);
        // fillAfter keeps each view at its final animated position when the transition ends.
        animation.setFillAfter(true);
        animation.setInterpolator(new LinearInterpolator());

        return animation;
    }

    private Animation createOutAnimation() {
        int duration = 350;

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.home_viewswitcher_out);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }


}
