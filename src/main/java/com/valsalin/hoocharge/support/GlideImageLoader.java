/*
 * Adapts Glide to the UnicornImageLoader interface. loadImage starts an asynchronous bitmap
 * request and forwards either the failure or the loaded bitmap to the given listener, which may be
 * null.
 */
package com.valsalin.hoocharge.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

public class GlideImageLoader implements UnicornImageLoader {

    /**
     * Holds the application context, so the Glide requests follow the application's lifecycle and
     * no Activity is held.
     */
    private Context context;

    public GlideImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void loadImage(final String uri, int width, int height, final ImageLoaderListener imageListener) {
        int tempWidth = width;
        int tempHeight = height;
        // Both sizes must be positive to be used. For example, (0, 200) or (-1, -1) loads at the
        // original size through Target.SIZE_ORIGINAL.
        if (width > 0 && height > 0) {
            tempWidth = width;
            tempHeight = height;
        } else {
            tempWidth = Target.SIZE_ORIGINAL;
            tempHeight = Target.SIZE_ORIGINAL;
        }
        // The SimpleTarget is sized to the chosen dimensions, and each call starts its own
        // request.
        Glide.with(context).load(uri).asBitmap().into(new SimpleTarget<Bitmap>(tempWidth, tempHeight) {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (imageListener != null) {
                    imageListener.onLoadFailed(e);
                }
            }

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (imageListener != null) {
                    imageListener.onLoadComplete(resource);
                }
            }
        });
    }

    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        return null;
    }

}
