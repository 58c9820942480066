/*
 * Draws a barcode-scanner overlay. Nothing appears until setCameraInfo supplies camera parameters.
 * After that, each onDraw works out a frame that is 70% of the display width wide and 0.9 as tall,
 * centered and raised by 50dp. It darkens everything outside the frame and draws a border, four
 * corner marks and a scanning line that slides down 5px and steps through a fading alpha cycle
 * each frame. findBestPreviewSizeValue picks a camera preview size for the screen,
 * setViewsPosition recomputes the same frame to place another view just under it, and
 * drawViewfinder drops any held result bitmap and redraws.
 */
package com.valsalin.hoocharge.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.zxing.Logger;
import com.valsalin.hoocharge.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class NewViewfinderView extends View {
    private static final String TAG = NewViewfinderView.class.getSimpleName();

    /**
     * Alpha for the scan line, one entry per frame; the index wraps after eight entries, so the
     * line fades in to full opacity and back out, repeating every eight redraws.
     */
    private static final int[] SCAN_ALPHAS = {0, 64, 128, 192, 255, 192, 128, 64};
    /**
     * Delay in milliseconds before the frame area is redrawn again; on frames where the line is
     * drawn an immediate invalidate also runs, so this delay mostly paces the frame where the line
     * resets.
     */
    private static final long ANIMATION_DELAY = 80L;

    private final Paint paint;
    /**
     * Exterior fill colors: maskColor while no result bitmap is held, resultColor once one is.
     */
    private final int maskColor;
    private final int resultColor;


    /**
     * Result image drawn over the frame at alpha 160 when non-null; drawViewfinder recycles it and
     * sets the field back to null.
     */
    private Bitmap bitmap;

    /**
     * Index into SCAN_ALPHAS for the next frame, kept across draws so the pulse continues.
     */
    private int scanAlphaIndex;
    /**
     * Set by setCameraInfo; while it is null onDraw returns before drawing anything.
     */
    private Camera.Parameters cameraParameters;

    private Drawable scanLineDrawable;
    /**
     * Reused bounds for the scan line, so onDraw does not allocate a new Rect for it each frame.
     */
    private Rect scanLineRect;
    /**
     * Distance in pixels of the scan line below the frame top; it grows by 5 on each drawn frame
     * and goes back to 0 when the line would pass the bottom.
     */
    private int scanLineOffset = 0;

    /**
     * This constructor is used when the class is built from an XML resource.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public NewViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Initialize these once for performance rather than calling them every time in onDraw().
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);

        int laserColor = resources.getColor(R.color.viewfinder_laser);
        int resultPointColor = resources.getColor(R.color.possible_result_points);
        scanAlphaIndex = 0;
        scanLineRect = new Rect();

        // mutate gives this view its own drawable state, so the per-frame setAlpha does not change
        // other users of the same drawable resource.
        scanLineDrawable = getResources().getDrawable(R.drawable.icon_scanning_line_white).mutate();
    }

    private int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 50dp at density 2.75 is 137.5,
        // which gives 138.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Expects screenResolution with the long side first. Sizes under 480x320 pixels are dropped,
     * and so are sizes whose long/short ratio differs from the screen's by more than 0.15. A size
     * whose landscape form equals the screen is returned at once; otherwise the largest survivor
     * is returned, and if none survive, the camera's current preview size is used. Throws
     * IllegalStateException when that fallback is needed but absent.
     */
    public static Point findBestPreviewSizeValue(Camera.Parameters parameters, Point screenResolution) {

        List<Camera.Size> rawSupportedSizes = parameters.getSupportedPreviewSizes();
        // With no list to choose from, the current preview size is the only possible answer.
        if (rawSupportedSizes == null) {
            Logger.warn(TAG, "Device returned no supported preview sizes; using default");
            Camera.Size defaultSize = parameters.getPreviewSize();
            if (defaultSize == null) {
                throw new IllegalStateException("Parameters contained no preview size!");
            }
            return new Point(defaultSize.width, defaultSize.height);
        }

        // Sort by size, descending
        List<Camera.Size> supportedPreviewSizes = new ArrayList<>(rawSupportedSizes);
        // Largest pixel count first, so after filtering, index 0 is the biggest remaining size.
        Collections.sort(supportedPreviewSizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size a, Camera.Size b) {
                int aPixels = a.height * a.width;
                int bPixels = b.height * b.width;
                if (bPixels < aPixels) {
                    return -1;
                }
                if (bPixels > aPixels) {
                    return 1;
                }
                return 0;
            }
        });

        if (Logger.isInfoEnabled()) {
            StringBuilder previewSizesString = new StringBuilder();
            for (Camera.Size size : supportedPreviewSizes) {
                previewSizesString.append(size.width).append('x').append(size.height).append(' ');
            }
            Logger.info(TAG, "Supported preview sizes: " + previewSizesString);
        }

        // Long side over short side, so the ratio is at least 1 in either orientation; 1080x1920
        // gives 1.778.
        double screenAspectRatio = screenResolution.x > screenResolution.y ? (double)screenResolution.x / (double)screenResolution.y : (double)screenResolution.y / (double)screenResolution.x;


        // Remove sizes that are unsuitable
        Iterator<Camera.Size> it = supportedPreviewSizes.iterator();
        while (it.hasNext()) {
            Camera.Size supportedPreviewSize = it.next();
            int realWidth = supportedPreviewSize.width;
            int realHeight = supportedPreviewSize.height;
            // 153600 = 480 * 320; smaller sizes are removed before the aspect test.
            if (realWidth * realHeight < 153600) { // at least 480 * 320 pixels
                it.remove();
                continue;
            }

            // Candidates are compared in landscape form, long side first, to match
            // screenAspectRatio.
            boolean isCandidatePortrait = realWidth < realHeight;
            int maybeFlippedWidth = isCandidatePortrait ? realHeight : realWidth;
            int maybeFlippedHeight = isCandidatePortrait ? realWidth : realHeight;

            double aspectRatio = (double)maybeFlippedWidth /(double)maybeFlippedHeight;
            double distortion = Math.abs(aspectRatio - screenAspectRatio);
            // With a 1.778 screen, 1280x960 has ratio 1.333 and distortion 0.444, so it is
            // removed; 1280x720 has ratio 1.778 and stays.
            if (distortion > 0.15) {
                it.remove();
                continue;
            }

            // Found a preview size that exactly matches what the caller asked for -- return it immediately
            if (maybeFlippedWidth == screenResolution.x && maybeFlippedHeight == screenResolution.y) {
                // Returned in the camera's own width/height order, not the flipped order used for
                // comparison.
                Point exactPoint = new Point(realWidth, realHeight);
                Logger.info(TAG, "Found preview size exactly matching screen size: " + exactPoint);
                return exactPoint;
            }
        }

        // If no exact match, use largest preview size.
        if (!supportedPreviewSizes.isEmpty()) {
            // Removal keeps the descending order, so this is the largest size that passed both
            // filters.
            Camera.Size largestPreview = supportedPreviewSizes.get(0);
            Point largestSize = new Point(largestPreview.width, largestPreview.height);
            Logger.info(TAG, "Using largest suitable preview size: " + largestSize);
            return largestSize;
        }

        // If there is nothing at all suitable, return current preview size
        Camera.Size defaultPreview = parameters.getPreviewSize();
        if (defaultPreview == null) {
            throw new IllegalStateException("Parameters contained no preview size!");
        }
        Point defaultSize = new Point(defaultPreview.width, defaultPreview.height);
        Logger.info(TAG, "No suitable preview sizes, using default: " + defaultSize);

        return defaultSize;
    }

    /**
     * Scales by the display's scaled density, which follows the user's font size setting, then
     * truncates; 20sp at scaled density 3 gives 60.
     */
    public int convertSpToPx(float sp) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        try {
            // Until setCameraInfo runs, nothing is drawn and no redraw is scheduled, so the view
            // stays blank until something else invalidates it.
            if(cameraParameters == null) {
                return;
            }
            Display display = ((WindowManager) getContext()
                    .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point screenResolution = new Point();
            display.getSize(screenResolution);
            Logger.debug(TAG, "Screen resolution: " + screenResolution);

            // Long side first, which is the form findBestPreviewSizeValue compares candidates
            // against.
            Point screenResolutionForCamera = new Point();
            screenResolutionForCamera.x = screenResolution.x;
            screenResolutionForCamera.y = screenResolution.y;
            if (screenResolution.x < screenResolution.y) {
                screenResolutionForCamera.x = screenResolution.y;
                screenResolutionForCamera.y = screenResolution.x;
            }

            //相对于屏幕宽度的百分比。
            float widthPercentScreen = 0.7f;
            float widthRatioHeight = 0.9f;

            // Frame geometry shared with setViewsPosition: on a 1080x1920 screen at density 3,
            // width is 756, height is 680, left is 162 and top is 620 - 150 = 470, giving
            // Rect(162, 470, 918, 1150).
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * widthPercentScreen);
            int height = (int)(width * widthRatioHeight);

            int left = (screenResolution.x - width) / 2;
            int top = (screenResolution.y - height) / 2;
            top-=dpToPx(50f);
            Rect framingRect = new Rect(left, top, left + width, top + height);
            Logger.debug(TAG, "Calculated framing rect: " + framingRect);

            // All drawing below uses this screen-coordinate copy; framingRect is then rescaled
            // into preview coordinates and only logged.
            Rect orgFramingRect = new Rect(framingRect);
            // Runs on every frame; it either returns a size or throws, and a throw lands in the
            // catch below, ending the frame with nothing drawn.
            Point previewSize = findBestPreviewSizeValue(cameraParameters,screenResolutionForCamera);
            if (previewSize != null) {
                // Maps screen x onto the preview's height and screen y onto its width, which lines
                // up when the preview size is landscape and the screen portrait.
                framingRect.left = framingRect.left * previewSize.y / screenResolution.x;
                framingRect.right = framingRect.right * previewSize.y / screenResolution.x;
                framingRect.top = framingRect.top * previewSize.x / screenResolution.y;
                framingRect.bottom = framingRect.bottom * previewSize.x / screenResolution.y;
                Logger.debug(TAG, "framingRect = " + framingRect);

                int cameraWidth = canvas.getWidth();
                int cameraHeight = canvas.getHeight();

                // Draw the exterior (i.e. outside the framing rect) darkened
                paint.setColor(bitmap != null ? resultColor : maskColor);
                canvas.drawRect(0, 0, cameraWidth, orgFramingRect.top, paint);
                canvas.drawRect(0, orgFramingRect.top, orgFramingRect.left, orgFramingRect.bottom + 1, paint);
                canvas.drawRect(orgFramingRect.right + 1, orgFramingRect.top, cameraWidth, orgFramingRect.bottom + 1, paint);
                canvas.drawRect(0, orgFramingRect.bottom + 1, cameraWidth, cameraHeight, paint);
                if (bitmap != null) {
                    // Draw the opaque result bitmap over the scanning rectangle
                    paint.setAlpha(160);
                    canvas.drawBitmap(bitmap, null, orgFramingRect, paint);
                } else {
                    // 边框线 start---------------------------------------------------------------------------------
                    paint.setColor(getResources().getColor(R.color.viewfinder_border));
                    //上边线
                    canvas.drawRect(orgFramingRect.left, orgFramingRect.top - 1, orgFramingRect.right,
                            orgFramingRect.top + 2, paint);
                    //左边线
                    canvas.drawRect(orgFramingRect.left - 1, orgFramingRect.top, orgFramingRect.left + 2,
                            orgFramingRect.bottom, paint);
                    //右边线
                    canvas.drawRect(orgFramingRect.right - 2, orgFramingRect.top, orgFramingRect.right + 1,
                            orgFramingRect.bottom, paint);
                    //下边线
                    canvas.drawRect(orgFramingRect.left, orgFramingRect.bottom - 2, orgFramingRect.right,
                            orgFramingRect.bottom + 1, paint);
                    // 边框线 end---------------------------------------------------------------------------------

                    //四角边线
                    paint.setColor(getResources().getColor(R.color.viewfinder_right_angle));
                    //左上
                    canvas.drawRect(orgFramingRect.left, orgFramingRect.top,
                            orgFramingRect.left + 60, orgFramingRect.top
                                    + 10, paint);
                    // Each corner mark is an L of two bars, 60 long and 10 thick in raw pixels,
                    // not scaled by density; this bar is the vertical arm of the top-left mark.
                    canvas.drawRect(orgFramingRect.left, orgFramingRect.top, orgFramingRect.left
                            + 10, orgFramingRect.top + 60,
                            paint);
                    //右上
                    canvas.drawRect(orgFramingRect.right - 60, orgFramingRect.top,
                            orgFramingRect.right, orgFramingRect.top + 10, paint);
                    canvas.drawRect(orgFramingRect.right - 10, orgFramingRect.top,
                            orgFramingRect.right, orgFramingRect.top + 60, paint);
                    //左下
                    canvas.drawRect(orgFramingRect.left, orgFramingRect.bottom - 10,
                            orgFramingRect.left + 60, orgFramingRect.bottom, paint);
                    canvas.drawRect(orgFramingRect.left, orgFramingRect.bottom - 60,
                            orgFramingRect.left + 10, orgFramingRect.bottom, paint);
                    //右下
                    canvas.drawRect(orgFramingRect.right - 60, orgFramingRect.bottom
                            - 10, orgFramingRect.right, orgFramingRect.bottom, paint);
                    canvas.drawRect(orgFramingRect.right - 10, orgFramingRect.bottom
                            - 60, orgFramingRect.right, orgFramingRect.bottom, paint);

                    // 扫描线 start----------------------------------------------------------------------------------------------
                    paint.setColor(getResources().getColor(R.color.viewfinder_scan_line));
                    paint.setAlpha(SCAN_ALPHAS[scanAlphaIndex]);
                    scanLineDrawable.setAlpha(SCAN_ALPHAS[scanAlphaIndex]);
                    // Wraps 7 back to 0, which restarts the fade cycle.
                    scanAlphaIndex = (scanAlphaIndex + 1) % SCAN_ALPHAS.length;

                    // 扫描线的高度按扫描框宽度的 6/734 缩放
                    int rightAngelLineWidth = (int) (6.0f * (orgFramingRect.right - orgFramingRect.left) / 734);

                    // With a 756px-wide frame the line is 6 * 756 / 734 = 6px tall, and it moves
                    // 5px per frame.
                    scanLineOffset += 5;

                    int lineHeight = orgFramingRect.bottom - orgFramingRect.top;
                    // The line is drawn only while it fits wholly inside the frame. With a 680px
                    // frame and a 6px line, offsets up to 674 are drawn; at 675 the offset resets
                    // to 0 and that frame shows no line.
                    if (scanLineOffset < lineHeight && (scanLineOffset + rightAngelLineWidth) <= lineHeight) {
                        scanLineRect.set(orgFramingRect.left, orgFramingRect.top + scanLineOffset
                                , orgFramingRect.right, orgFramingRect.top + scanLineOffset + rightAngelLineWidth);

                        scanLineDrawable.setBounds(scanLineRect);
                        scanLineDrawable.draw(canvas);

                        // Requests another full redraw at once, in addition to the delayed one
                        // scheduled below.
                        invalidate();
                    } else {
                        scanLineOffset = 0;
                    }

                    // Schedules a redraw of only the frame area after 80ms, which keeps the
                    // animation going on frames where the line was reset.
                    postInvalidateDelayed(ANIMATION_DELAY, orgFramingRect.left,
                            orgFramingRect.top, orgFramingRect.right,
                            orgFramingRect.bottom);
                }
            }
        } catch (Exception e) {
        }

    }

    public void setCameraInfo(Camera.Parameters parameters) {
        // postInvalidate may be called off the UI thread; the next onDraw finds the parameters and
        // starts the animation loop.
        cameraParameters = parameters;
        postInvalidate();
    }

    /**
     * Places orderLayout centered horizontally, 20sp below the frame's bottom, using the same
     * geometry as onDraw; in the 1080x1920 example the top margin is 1150 + 60 = 1210. orderLayout
     * must carry FrameLayout.LayoutParams; otherwise the cast throws, the exception is caught and
     * nothing changes.
     */
    public void setViewsPosition(View orderLayout) {
        try {
            Display display = ((WindowManager) getContext()
                    .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point screenResolution = new Point();
            display.getSize(screenResolution);

            //相对于屏幕宽度的百分比
            float widthPercentScreen = 0.7f;
            float widthRatioHeight = 0.9f;

            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * widthPercentScreen);
            int height = (int)(width * widthRatioHeight);

            int left = (screenResolution.x - width) / 2;
            int top = (screenResolution.y - height) / 2;
            top-=dpToPx(50f);
            Rect framingRect = new Rect(left, top, left + width, top + height);

            int margin = convertSpToPx(20);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)orderLayout.getLayoutParams();
            params.topMargin = framingRect.bottom + margin;
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            orderLayout.setLayoutParams(params);
        } catch (Exception e) {
        }
    }

    //绘制扫码框
    public void drawViewfinder() {
        // The field is cleared before recycling so a later draw never reaches the recycled bitmap;
        // invalidate then repaints with the mask color and the scan animation.
        Bitmap resultBitmap = this.bitmap;
        this.bitmap = null;
        if (resultBitmap != null) {
            resultBitmap.recycle();
        }
        invalidate();
    }

}
