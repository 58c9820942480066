/*
 * A Scroller that ignores any requested duration and runs every scroll over its own duration
 * field, which is 2000 ms unless setDuration changes it.
 */
package com.valsalin.hoocharge.widget.banner;

import android.content.Context;
import android.widget.Scroller;

public class FixedSpeedScroller extends Scroller {
    private int duration = 2000;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public int getmDuration() {
        return duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The passed duration is discarded in favour of the field.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
