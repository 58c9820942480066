/*
 * Adds pinch-zoom, drag and tap-to-click to an ImageView, switched on only by enable(). Until then
 * touches go to ImageView as usual. Afterwards both gesture listeners edit one shared matrix. On
 * first use they switch the view to MATRIX scale type, starting from where the current scale type
 * drew the picture.
 */
package com.valsalin.hoocharge.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that, once enable() is called, zooms with two fingers and moves with one; a single tap
 * is a click.
 */
public class PhotoView extends ImageView {
    private final Matrix matrix = new Matrix();
    private boolean zoomEnabled;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enable() {
        zoomEnabled = true;
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                toMatrixMode();
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Once enabled, onTouchEvent consumes events without calling super, so clicks are
                // raised here; the confirmed tap waits out a possible double tap before firing.
                return performClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                toMatrixMode();
                matrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    /**
     * Keeps the picture where the current scale type put it, and lets the matrix move it from there.
     */
    private void toMatrixMode() {
        if (getScaleType() != ScaleType.MATRIX) {
            // Copying the displayed matrix before switching avoids a jump: a FIT_CENTER picture
            // keeps its fitted scale and offset as the gesture's starting point.
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before enable() the detectors are null, and this branch keeps them from being used.
        if (!zoomEnabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }
}
