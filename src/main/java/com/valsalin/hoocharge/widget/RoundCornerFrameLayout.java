/*
 * Clips this frame and everything drawn in it to a shape with rounded top corners and square
 * bottom corners. Each constructor turns on a software layer so the clip in onDraw takes effect.
 * setTopRadius stores the radius and requests a redraw; a radius of 0 or less turns the clipping
 * off.
 */
package com.valsalin.hoocharge.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class RoundCornerFrameLayout extends FrameLayout {
    /**
     * Size in pixels of the square box each top corner arc is drawn in; 0 by default, which draws
     * no clip.
     */
    private float topRadius;

    public RoundCornerFrameLayout(Context context) {
        super(context);
        enableSoftwareLayer();
    }

    /**
     * Draws through a software layer so that the clipPath in onDraw applies to this view's
     * drawing, its children's included. A FrameLayout skips onDraw when it has no background,
     * hence setWillNotDraw(false).
     */
    private void enableSoftwareLayer() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
    }

    public RoundCornerFrameLayout(
            Context context,
            AttributeSet attrs) {
        super(context, attrs);
        enableSoftwareLayer();
    }

    public RoundCornerFrameLayout(
            Context context,
            AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        enableSoftwareLayer();
    }

    public float getTopRadius() {
        return topRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path runs from the bottom-left corner up the left edge. It arcs into the top edge,
        // crosses to the right, arcs down and returns to the bottom-right. Each arc sits in a
        // topRadius-sized box, so with topRadius 20 the curve spans 10 px.
        if (topRadius > 0) {
            Path path = new Path();
            int w = this.getWidth();
            int h = this.getHeight();
            path.moveTo(0, h);
            path.lineTo(0, topRadius);
            path.arcTo(new RectF(0, 0, topRadius, topRadius), 180, 90);
            path.lineTo(w - topRadius, 0);
            path.arcTo(new RectF(w - topRadius, 0, w, topRadius), 270, 90);
            path.lineTo(w, h);
            path.close();
            canvas.clipPath(path);
            // Turns on bitmap filtering and anti-aliasing for everything drawn after the clip.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(
                    0,
                    Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        }
        super.onDraw(canvas);
    }

    public void setTopRadius(float topRadius) {
        this.topRadius = topRadius;
        // postInvalidate can be called off the UI thread as well as on it.
        postInvalidate();
    }
}
