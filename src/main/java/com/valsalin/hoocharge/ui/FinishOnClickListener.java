/*
 * Click listener that finishes whichever activity its package-private field holds; the field must
 * be set before a click.
 */
package com.valsalin.hoocharge.ui;

import android.view.View;

/**
 * 通用的，结束当前Activity的点击监听
 */

class FinishOnClickListener implements View.OnClickListener {
    BaseActivity activity;

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
