/*
 * Implements IToast by wrapping one platform Toast created in the constructor. Every setter, show
 * and cancel is forwarded to it, and each setter returns this wrapper for chaining.
 */
package com.valsalin.hoocharge.widget.toastcompat;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * @description 系统toast
 */

public class SystemToast implements IToast {
    private Toast toast;

    public SystemToast(Context context) {
        // Starts with empty text and the short duration; makeText then overwrites both and centres
        // it.
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }

    public static IToast makeText(Context context, String text, long duration) {
        return new SystemToast(context).setText(text).setDuration(duration).setGravity(Gravity.CENTER, 0, 0);
    }

    @Override
    public void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }

    @Override
    public IToast setDuration(long duration) {
        // Cast to int and handed unchanged to Toast.setDuration, which takes the platform length
        // codes rather than milliseconds.
        toast.setDuration((int)duration);
        return this;
    }

    @Override
    public IToast setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
        return this;
    }

    @Override
    public IToast setMargin(float horizontalMargin, float verticalMargin) {
        toast.setMargin(horizontalMargin, verticalMargin);
        return this;
    }

    @Override
    public IToast setText(String text) {
        toast.setText(text);
        return this;
    }

    @Override
    public IToast setView(View view) {
        toast.setView(view);
        return this;
    }

    @Override
    public void show() {
        if (toast != null) {
            toast.show();
        }
    }
}
