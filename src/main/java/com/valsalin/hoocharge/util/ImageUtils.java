/*
 * Measures a drawable resource's bitmap size without decoding its pixels.
 */
package com.valsalin.hoocharge.util;

import android.graphics.BitmapFactory;

import com.valsalin.hoocharge.common.AppContext;

/**
 * 图片资源的尺寸。
 */
public class ImageUtils {

    /**
     * 图片资源按当前屏幕密度解码后的 {宽, 高}（像素），不是位图资源时为 {0, 0}
     */
    public static int[] getSize(int drawableId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only bounds are read, so no pixels are allocated; on failure outWidth and outHeight are
        // -1, which the max below turns into 0.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(AppContext.getInstance().getResources(), drawableId, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }
}
