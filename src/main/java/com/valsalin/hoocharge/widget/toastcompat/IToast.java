/*
 * Common interface for toast implementations; each setter returns an IToast so calls can be
 * chained before show().
 */
package com.valsalin.hoocharge.widget.toastcompat;

import android.view.View;

/**
 * @description Toast基类
 */

public interface IToast {

	void cancel();

	IToast setDuration(long duration);

	IToast setGravity(int gravity, int xOffset, int yOffset);

	IToast setMargin(float horizontalMargin, float verticalMargin);

	IToast setText(String text);

	IToast setView(View view);

	void show();
}
