/*
 * Draws a loading panel: a translucent rounded rectangle, optional white text below the middle,
 * and a white arc that sweeps clockwise from twelve o'clock in step with progress. It can also
 * show two copies of a picture scrolling up or down through a band inside the arc's circle.
 * startLoading begins a Handler loop that, every 30ms, adds 0.0025 to progress, shifts the picture
 * offsets and requests a redraw. onDraw lays out the text before the arc, because the text height
 * moves the circle up. stopLoading ends the loop, and detaching from the window also recycles the
 * picture.
 */
package com.valsalin.hoocharge.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {
    private Paint paint = new Paint();
    private String loadingText;
    private int textSize;
    /**
     * Fraction of the circle drawn, held within 0 to 1 by the handler; at 0 neither the arc nor
     * the pictures appear.
     */
    private float progress;//0~1
    private int backgroundColor = Color.parseColor("#722E2E2E");
    private float cornerRadius;
    private float textGap;
    private float circleRadius;
    private float strokeWidth;
    private AnimDirection animDirection;
    private Bitmap picBitmap;
    /**
     * Gap in pixels between the two scrolling picture copies.
     */
    private float picSpacing;//半径间隔

    /**
     * Top y of each picture copy; null means not yet placed, and updatePicPositions then sets
     * both.
     */
    private Integer picOffset1;
    private Integer picOffset2;

    public AnimDirection getAnimDirection() {
        return animDirection;
    }

    public ProgressView setAnimDirection(AnimDirection animDirection) {
        this.animDirection = animDirection;
        return this;
    }

    /**
     * Works inside a band of the picture's own height centered in rect: a 120px circle with a 66px
     * picture gives margin 27, so the band runs from rect.top + 27 to rect.top + 93. A copy that
     * has fully left the band on the far side is moved one gap behind the other copy, so the two
     * keep cycling.
     */
    private void updatePicPositions(RectF rect) {
        float picHeightOrg = picBitmap.getHeight();
        float rectHeight = rect.bottom - rect.top;
        float margin = (rectHeight - picHeightOrg) / 2;
        switch (animDirection) {
            case DOWN: {
                if (picOffset1 == null || picOffset2 == null) {
                    // DOWN starts copy 2 just above the band, fully hidden, and copy 1 one picture
                    // height plus the gap above that.
                    picOffset2 = (int) (rect.top + margin - picHeightOrg);
                    picOffset1 = (int) (picOffset2 - picSpacing - picHeightOrg);
                }
                // Moving down, a copy has finished once its top reaches the band's bottom.
                if (picOffset1 >= rect.bottom - margin) {
                    picOffset1 = (int) (picOffset2 - picSpacing - picHeightOrg);
                }
                if (picOffset2 >= rect.bottom - margin) {
                    picOffset2 = (int) (picOffset1 - picSpacing - picHeightOrg);
                }
                break;
            }
            case UP: {
                int pixHeight = picBitmap.getHeight();
                if (picOffset1 == null || picOffset2 == null) {
                    // UP starts copy 1 just below the band and copy 2 one picture height plus the
                    // gap above it.
                    picOffset1 = (int) (rect.bottom - margin);
                    picOffset2 = (int) (picOffset1 - pixHeight - picSpacing);
                }
                // Moving up, a copy has finished once its bottom reaches the band's top; it is
                // then moved below the other copy.
                if (picOffset1 + pixHeight <= rect.top + margin) {
                    picOffset1 = (int) (picOffset2 + pixHeight + picSpacing);
                }
                if (picOffset2 + pixHeight <= rect.top + margin) {
                    picOffset2 = (int) (picOffset1 + pixHeight + picSpacing);
                }
                break;
            }
        }
    }

    private float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    private int dpToPxInt(float dp) {
        // Rounds to the nearest pixel, unlike dpToPx, which keeps the fraction.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public ProgressView(Context context) {
        super(context);
        init();
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        cornerRadius = dpToPx(15);
        textGap = dpToPx(12);
        textSize = dpToPxInt(15);
        circleRadius = dpToPx(20);
        strokeWidth = dpToPx(1.5f);
        final int scrollSpeedInteval = 30;//间隔时间ms
        // Offset per 30ms tick, aiming at 40dp per second; integer truncation makes it 3px at
        // density 3 (120 * 30 / 1000 = 3.6) and 1px at density 1.
        final int scrollSpeed = (int) (dpToPx(40) * scrollSpeedInteval / 1000);//每次scrollSpeedInteval ms 偏移量
        // Bound to the looper of the thread that constructs the view; each message posts the next
        // one, so a single message keeps the loop running until stopLoading removes it.
        animHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // At 0.0025 per 30ms tick the circle fills in 400 ticks, about 12 seconds; after
                // that progress stays at 1 while the pictures keep moving.
                if (progress < 1) {
                    progress += 0.0025f;
                }
                if (progress > 1) {
                    progress = 1;
                }
                if(animDirection != null) {
                    switch (animDirection) {
                        case DOWN: {
                            if (picOffset1 != null) {
                                picOffset1 += scrollSpeed;
                            }
                            if (picOffset2 != null) {
                                picOffset2 += scrollSpeed;
                            }
                            break;
                        }
                        case UP: {
                            if (picOffset1 != null) {
                                picOffset1 -= scrollSpeed;
                            }
                            if (picOffset2 != null) {
                                picOffset2 -= scrollSpeed;
                            }
                            break;
                        }
                    }
                }
                postInvalidate();
                sendEmptyMessageDelayed(0, scrollSpeedInteval);
            }
        };
    }

    private void drawBackground(int width, int height, Canvas canvas) {
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        RectF round = new RectF();
        round.left = 0;
        round.top = 0;
        round.right = width;
        round.bottom = height;
        canvas.drawRoundRect(round, cornerRadius, cornerRadius, paint);
    }

    /**
     * Rows outside the band are cut from both source and target; with the band at 27 to 93 and a
     * 66px picture at offset 50, source rows 0 to 43 are drawn into target 50 to 93.
     */
    private void drawPic(RectF rect, Canvas canvas, int picOffset) {
        float picHeightOrg = picBitmap.getHeight();
        float rectHeight = rect.bottom - rect.top;
        float margin = (rectHeight - picHeightOrg) / 2;
        int picHeight = picBitmap.getHeight();
        if (picOffset + picHeight <= rect.top + margin) {
            return;
        }
        if (picOffset >= rect.bottom - margin) {
            return;
        }
        int picWidth = picBitmap.getWidth();
        paint.setStyle(Paint.Style.FILL);

        Rect src = new Rect();
        src.left = 0;
        src.right = picWidth;
        if (picOffset >= rect.top + margin) {
            src.top = 0;
        } else {
            src.top = (int) (rect.top + margin - picOffset);
        }
        if (picOffset + picHeight <= rect.bottom - margin) {
            src.bottom = picHeight;
        } else {
            src.bottom = (int) (rect.bottom - margin - picOffset);
        }

        RectF target = new RectF();
        // Centered horizontally in rect at the picture's own width.
        target.left = rect.left + (rect.right - rect.left) / 2 - (float) picWidth / 2;
        target.right = target.left + picWidth;
        target.top = Math.max(picOffset, rect.top + margin);
        target.bottom = Math.min(picOffset + picHeight, rect.bottom - margin);
        canvas.drawBitmap(picBitmap, src, target, paint);
    }

    /**
     * Centers the circle horizontally, and vertically within height minus textHeight, so the text
     * space raises it by half of textHeight.
     */
    private void drawProgressArc(int width, int height, int textHeight, Canvas canvas) {
        if (progress <= 0 || progress > 1) {
            return;
        }
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        RectF oval = new RectF();
        oval.left = (width - circleRadius * 2) / 2;
        oval.top = (height - circleRadius * 2 - textHeight) / 2;
        oval.right = oval.left + circleRadius * 2;
        oval.bottom = oval.top + circleRadius * 2;
        // -90 degrees is twelve o'clock; progress 0.25 sweeps 90 degrees clockwise.
        canvas.drawArc(oval, -90, 360f * progress, false, paint);
        //半径上下运动的点
        if (picBitmap != null && !picBitmap.isRecycled() && animDirection != null) {
            // Positions are wrapped here before drawing because the handler only shifts them.
            updatePicPositions(oval);
            drawPic(oval, canvas, picOffset1);
            drawPic(oval, canvas, picOffset2);
        }
    }

    private int drawLoadingText(int width, int height, Canvas canvas) {
        if (TextUtils.isEmpty(loadingText)) {
            return 0;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        float textWidth = paint.measureText(loadingText);
        float textX = (width - textWidth) / 2;
        // The baseline sits one radius plus textGap below the view's middle.
        float textY = (int) (height / 2f + circleRadius + textGap);
        canvas.drawText(loadingText, textX, textY, paint);
        // Vertical space taken by the text, which drawProgressArc uses to raise the circle; 0 when
        // there is no text.
        return (int) (textSize + textGap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clears to fully transparent before painting the panel.
        canvas.drawColor(0);
        int width = getWidth();
        int height = getHeight();
        // Skips drawing until layout has given the view a size.
        if (width <= 0 || height <= 0) {
            return;
        }
        drawBackground(width, height, canvas);
        int textTop = drawLoadingText(width, height, canvas);
        drawProgressArc(width, height, textTop, canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the tick loop so no more redraws are posted for a detached view, then frees the
        // picture's pixels.
        stopLoading();
        recycleBitmap();
    }

    public String getLoadingText() {
        return loadingText;
    }

    public ProgressView setLoadingText(String loadingText) {
        this.loadingText = loadingText;
        return this;
    }

    public ProgressView setPic(int resId) {
        // Clearing the offsets makes the next draw start the new picture from its initial
        // positions.
        picOffset1 = null;
        picOffset2 = null;
        recycleBitmap();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        if (bitmap == null || bitmap.getHeight() <= 0 || bitmap.getHeight() <= 0) {
            return this;
        }
        float widthHeightPercent = (float) bitmap.getWidth() / bitmap.getHeight();
        // Scaled to 55% of the circle's diameter, with width following the source ratio: a 120px
        // diameter gives height 66, and a 200x100 source becomes 132x66.
        int picHeight = (int) (circleRadius * 2 * 0.55f);//默认尺寸
        picBitmap = Bitmap.createScaledBitmap(bitmap, (int) (picHeight * widthHeightPercent), picHeight, false);//缩放图片

        return this;
    }

    private void recycleBitmap() {
        if (picBitmap != null && !picBitmap.isRecycled()) {
            picBitmap.recycle();
        }
    }

    private Handler animHandler;

    public void startLoading() {
        // Removing any pending tick first keeps a repeated call from running two loops at double
        // speed.
        stopLoading();
        animHandler.sendEmptyMessage(0);
    }

    public void stopLoading() {
        if (animHandler != null) {
            animHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Scroll direction for the pictures; while the direction is null, no pictures are drawn or
     * moved.
     */
    public static enum AnimDirection {
        DOWN, UP//上下两个方向
    }
}
