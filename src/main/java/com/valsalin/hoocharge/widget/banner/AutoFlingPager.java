/*
 * Extends ViewPager with a self-rescheduling timer. start posts a delayed message whose handler
 * advances one page and then calls start again; stop removes the pending message, and touches
 * pause and resume that loop. setDuration swaps ViewPager's internal scroller for a
 * FixedSpeedScroller by reflection, so page changes animate over a fixed duration.
 */
package com.valsalin.hoocharge.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class AutoFlingPager extends ViewPager {
    /**
     * Delay in milliseconds between automatic advances; a change takes effect from the next
     * scheduled message.
     */
    private int autoFlingTime = 4000;
    /**
     * Created lazily on the first start and then reused, so it binds to the looper of the thread
     * that first calls start.
     */
    private Handler handler;

    public AutoFlingPager(Context context) {
        super(context);
    }

    public AutoFlingPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void scrollToNext() {
        AutoFlingPagerAdapter<?> adapter = (AutoFlingPagerAdapter<?>) getAdapter();
        if (adapter.getRealCount() > 0) {
            this.setCurrentItem(getCurrentItem() + 1 % adapter.getRealCount());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // Any touch other than a release or cancel pauses auto-advance. A release or cancel
            // restarts it, so a full interval passes after the gesture ends.
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                start();
            } else {
                stop();
            }
        } catch (Exception e) {
        }

        try {
            // Exceptions from the pager's own touch handling are swallowed, and the event is
            // reported as unhandled.
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    public void setAutoFlingTime(int autoFlingTime) {
        this.autoFlingTime = autoFlingTime;
    }

    public void setDuration(int millisecond) {
        try {
            Field mScroller;
            // If the field is missing or cannot be set, the error is only printed and the pager
            // keeps its default scroll speed.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(getContext());
            scroller.setDuration(millisecond);
            mScroller.set(this, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void start() {
        // Clearing first keeps at most one pending advance, so repeated start calls do not speed
        // up the rotation.
        stop();
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    scrollToNext();
                    start();// 轮回
                }
            };
        }
        Message msg = handler.obtainMessage(0);
        handler.sendMessageDelayed(msg, autoFlingTime);
    }

    public void stop() {
        if (handler != null) {
            handler.removeMessages(0);
        }
    }
}
