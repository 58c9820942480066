/*
 * Fetches a timestamp from the server once and then keeps a formatted clock string in
 * ofServiceTime moving forward locally, one second per tick. getServerTime cancels any pending
 * tick and any earlier request, then subscribes to HomeModel's timestamp on the main thread. The
 * reply goes to applyServerTime, which stores it in currentTime, publishes it and schedules
 * tickTask; tickTask re-posts itself every second until closeCountDown removes it.
 */
package com.valsalin.hoocharge.common;

import android.os.Handler;

import androidx.databinding.ObservableField;

import com.valsalin.hoocharge.model.HomeModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ServiceTimeHelper {
    public final ObservableField<String> ofServiceTime = new ObservableField<>();
    private DisposableObserver<Long> serverTimeObserver;
    private long currentTime = System.currentTimeMillis();
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this helper, so the
     * helper must be created on a Looper thread such as the main thread.
     */
    private Handler handler = new Handler();

    private String formatTime(long time) {
        // A fixed text prefix followed by hour, minute and second in 24-hour form, in the device's
        // default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("北京时间 HH:mm:ss");
        return sdf.format(new Date(time));
    }

    private void applyServerTime(long serverTime) {
        // A null reply reaches here as 0 and is ignored. Because getServerTime has already
        // cancelled the tick, the clock then stays frozen at its last text.
        if (serverTime <= 0) {
            return;
        }
        // Removing any pending tick first keeps one loop running; calling this twice would
        // otherwise post two ticks and advance two seconds per second.
        closeCountDown();
        this.currentTime = serverTime;
        this.ofServiceTime.set(formatTime(serverTime));
        if (handler != null) {
            handler.postDelayed(tickTask, 1000);
        }
    }

    private Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            // The clock counts ticks rather than reading elapsed time, so it advances exactly 1000
            // ms per run of this task.
            currentTime += 1000;
            ofServiceTime.set(formatTime(currentTime));
            if (handler != null) {
                handler.postDelayed(tickTask, 1000);
            }
        }
    };

    public void closeCountDown() {
        if (handler != null && tickTask != null) {
            handler.removeCallbacks(tickTask);
        }
    }

    public void getServerTime() {
        closeCountDown();
        if (serverTimeObserver != null) {
            serverTimeObserver.dispose();
        }
        Observable<Long> obs = new HomeModel().getServerTimestamp();
        serverTimeObserver = new DisposableObserver<Long>() {
            @Override
            public void onNext(@NonNull Long aLong) {
                // Only the first timestamp is used; disposing here drops any later items.
                dispose();
                applyServerTime(aLong == null ? 0 : aLong);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                dispose();
            }

            @Override
            public void onComplete() {
                dispose();
            }
        };
        obs.observeOn(AndroidSchedulers.mainThread())
                .subscribe(serverTimeObserver);
    }
}
