/*
 * Callback receiving a clicked item's data, its view and its position.
 */
package com.valsalin.hoocharge.common.adapter;

import android.view.View;

/**
 * 描述:Recycle_View的Item点击事件接口
 */
public interface OnItemClickListener<T> {
    void onItemClick(T data,View view, int position);
}
