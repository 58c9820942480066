/*
 * Shows one shared, non-cancelable loading dialog at a time with an endlessly animated indicator,
 * and hides it on request. The dialog lives in a static field, and show first dismisses any
 * previous dialog through hide. The back key dismisses the current dialog while its context is
 * still reachable. Callers pair show with hide.
 */
package com.valsalin.hoocharge.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import com.valsalin.hoocharge.R;

import java.lang.ref.WeakReference;

public class MyLoading {
    private static final String TAG = MyLoading.class.getSimpleName();

    /**
     * Only one dialog exists across all callers. hide nulls it, while a back-key dismissal leaves
     * it set but not showing, which hide handles through its isShowing check.
     */
    private static Dialog dialog;

    /**
     * 隐藏加载中对话框
     */
    public static void hide() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public static void show(Context context) {
        show(context, null);
    }

    /**
     * 显示加载中对话框
     */
    public static void show(Context context, String message) {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.common_loading_dialog, null);
        final View _iv_bg = contentView.findViewById(R.id.common_loading_iv_bg);
        // Scales the background view vertically from full height to zero, pivoting on its top-left
        // corner, over 2 seconds at constant speed, restarting forever.
        ScaleAnimation anim = new ScaleAnimation(1f, 1f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0f,Animation.RELATIVE_TO_SELF, 0f);
        anim.setDuration(2000);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatMode(Animation.RESTART);
        anim.setRepeatCount(Animation.INFINITE);
        _iv_bg.startAnimation(anim);
        
        // Dismisses any dialog left from an earlier show before the field is replaced.
        hide();
        dialog = new Dialog(context, R.style.Charge_CommonLoadingDialog);
        try {
            // The window is styled and given its content only after show. If show throws, the
            // failure is logged at debug level, and the key listener and cancelable flag are still
            // applied.
            dialog.show();
            if (dialog.getWindow() != null) {
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
                dialog.getWindow().setContentView(contentView);

            }
        } catch (Exception e) {
            Logger.debug(TAG, e.getMessage());
        }

        // The context is held weakly, so the listener does not extend its lifetime; once the
        // context is collected, the back key no longer dismisses the dialog.
        final WeakReference<Context> contextRef = new WeakReference<Context>(context);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (contextRef != null) {
                        Context context = contextRef.get();
                        if (context != null) {
                            if (dialog != null && dialog.isShowing()) {
                                _iv_bg.clearAnimation();
                                dialog.dismiss();
                            }
                        }
                    }
                }
                // Returning false leaves the key event unconsumed.
                return false;
            }
        });
        // Non-cancelable, so back presses and outside touches do not cancel the dialog by default;
        // only the key listener above dismisses it on back.
        dialog.setCancelable(false);
    }

}
