/*
 * FrameLayout that handles a touch only when it falls inside a centered region scaled by
 * rangeTouchRatio and shaped as a rectangle, a square or a circle. Touches outside it return
 * false, so this view does not consume them. The ratio and shape come from XML attributes or the
 * setters, and both setters throw on out-of-range values.
 */
package com.valsalin.hoocharge.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.valsalin.hoocharge.R;

/**
 * 可以设置触摸响应范围的FrameLayout
 */
public class RangeTouchView extends FrameLayout {

    /**
     * 触摸范围属性
     **/
    public class RangeTouchShape {
        public final static int RECTANGLE = 0; // 矩形范围
        public final static int SQUARE = 1;    // 正方形范围
        public final static int CIRCLE = 2;    // 圆形范围
    }

    /**
     * 1 makes the region fill the whole view; 0 shrinks it to the center point.
     */
    private float rangeTouchRatio = 1;
    private int rangeTouchShape = RangeTouchShape.RECTANGLE;

    public RangeTouchView(Context context) {
        super(context);
    }

    public RangeTouchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeTouchView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        // Defaults are ratio 1 and a rectangle; the one-argument constructor skips attributes and
        // keeps the field values.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HooRangeTouchView, defStyle, 0);
        this.setRangeTouchRatio(typedArray.getFloat(R.styleable.HooRangeTouchView_rangeTouchRatio, 1));
        this.setRangeTouchShape(typedArray.getInt(R.styleable.HooRangeTouchView_rangeTouchShape, RangeTouchShape.RECTANGLE));
        typedArray.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        double x = event.getX();
        double y = event.getY();

        double width = this.getWidth();
        double height = this.getHeight();

        double center_x = width / 2;
        double center_y = height / 2;

        boolean inRange = false;

        switch (rangeTouchShape) {

            // Example for a 200x100 view with ratio 0.5: the rectangle spans x 50 to 150 and y 25
            // to 75.
            case RangeTouchShape.RECTANGLE: {

                double x_distance = center_x * rangeTouchRatio;

                if (Math.abs(x - center_x) <= x_distance) {

                    double y_distance = center_y * rangeTouchRatio;

                    if (Math.abs(y - center_y) <= y_distance) {

                        inRange = true;
                    }
                }

                break;
            }

            case RangeTouchShape.SQUARE: {

                // Uses the smaller half side, so in the same view the square spans x 75 to 125 and
                // y 25 to 75.
                double distance = Math.min(center_x, center_y) * rangeTouchRatio;

                if (Math.abs(x - center_x) <= distance && Math.abs(y - center_y) <= distance) {

                    inRange = true;
                }

                break;
            }

            case RangeTouchShape.CIRCLE: {

                // The radius is the smaller half side times the ratio, 25 in that view.
                double max_distance = Math.min(center_x, center_y) * rangeTouchRatio;
                double distance = Math.sqrt(Math.pow((x - center_x), 2) + Math.pow((y - center_y), 2));

                if (distance <= max_distance) {

                    inRange = true;
                }

                break;
            }
        }


        // A refused down event also means the rest of that gesture is not delivered here.
        if (inRange) {

            return super.onTouchEvent(event);

        } else {

            return false;
        }
    }

    /**
     * 获取触摸范围的系数值
     */
    public float getRangeTouchRatio() {
        return rangeTouchRatio;
    }

    /**
     * 设置触摸范围的系数值
     */
    public void setRangeTouchRatio(float ratio) {

        this.rangeTouchRatio = ratio;

        // Ratios outside 0 to 1 throw a RuntimeException.
        if (ratio < 0 || ratio > 1) {
            throw new RuntimeException("rangeTouchRatio value must be in [0,1]");
        }
    }

    /**
     * 获取触摸范围的形状
     */
    public int getRangeTouchShape() {
        return rangeTouchShape;
    }

    /**
     * 设置触摸范围的形状
     */
    public void setRangeTouchShape(int type) {

        this.rangeTouchShape = type;

        // Only the three RangeTouchShape values are accepted.
        if (type < 0 || type > 2) {
            throw new RuntimeException("rangeTouchShape value must be 0 or 1 or 2");
        }
    }
}
