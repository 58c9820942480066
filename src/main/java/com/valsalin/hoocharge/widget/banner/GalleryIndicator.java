/*
 * Draws a row of page-indicator dots that marks one position as selected, either with two bitmaps
 * or with circles painted in two colors. The constructor reads the style, size and color
 * attributes, and in bitmap style it decodes the bitmaps at once. Measuring and drawing both rely
 * on the cached half-sizes and on count, spacing and radius. Callers move the highlight with next,
 * previous or setSeletion, and each of these redraws the view. setCount resets the selection and
 * asks for a new layout.
 */
package com.valsalin.hoocharge.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.valsalin.hoocharge.R;

public class GalleryIndicator extends View {
    private Bitmap unselectedBitmap;
    private Bitmap selectedBitmap;

    private float unselectedHalfWidth;
    private float unselectedHalfHeight;

    private float selectedHalfWidth;
    private float selectedHalfHeight;

    private int unselectedResId = R.drawable.home_banner_indicator_unselected;
    private int selectedResId = R.drawable.home_banner_indicator_selected;

    /**
     * Style 0 draws the bitmaps. Style 1 draws each unselected circle as a stroked outline, and
     * any other value draws every circle filled.
     */
    private int indicatorStyle = 0;

    private int count;
    private int selectedColor;
    private int unselectedColor;
    /**
     * Index of the highlighted item, kept in 0..count-1 by next, previous and setSeletion while
     * count is positive.
     */
    private int selection = 0;

    private float radius;
    private float spacing;

    private Paint paint = new Paint();

    public GalleryIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        // attributes are read by their index in R.styleable.GalleryIndicator
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.GalleryIndicator);
        // The style is read first because it decides the branch: bitmap style decodes the images
        // and ignores the radius and color attributes, while circle styles never decode bitmaps.
        indicatorStyle = array.getInt(5, 0);

        if (indicatorStyle == 0) {
            loadBitmaps();
        } else {
            radius = array.getDimension(2, 3.0f);
            selectedColor = array.getColor(3, Color.BLACK);
            unselectedColor = array.getColor(1, Color.WHITE);
        }
        // Count and spacing apply to both styles. The spacing fallback of 8 is in pixels, because
        // getDimension returns its default unchanged.
        count = array.getInteger(0, 0);
        spacing = array.getDimension(6, 8);
        array.recycle();
    }

    private int measureHeight(int measureSpec) {
        int myHeight = 0;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // Under EXACTLY the parent's size is used as given. Otherwise the height comes from the
        // content plus the vertical padding.
        if (specMode != MeasureSpec.EXACTLY) {
            float width = 0;
            if (indicatorStyle == 0) {
                // The taller of the two bitmaps sets the height, so both images fit. One pixel is
                // added before the int cast, so a 20.5 content height becomes 21 rather than 20.
                width = (unselectedHalfHeight > selectedHalfHeight ? unselectedHalfHeight
                        : selectedHalfHeight)
                        * 2
                        + getPaddingTop()
                        + getPaddingBottom();
                myHeight = (int) (width + 1.0f);
            } else {
                myHeight = (int) (radius * 2 + getPaddingTop()
                        + getPaddingBottom() + 1.0f);
            }

            // AT_MOST caps the content height at the parent's limit, and UNSPECIFIED keeps the
            // full content height.
            if (specMode == MeasureSpec.AT_MOST) {
                myHeight = Math.min(myHeight, specSize);
            }
        } else {
            myHeight = specSize;
        }

        return myHeight;
    }

    /**
     * Decodes both drawables and caches their half-sizes, which measurement and drawing use. This
     * must run before either of them in bitmap style, which is why the constructor and setDrawable
     * both call it.
     */
    private void loadBitmaps() {
        unselectedBitmap = BitmapFactory.decodeResource(getContext()
                .getResources(), unselectedResId);
        selectedBitmap = BitmapFactory.decodeResource(getContext()
                .getResources(), selectedResId);

        unselectedHalfWidth = unselectedBitmap.getWidth() / 2;
        unselectedHalfHeight = unselectedBitmap.getHeight() / 2;

        selectedHalfWidth = selectedBitmap.getWidth() / 2;
        selectedHalfHeight = selectedBitmap.getHeight() / 2;
    }

    private int measureWidth(int measureSpec) {
        int myWidth = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode != MeasureSpec.EXACTLY) {
            if (indicatorStyle == 0) {
                // Only one item is ever selected, so the width is count-1 unselected images plus
                // one selected image plus count-1 gaps. For example, count 3 with 10 px
                // unselected, 20 px selected, spacing 8 and no padding gives 20 + 20 + 16 + 1 =
                // 57.
                myWidth = (int) (getPaddingLeft()
                        + getPaddingRight() + (count - 1)
                        * 2 * unselectedHalfWidth + selectedHalfWidth * 2
                        + (count - 1) * spacing + 1.0f);
            } else {
                // Every circle is 2*radius wide. For example, count 3, radius 3 and spacing 8 give
                // 18 + 16 + 1 = 35 plus padding.
                myWidth = (int) (getPaddingLeft()
                        + getPaddingRight() + count * 2 * radius + (count - 1)
                        * spacing + 1.0f);
            }

            if (specMode == MeasureSpec.AT_MOST) {
                myWidth = Math.min(myWidth, specSize);
            }
        } else {
            myWidth = specSize;
        }
        return myWidth;
    }

    public int getCount() {
        return count;
    }

    public int getSeletion() {
        return selection;
    }

    /**
     * Moving past the last item wraps to 0.
     */
    public void next() {
        if (selection < count - 1) {
            selection++;
        } else {
            selection = 0;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint is shared by every shape drawn here, so any setting one shape needs has to be
        // set again before each draw.
        paint.setAntiAlias(true);

        if (indicatorStyle == 0) {
            // This margin centers the whole row within the view's width. getPaddingLeft is added
            // on top of it for each item below.
            float left = (getWidth() - 2 * unselectedHalfWidth * (count - 1)
                    - 2 * selectedHalfWidth - spacing * (count - 1)) / 2;

            for (int i = 0; i < this.count; i++) {
                float imgTop = getPaddingTop();
                // The shorter bitmap is pushed down by the difference in half-heights, so the
                // centers line up. A selected half-height of 10 and an unselected one of 6 put the
                // unselected images 4 px lower.
                if (selectedHalfHeight > unselectedHalfHeight) {
                    if (selection != i) {
                        imgTop += (selectedHalfHeight - unselectedHalfHeight);
                    }
                } else {
                    if (selection == i) {
                        imgTop += (unselectedHalfHeight - selectedHalfHeight);
                    }
                }

                // Items at or before the selection are preceded only by unselected images, so each
                // one steps by one unselected width plus one gap.
                float imgLeft = getPaddingLeft()
                        + left
                        + (spacing + 2 * unselectedHalfWidth)
                        * i;

                // Items after the selection have the wider selected image among those before them.
                // With selection 1, item 2 sits after 2 gaps, 1 unselected width and 1 selected
                // width.
                if (i > selection) {
                    imgLeft = getPaddingLeft()
                            + left
                            + spacing * i
                            + (i - 1) * unselectedHalfWidth * 2
                            + selectedHalfWidth * 2;
                }

                if (i == selection)
                    canvas.drawBitmap(selectedBitmap, imgLeft, imgTop, paint);
                else
                    canvas.drawBitmap(unselectedBitmap, imgLeft, imgTop, paint);
            }
        } else {
            // This margin centers count circles and their gaps within the view's width.
            float leftPadding = (getWidth() - 2 * radius * count - spacing
                    * (count - 1))
                    / 2;

            for (int i = 0; i < count; ++i) {

                // The style is set on every pass because the shared paint keeps whatever style the
                // previous circle left on it.
                if (i == selection) {
                    paint.setColor(selectedColor);
                    paint.setStyle(Paint.Style.FILL);
                } else {
                    paint.setColor(unselectedColor);
                    if (indicatorStyle == 1) {
                        paint.setStyle(Paint.Style.STROKE);
                    } else {
                        paint.setStyle(Paint.Style.FILL);
                    }
                }

                // Circle i is centered one radius in from its slot, and each slot is 2*radius +
                // spacing wide. With radius 3 and spacing 8, centers fall at margin+3, margin+17
                // and margin+31, all on the vertical middle.
                canvas.drawCircle(getPaddingLeft() + leftPadding + radius + i
                        * (radius + radius + spacing), getHeight() / 2, radius,
                        paint);

            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec));
    }

    /**
     * Stepping back from 0 wraps to the last item, count-1.
     */
    public void previous() {
        if (selection > 0) {
            selection--;
        } else {
            selection = count - 1;
        }
        invalidate();
    }

    /**
     * Changing the count sends the highlight back to the first item.
     */
    public void setCount(int count) {
        this.count = count;
        selection = 0;
        // The width measured for wrap_content depends on the count.
        requestLayout();
        invalidate();
    }

    /**
     * 设置资源和spacing,分别为未选中的图片，选中的图片和spacing的大小
     *
     * @param unselectedResId
     * @param selectedResId
     * @param spacing
     */
    public void setDrawable(int unselectedResId, int selectedResId, int spacing) {
        // The new images and spacing replace the defaults. loadBitmaps decodes them whatever the
        // current style is, and postInvalidate lets this method be called off the UI thread.
        this.unselectedResId = unselectedResId;
        this.selectedResId = selectedResId;
        this.spacing = spacing;

        loadBitmaps();
        postInvalidate();
    }

    public void setSeletion(int selection) {
        // The index is clamped into range: with count 5, a value of 7 becomes 4 and -2 becomes 0.
        this.selection = Math.max(Math.min(selection, count - 1), 0);
        invalidate();
    }
}
