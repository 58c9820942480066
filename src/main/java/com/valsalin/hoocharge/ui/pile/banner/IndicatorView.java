/*
 * Draws a row of rounded bars, one per page, where the bar at the selected position is wider and
 * uses the selected color. setIndicatorCount requests a new layout because the measured width
 * depends on the count, while setCurrentPosition and the color setters only redraw. All sizes are
 * fixed dp values converted to pixels with the display density.
 */
package com.valsalin.hoocharge.ui.pile.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

public class IndicatorView extends View {

    private Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int count = 0;

    private int position = 0;

    private float cornerRadius = dp(4);

    private float selectedWidth = dp(14);

    private float unselectedWidth = dp(4);

    private float spacing = dp(2);

    private float height = dp(4);

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defAttr) {
        super(context, attrs, defAttr);
        initColors();
    }

    /**
     * Converts dp to pixels; at density 2, dp(14) is 28.
     */
    private float dp(int dpVal) {
        return dpVal * getResources().getDisplayMetrics().density;
    }

    private void initColors() {
        selectedPaint.setColor(0xFFFF5610);
        unselectedPaint.setColor(0xFFD9D9D9);
    }

    public int getSelectedColor() {
        return selectedPaint.getColor();
    }

    public int getUnselectedColor() {
        return unselectedPaint.getColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(count <= 0) {
            return;
        }
        // Bars are laid out left to right from x = 0, and each step advances by that bar's width
        // plus the spacing. A position outside 0 to count - 1 leaves every bar unselected.
        float left = 0;
        for (int i = 0; i < count; i++) {
            boolean isSelected = i == position;
            float itemWidth = isSelected ? selectedWidth : unselectedWidth;
            Paint paint = isSelected ? selectedPaint : unselectedPaint;
            RectF rectF = new RectF(left, 0, left + itemWidth, height);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
            left += itemWidth + spacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are not consulted. The height is 8 dp, twice the drawn bar
        // height, and the width fits exactly one wide bar and count - 1 narrow ones with their
        // gaps. At density 1 with three bars it is 14 + 2 * 4 + 2 * 2 = 26 px.
        int height = (int) dp(8);
        int width = 0;
        if(count > 0) {
            width = (int) (selectedWidth + unselectedWidth*(count -1) +
                    spacing*(count -1));
        }
        setMeasuredDimension(width, height);
    }

    public void setCurrentPosition(int position) {
        this.position = position;
        invalidate();
    }
    public void setIndicatorCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public void setSelectedColor(@ColorInt int color) {
        selectedPaint.setColor(color);
        invalidate();
    }

    public void setUnselectedColor(@ColorInt int color) {
        unselectedPaint.setColor(color);
        invalidate();
    }
}
