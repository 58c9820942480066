/*
 * Plays a looping video from an app resource onto a supplied Surface and reveals a bound view once
 * playback reaches 5 seconds. playMv prepares the player asynchronously, then seeks to the last
 * saved position and starts a 1-second timer. stopMv cancels the timer, saves the position and
 * releases the player, so a later playMv resumes where playback stopped. oiCopy is the shared
 * flag: once it is VISIBLE it stays so, and the timer is not started again.
 */
package com.valsalin.hoocharge.viewmodel;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.View;

import androidx.databinding.ObservableInt;

import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.model.MvVideoModel;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class MvVideoVm extends BaseVm {

    private MediaPlayer mediaPlayer;

    /**
     * Position in milliseconds, saved by the timer and on stop, and used as the seek target when
     * playback restarts.
     */
    private int playbackPosition;

    private Timer timer;

    public final ObservableInt oiCopy = new ObservableInt(View.INVISIBLE);

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            // A cancelled Timer cannot be scheduled again, which is why startTimer builds a new
            // one each time.
            timer.purge();
        }
    }

    private void savePlaybackPosition() {
        if (mediaPlayer != null) {
            playbackPosition = mediaPlayer.getCurrentPosition();
        }
    }

    private Uri getVideoUri() {
        String uriPath = "android.resource://" + AppContext.getInstance().getPackageName() + "/2131689475";
        return Uri.parse(uriPath);
    }

    private void startTimer() {
        if (oiCopy.get() == View.VISIBLE) {
            return;
        }
        cancelTimer();

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                savePlaybackPosition();
                // The task runs on the Timer's own thread. E.g. resuming at 3200 ms gives ticks
                // near 4200 and 5200 ms; the second one sets VISIBLE and stops the timer.
                if (playbackPosition >= 5000) {
                    oiCopy.set(View.VISIBLE);
                    cancelTimer();
                }
            }
        };
        timer = new Timer();
        try {
            timer.schedule(timerTask, 1000, 1000);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void onGoToNext() {
        stopMv();
        // Playback stops first, then the model records that the video was played.
        new MvVideoModel().saveHasPlayedVideo();
    }

    public void playMv(Surface surface) {
        try {
            // Each call creates a new player and overwrites the field, so stopMv only reaches the
            // newest one.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(AppContext.getInstance(), getVideoUri());
            mediaPlayer.setSurface(surface);
            mediaPlayer.setLooping(true);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    try {
                        // Seeking before start lets playback resume at the saved position instead
                        // of at 0.
                        mp.seekTo(playbackPosition);
                        mp.start();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    startTimer();
                }
            });
            mediaPlayer.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        stopMv();
    }

    public void stopMv() {
        cancelTimer();
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setOnCompletionListener(null);
                // The position is saved before stop and release so the next playMv can resume from
                // it.
                savePlaybackPosition();
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }
}
