/*
 * Click listener base that drops a click whenever DeviceUtils.isFastDoubleClick reports true and
 * otherwise forwards it to onThrottleClick, which subclasses implement instead of onClick.
 */
package com.valsalin.hoocharge.common;

import android.view.View;

import com.valsalin.hoocharge.util.DeviceUtils;

public abstract class OnClickThrottleListener implements View.OnClickListener {

    /**
     * 该方法为click事件增加防抖，快速重复点击时忽略
     * @param view
     */
    @Override
    public void onClick(View view) {
        if (DeviceUtils.isFastDoubleClick()) {
            return;
        } else {
            onThrottleClick(view);
        }
    }

    protected abstract void onThrottleClick(View view);
}
