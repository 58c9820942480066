/*
 * Lets the user place a picture under a fixed square crop frame and then copy out what lies inside
 * it. One matrix positions the picture in a full-size child ImageView. fitToFrame resets that
 * matrix to cover the frame whenever a picture is loaded or the size changes, which discards any
 * earlier zoom or pan. The pinch and drag listeners post scales and moves onto the same matrix.
 * dispatchDraw shades the area outside the frame, and clip() renders the child through the frame's
 * offset.
 */
package com.valsalin.hoocharge.widget.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows a picture under a square frame (the view's width less 30dp each side, centred); the picture
 * moves with one finger and zooms with two, and clip() returns the part inside the frame.
 */
public class ClipViewLayout extends FrameLayout {
    private final ImageView imageView;
    private final Matrix matrix = new Matrix();
    private final Rect frame = new Rect();
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private Bitmap bitmap;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        shadePaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the pinch focus keeps the point between the fingers still; factors
                // multiply, so two steps of 1.1 give 1.21.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the last position minus the new one, so they are
                // negated to make the picture follow the finger.
                matrix.postTranslate(-distanceX, -distanceY);
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
    }

    /**
     * Shows the picture in the file at path, scaled down on reading to at most twice the screen width.
     */
    public void setImageSrc(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Each step halves both sides. With a 1080-pixel-wide screen the limit is 2160, so a
        // 4000x3000 file gets inSampleSize 2 and decodes to 2000x1500.
        int maxSide = 2 * getResources().getDisplayMetrics().widthPixels;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(path, options);
        imageView.setImageBitmap(bitmap);
        // Fitting happens here and in onSizeChanged because whichever of picture and layout comes
        // second finds the other ready; fitToFrame skips until both are.
        fitToFrame();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int margin = (int) (30 * getResources().getDisplayMetrics().density);
        int side = w - 2 * margin;
        // For a 1080x1920 view at density 3 the margin is 90 and the side 900, so the frame runs
        // from 90,510 to 990,1410, centred vertically.
        frame.set(margin, (h - side) / 2, margin + side, (h + side) / 2);
        fitToFrame();
    }

    /**
     * Scales the picture so it just covers the frame, centred on it.
     */
    private void fitToFrame() {
        if (bitmap == null || frame.isEmpty()) {
            return;
        }
        // Taking the larger ratio makes the shorter side fill the frame. A 2000x1000 picture in
        // the frame above scales by max(0.45, 0.9) = 0.9 to 1800x900, then moves by 540-900 = -360
        // and 960-450 = 510 to centre on the frame.
        float scale = Math.max(frame.width() / (float) bitmap.getWidth(), frame.height() / (float) bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        imageView.setImageMatrix(matrix);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Four bands above, below, left and right of the frame shade the outside without
        // overlapping it, drawn after the children so they lie over the picture.
        canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
        canvas.drawRect(frame, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Drags are ignored during a pinch, so two fingers only zoom; returning true keeps the
        // rest of the gesture coming here.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * The picture as it shows inside the frame.
     */
    public Bitmap clip() {
        Bitmap clipped = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(clipped);
        // Shifting by the frame's corner maps it to the bitmap origin, so the result holds only
        // the frame. It is in view pixels rather than source resolution: 900x900 for the frame
        // above.
        canvas.translate(-frame.left, -frame.top);
        imageView.draw(canvas);
        return clipped;
    }
}
