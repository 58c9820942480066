package com.valsalin.hoocharge.ui;

/**
 * Activity销毁监听
 */
public interface OnDestroyedListener {

    /**
     * 当Activity销毁时回调
     */
    void onDestroyed();
}
