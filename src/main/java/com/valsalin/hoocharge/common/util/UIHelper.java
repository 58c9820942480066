/*
 * Static UI helpers shared across screens: click throttling, dp/sp/px conversion, reading view
 * texts, opening URLs, listeners that restyle or enable views as focus or text changes, status bar
 * tinting, and loading and confirm dialogs. The methods are independent of each other except
 * canClickAgain, which keeps process-wide state in lastClickTime, and setStatusBarBackground,
 * which relies on setTranslucentStatus. The dialog helpers show the dialog before returning it, so
 * the caller keeps the return value only to dismiss it later.
 */
package com.valsalin.hoocharge.common.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.Logger;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.widget.toastcompat.ToastCompat;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.lang.ref.WeakReference;

public class UIHelper {
	
	private static final String TAG = "UIHelper";

	/**
	 * Epoch milliseconds of the last click that canClickAgain allowed; it starts at 0, so the
	 * first call passes, and it is shared by every caller in the process.
	 */
	private static long lastClickTime;
	
	/**
	 * Sets or clears FLAG_TRANSLUCENT_STATUS on a copy of the window attributes; writing them back
	 * with setAttributes is what makes the window apply the change.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
    private static void setTranslucentStatus(Window win, boolean on) {
		  WindowManager.LayoutParams winParams = win.getAttributes();
		   final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		   if (on) {
              winParams.flags |= bits;
          } else {
              winParams.flags &= ~bits;
          }
		   win.setAttributes(winParams);
	 }
	
	/**
	 * Allows at most one click per second: it returns false, without moving lastClickTime, while
	 * under 1000 ms have passed. E.g. last allowed at 5000, a call at 5400 gives 400 and is
	 * refused; a call at 6000 gives 1000, passes and records 6000. A negative interval, from the
	 * clock moving back, is allowed so the throttle cannot lock up.
	 */
	public static boolean canClickAgain() {
		long time = System.currentTimeMillis();
		long interval = time - lastClickTime;
		if (interval < 1000 && interval >= 0) {
			return false;
		}
		lastClickTime = time;
		return true;
	}
	
	public static float convertDpToPx(Context context, float dp) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
	}
	
	/**
	 * Truncates rather than rounds: with density 1.5, 3 dp gives 4.5 px and returns 4.
	 */
	public static int convertDpToPxInt(Context context, float dp) {
		return Float.valueOf(convertDpToPx(context, dp)).intValue();
	}
	
	/**
	 * Adding 0.5 before truncating rounds half up for positive input: with density 2.0, 45 px
	 * gives 22.5 and returns 23.
	 */
	public static int convertPxToDpInt(Context context, float px) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float dp = px / metrics.density;
		return Float.valueOf(dp + 0.5f).intValue();
	}

	public static float convertSpToPx(Context context, float sp) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
	}

	/**
	 * Returns each view's text in argument order; every id must resolve to a TextView or subclass,
	 * since a missing view or another view type throws. No ids gives an empty array.
	 */
	public static String[] getTexts(Activity activity, int... ids) {
		String[] texts = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			texts[i] = ((TextView) activity.findViewById(ids[i])).getText().toString();
		}
		return texts;
	}

	public static String[] getTexts(View parent, int... ids) {
		String[] texts = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			texts[i] = ((TextView) parent.findViewById(ids[i])).getText().toString();
		}
		return texts;
	}

	/**
	 * Returns whether an ACTION_VIEW intent for the URL was started. A finishing Activity is
	 * skipped and gives false. Other contexts need FLAG_ACTIVITY_NEW_TASK to start an activity. If
	 * no app handles the URL, the error is logged, a toast is shown and false is returned; other
	 * exceptions propagate.
	 */
	public static boolean openWeb(Context context, String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		try {
			if (context instanceof Activity) {
				Activity activity = (Activity) context;
				if (!activity.isFinishing()) {
					activity.startActivity(intent);
					return true;
				} else {
					return false;
				}
			} else {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		} catch (ActivityNotFoundException e) {
			Logger.error(TAG, e.getMessage());
			ToastCompat.makeText(context, R.string.cannot_open_web, Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;
	}
	
	/**
	 * 将文本中的网址设置为可链接，而且还可以同时设置onTouch事件
	 * @param tv
	 * @param defaultResult 当前onTouch事件的默认结果
	 */
	public static void setLinkMovementMethodConflictOntouchEvent(TextView tv, final Boolean defaultResult) {
		tv.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				TextView widget = (TextView) v;

				CharSequence text = widget.getText();
				Spannable stext = Spannable.Factory.getInstance().newSpannable(text);

				boolean check = false;

				int action = event.getAction();


				// Only DOWN and UP are hit-tested. A DOWN over a link returns true so the view
				// keeps the gesture, and the matching UP fires the link; other actions use the
				// default result.
				if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {

					int x = (int) event.getX();
					int y = (int) event.getY();

					// Turns the touch point into layout coordinates by removing padding and adding
					// scroll. E.g. touch x 50 with 10 px left padding and no scroll gives x 40.
					x -= widget.getTotalPaddingLeft();
					y -= widget.getTotalPaddingTop();

					x += widget.getScrollX();
					y += widget.getScrollY();

					Layout layout = widget.getLayout();
					int line = layout.getLineForVertical(y);
					int off = layout.getOffsetForHorizontal(line, x);

					// When several spans cover the touched character, only the first one returned
					// gets the click.
					ClickableSpan[] link = stext.getSpans(off, off, ClickableSpan.class);

					if (link.length != 0) {
						check = true;
						if (action == MotionEvent.ACTION_UP) {
							link[0].onClick(widget);
						}
					}

				}
				// With no link hit, a non-null defaultResult decides whether the event is
				// consumed; otherwise false passes it on.
				if (!check && defaultResult != null) {
					return defaultResult;
				}
				return check;
			}
		});
	}

	/**
	 * Does nothing unless the layout params support margins. With doLayout false, the new margins
	 * show only after a later layout pass.
	 */
	public static void setMargins(View view, int left, int top, int right, int bottom, boolean doLayout) {
		if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
			p.setMargins(left, top, right, bottom);
			if (doLayout) {
				view.requestLayout();
			}
		}
	}

	// 编辑框左侧图标随焦点改变
	public static void setOnFocusChangeDrawableLeft(final TextView tv, final int darkDrawable, final int lightDrawable) {
		// Replaces any existing focus listener. The top, right and bottom compound drawables are
		// cleared on every focus change.
		tv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				TextView textView = (TextView) v;
				if (hasFocus) {
					textView.setCompoundDrawablesWithIntrinsicBounds(lightDrawable, 0, 0, 0);
				} else {
					textView.setCompoundDrawablesWithIntrinsicBounds(darkDrawable, 0, 0, 0);
				}
			}
		});
	}

	/**
	 * On KitKat and later the status bar is made translucent first, so the tint view added by
	 * SystemBarTintManager shows through it. A null resId enables the tint without setting a
	 * color. The manager is returned so the caller can change the tint later.
	 */
	public static SystemBarTintManager setStatusBarBackground(Activity activity, Integer resId) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(activity.getWindow(), true);
		}

		SystemBarTintManager mTintManager = new SystemBarTintManager(activity);
		// enable status bar tint
		mTintManager.setStatusBarTintEnabled(true);
		if (resId != null) {
			mTintManager.setStatusBarTintResource(resId);
		}
		return mTintManager;
	}

	/**
	 * The style is applied only after the first edit, not when the watcher is attached.
	 */
	public static void setTvStyleForEditText(EditText et, final TextView tv, final int defDrawable, final int drawable, final int defColor, final int color) {
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s != null && s.toString().length() > 0) {
					tv.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
					tv.setTextColor(color);
				} else {
					tv.setCompoundDrawablesWithIntrinsicBounds(defDrawable, 0, 0, 0);
					tv.setTextColor(defColor);
				}
			}
		});
	}

	public static void setTvStyleForEditTextAndView(EditText et, final TextView tv, final int defDrawable, final int drawable, final int defColor, final int color,
			final EditText pwd, final View btn) {
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// btn is enabled only when both et and pwd have text, but only et is watched here,
				// so edits to pwd alone leave btn unchanged. Emptying et disables btn.
				if (s != null && s.toString().length() > 0) {
					tv.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
					tv.setTextColor(color);

					// If the view is disabled and the other edit text is not empty, enable it
					if (!btn.isEnabled() && pwd.getText() != null && pwd.getText().length() > 0) {
						btn.setEnabled(true);
					}

				} else {
					tv.setCompoundDrawablesWithIntrinsicBounds(defDrawable, 0, 0, 0);
					tv.setTextColor(defColor);

					if (btn.isEnabled()) {
						btn.setEnabled(false);
					}
				}
			}
		});
	}

	public static Dialog showLoadingDialog(Activity context) {
		return showLoadingDialog(context, null);
	}

	public static Dialog showLoadingDialog(Activity context, String msg) {
		int resId = R.layout.common_loading_dialog;
		View customView = LayoutInflater.from(context).inflate(resId, null);
		final View ivBg = customView.findViewById(R.id.common_loading_iv_bg);
		// Scales the height from full to zero, pivoting on the top edge (pivot type 1 is relative
		// to self, at 0), with the width unchanged. It runs for 2000 ms, linearly, and restarts
		// until it is cleared.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1, 1, 0, 1, 0, 1, 0);
		scaleAnimation.setDuration(2000);
		scaleAnimation.setInterpolator(new LinearInterpolator());
		scaleAnimation.setRepeatMode(Animation.RESTART);
		scaleAnimation.setRepeatCount(Animation.INFINITE);
		ivBg.startAnimation(scaleAnimation);
		final Dialog[] dialog = new Dialog[]{new Dialog(context, R.style.Charge_CommonLoadingDialog)};
		dialog[0].show();
		dialog[0].getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog[0].getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog[0].getWindow().setContentView(customView);
		// The Activity is held only weakly so the dialog does not keep it alive; back dismisses
		// the dialog only while the Activity is still reachable and the dialog is showing.
		final WeakReference<Activity> activityRef = new WeakReference<>(context);
		dialog[0].setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && activityRef != null
						&& activityRef.get() != null && dialog[0] != null && dialog[0].isShowing()) {
					ivBg.clearAnimation();
					dialog[0].dismiss();
				}
				// Returning false leaves the key unconsumed. Because the dialog is not cancelable,
				// back would not close it by default, so this listener is what stops the animation
				// and closes it.
				return false;
			}
		});
		dialog[0].setCancelable(false);
		dialog[0].setCanceledOnTouchOutside(false);
		return dialog[0];
	}

	/**
	 * An empty message or button text falls back to default strings fetched through the
	 * application instance. The title is set only when it is non-empty.
	 */
	public static AlertDialog showPositiveDialog(Activity context, DialogInterface.OnClickListener listener, String msg, String title, String positiveBtnText, boolean isCancelable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(StringUtils.isEmpty(msg) ? AppContext.getInstance().getString(R.string.charge_dialog_message_default) : msg);
		//无论如何都显示“确定”按钮
		builder.setPositiveButton(StringUtils.isEmpty(positiveBtnText) ? AppContext.getInstance().getString(R.string.positive) : positiveBtnText,
				listener);
		if (!StringUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		builder.setCancelable(isCancelable);
		AlertDialog dialog = builder.create();
		dialog.show();
		return dialog;
	}

	/**
	 * Passes a null negative listener, so the negative button only closes the dialog.
	 */
	public static Dialog showPositiveNegativeDialog(Activity context, DialogInterface.OnClickListener positiveListener,
													String msg, String title, String positiveBtnText, String negativeBtnText, boolean isCancelable) {
		return showPositiveNegativeDialog(context, positiveListener, msg, title, positiveBtnText, negativeBtnText, isCancelable, null);
	}


	public static Dialog showPositiveNegativeDialog(Activity context, DialogInterface.OnClickListener positiveListener,
													String msg, String title, String positiveBtnText, String negativeBtnText, boolean isCancelable, DialogInterface.OnClickListener negativeListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(StringUtils.isEmpty(msg) ? AppContext.getInstance().getString(R.string.charge_dialog_message_default) : msg);
		//无论如何都显示“确定”和“取消”按钮
		builder.setPositiveButton(StringUtils.isEmpty(positiveBtnText) ? AppContext.getInstance().getString(R.string.charge_dialog_positive_default) : positiveBtnText,
				positiveListener);
		builder.setNegativeButton(StringUtils.isEmpty(negativeBtnText) ? AppContext.getInstance().getString(R.string.charge_dialog_negative_default) : negativeBtnText, negativeListener);
		if (!StringUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		builder.setCancelable(isCancelable);
		AlertDialog dialog = builder.create();
		dialog.show();
		return dialog;
	}
}
