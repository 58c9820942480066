/*
 * Shows toasts by adding a view straight to the WindowManager rather than through the platform
 * Toast, and runs them one at a time through a shared static queue on a shared static handler.
 * show() enqueues the toast and, when pendingCount moves from 0 to 1, posts dispatchRunnable.
 * showNextToast then posts the head toast's add task, and after its duration posts its remove task
 * followed by the next dispatch. hideView polls a toast off the queue only while it is still the
 * head, so the next dispatch peeks the following one. An empty queue drops pendingCount back so a
 * later show() can restart the cycle.
 */
package com.valsalin.hoocharge.widget.toastcompat;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 自定义toast 通过wm实现
 */

public class CustomToast implements IToast {
	/**
	 * Created during class initialisation, so it binds to the Looper of the thread that first
	 * loads CustomToast; every add, remove and dispatch step runs on that thread.
	 */
	private static Handler mainHandler = new Handler();

	/**
	 * FIFO of toasts waiting or on screen; the head is the one currently shown and stays queued
	 * until its own hideView polls it.
	 */
	private static BlockingQueue<CustomToast> toastQueue = new LinkedBlockingDeque<>();
	/**
	 * Works as a running flag for the dispatch loop: show() starts a loop only when it flips this
	 * from 0 to 1, and the empty-queue branch of showNextToast decrements it.
	 */
	private static AtomicInteger pendingCount = new AtomicInteger(0);
	private static final Runnable dispatchRunnable = new Runnable() {

		@Override
		public void run() {
			runNext();
		}
	};
	static void runNext() {
		showNextToast();
	}

	private WindowManager windowManager;
	private Context context;
	/**
	 * Display time in milliseconds after the mapping done in setDuration.
	 */
	private long duration;
	private View view;
	private WindowManager.LayoutParams params;

	private final Runnable addViewTask = new Runnable() {
		@Override
		public void run() {
			showView();
		}
	};

	private final Runnable removeViewTask = new Runnable() {
		@Override
		public void run() {
			hideView();
		}
	};

	/**
	 * Sets up window parameters that look like a platform toast: wrap-content size, translucent
	 * format, toast animation and window type. The flags keep the window from taking focus or
	 * touches, and setGravity fills in position later.
	 */
	public CustomToast(Context context) {
		this.context = context;

		params = new WindowManager.LayoutParams();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.format = PixelFormat.TRANSLUCENT;
		params.windowAnimations = android.R.style.Animation_Toast;
		params.type = WindowManager.LayoutParams.TYPE_TOAST;
		params.setTitle("Toast");
		params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
	}

	/**
	 * Show the view for the specified duration.
	 */
	private static void showNextToast() {
		// Peeks instead of polling; the remove task is posted first with the same delay as the
		// next dispatch, so the head is dequeued before the dispatch peeks again.
		CustomToast toast = toastQueue.peek();
		if (toast == null) {
			// No more Toast's available
			pendingCount.decrementAndGet();
			// Restarts the loop if a toast was offered after the peek but its show() saw
			// pendingCount still non-zero and so posted nothing.
			if (!toastQueue.isEmpty() && pendingCount.compareAndSet(0, 1)) {
				mainHandler.post(dispatchRunnable);
			}
		} else {
			mainHandler.post(toast.addViewTask);
			mainHandler.postDelayed(toast.removeViewTask, toast.duration);
			mainHandler.postDelayed(dispatchRunnable, toast.duration);
		}
	}

	/**
	 * Prefers the application context for the system service, falling back to the view's own
	 * context and then to the context given to the constructor.
	 */
	private WindowManager getWindowManager() {
		if (view == null) {
			Context applicationContext = context.getApplicationContext();
			if (null == applicationContext) {
				applicationContext = context;
			}
			return (WindowManager) applicationContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		} else {
			Context applicationContext = view.getContext().getApplicationContext();
			if (null == applicationContext) {
				applicationContext = view.getContext();
			}
			if (null == applicationContext) {
				applicationContext = context;
			}
			return (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
		}
	}

	/**
	 * Detaches the view only if it is attached, then clears it, so a later showView for this toast
	 * does nothing. It dequeues itself only while still at the head, so a late remove task cannot
	 * drop another toast.
	 */
	private void hideView() {
		if (view != null) {
			if (view.getParent() != null) {
				windowManager.removeView(view);
			}
			view = null;
		}
		if (this == toastQueue.peek()) {
			toastQueue.poll();
		}
	}

	private void showView() {
		if (view != null) {
			windowManager = getWindowManager();

			// WindowManager.addView rejects a view that is already attached, so any existing
			// parent is removed first.
			if (view.getParent() != null) {
				windowManager.removeView(view);
			}

			windowManager.addView(view, params);
		}
	}

	public static IToast makeText(Context context, String text, long duration) {
		return new CustomToast(context).setText(text).setDuration(duration).setGravity(Gravity.CENTER, 0, 0);
	}

	@Override
	public void cancel() {
		// Returns early only when the loop is idle and nothing is queued. Otherwise it acts only
		// if this toast is the head, swapping the pending delayed dispatch for an immediate remove
		// followed by a dispatch.
		if (pendingCount.get() == 0) {
			if (toastQueue.isEmpty()) {
				return;
			}
		}

		if (this.equals(toastQueue.peek())) {
			mainHandler.removeCallbacks(dispatchRunnable);
			mainHandler.post(removeViewTask);
			mainHandler.post(dispatchRunnable);
		}
	}

	@Override
	public IToast setDuration(long duration) {
		// Negative values become 0 ms. 0 and 1 are the length codes and map to 2000 and 3500 ms.
		// Any other value is taken as milliseconds, e.g. 5000 stays 5000.
		if (duration < 0) this.duration = 0;
		else if(duration == 0) {
			this.duration = 2000;
		}else if(duration == 1) {
			this.duration = 3500;
		}else {
			this.duration = duration;
		}
		return this;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	public IToast setGravity(int gravity, int x, int y) {
		params.gravity = gravity;
		// A fill gravity also sets a weight of 1 so the window stretches along that axis.
		if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
			params.horizontalWeight = 1.0f;
		}
		if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
			params.verticalWeight = 1.0f;
		}
		params.y = y;
		params.x = x;
		params.type = WindowManager.LayoutParams.TYPE_TOAST;
		return this;
	}

	@Override
	public IToast setMargin(float horizontalMargin, float verticalMargin) {
		params.horizontalMargin = horizontalMargin;
		params.verticalMargin = verticalMargin;
		return this;
	}

	@Override
	public IToast setText(String text) {
		// Borrows the view of a platform toast built with the same text, so the custom window
		// looks like the system toast; if that toast has no view, the current view is kept.
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		View view = toast.getView();
		if (view != null) {
            TextView messageView = (TextView) view.findViewById(android.R.id.message);
            messageView.setText(text);
            setView(view);
		}
		return this;
	}

	@Override
	public IToast setView(View view) {
		this.view = view;
		return this;
	}

	@Override
	public void show() {
		toastQueue.offer(this);
		if (pendingCount.compareAndSet(0, 1)) {
			mainHandler.post(dispatchRunnable);
		}
	}

}
