package com.valsalin.hoocharge.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be turned off. While canFlip is false it neither intercepts nor
 * handles touch events, and it reports that it cannot scroll horizontally, so touches pass through
 * to its children and parents.
 */
public class ConfigScrollViewPager extends ViewPager {

    private boolean canFlip = true;

    public ConfigScrollViewPager(Context context) {
        super(context);
    }

    public ConfigScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canFlip && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Reporting false here also lets nested scrollable views and parents treat the pager as
        // not scrollable while flipping is off.
        return canFlip && super.canScrollHorizontally(direction);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return canFlip && super.onTouchEvent(event);
    }

    public boolean getCanFlip() {
        return canFlip;
    }

    public void setCanFlip(boolean canFlip) {
        this.canFlip = canFlip;
    }
}
