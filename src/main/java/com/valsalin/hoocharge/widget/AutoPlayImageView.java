/*
 * Plays a frame animation by cycling an ImageView through resource ids on a Handler. startPlay
 * queues the first message after duration, and each message shows the next id and queues the next
 * one, wrapping to the start. stopPlay clears the queue and resets the position so the next start
 * begins at the first frame.
 */
package com.valsalin.hoocharge.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AutoPlayImageView extends ImageView {
    private int index;
    private long duration;
    private int[] pics;
    private boolean loopPlaying;

    private Handler handler;

    public AutoPlayImageView(Context context) {
        super(context);
        // Starting at -1 makes the first message increment to index 0.
        index = -1;
        duration = 300;
        initHandler();
    }

    public AutoPlayImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        index = -1;
        duration = 300;
        initHandler();
    }

    public AutoPlayImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        index = -1;
        duration = 300;
        initHandler();
    }

    private void initHandler() {


        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // If the pics are cleared while playing, playback stops instead of indexing an
                // empty array.
                if (pics == null || pics.length <= 0) {
                    stopPlay();
                    return;
                }
                index++;
                // Wraps around: with 3 pics the frames go 0, 1, 2, 0, 1, …
                if (index >= pics.length) {
                    index = 0;
                }


                setImageResource(pics[index]);
                sendEmptyMessageDelayed(0, duration);
            }
        };
    }

    public long getDuration() {
        return duration;
    }

    public int[] getPics() {
        return pics;
    }


    public boolean isLoopPlaying() {
        return loopPlaying;
    }

    /**
     * Removes the pending messages so the handler stops posting frames after the view leaves the
     * window.
     */
    @Override
    protected void onDetachedFromWindow() {
        stopPlay();
        super.onDetachedFromWindow();
    }

    public AutoPlayImageView setDuration(long duration) {
        // Values of 0 or less are ignored, so the previous duration stays.
        if (duration > 0) {
            this.duration = duration;
        }
        return this;
    }

    public AutoPlayImageView setPics(int[] pics) {
        this.pics = pics;
        return this;
    }

    /**
     * Does nothing without pics; otherwise it restarts, and the first frame appears only after one
     * duration.
     */
    public void startPlay() {
        if (pics == null || pics.length <= 0) {
            return;
        }
        stopPlay();
        handler.sendEmptyMessageDelayed(0, duration);
        loopPlaying = true;
    }

    public void stopPlay() {
        loopPlaying = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            index = -1;
        }
    }
}
