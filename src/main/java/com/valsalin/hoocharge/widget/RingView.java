/*
 * Draws a progress ring: an arc stroked 2dp wide whose sweep is 360 degrees times the ratio given
 * to setRatio, starting at the 3 o'clock position and running clockwise.
 */
package com.valsalin.hoocharge.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.valsalin.hoocharge.common.util.UIHelper;

/**
 * 圆环进度条控件
 */
public class RingView extends View {

    private Paint paint;
    /**
     * Half the stroke width; insetting the arc bounds by this much keeps the stroke inside the
     * view.
     */
    private float strokeInset;
    private int strokeColor = Color.parseColor("#1D9C32");
    private float progressRatio;

    public RingView(Context context) {
        super(context);
        initPaint(context);
    }

    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }
    
    public RingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context);
    }
    
    /**
     * 初始化画笔
     */
    private void initPaint(Context context) { 
    	
    	strokeInset = UIHelper.convertDpToPx(context, 2)/2f;
    	
    	paint = new Paint();  
    	paint.setStyle(Paint.Style.STROKE);
    	paint.setAntiAlias(true);
    	paint.setColor(strokeColor);
    	paint.setStrokeWidth(strokeInset*2);
        
    }

    @Override
    protected void onDraw(Canvas canvas) {
    	
        canvas.drawColor(Color.TRANSPARENT);
        
        // A ratio of 0 draws nothing; 0.25 draws a 90 degree quarter ring.
        if (progressRatio <= 0) {
        	
        	return;
        }
        
        int width = getWidth();
        int height = getHeight();
        
        if (width <= 0 || height <= 0) {
        	
        	return;
        }
        	
       	canvas.drawArc(new RectF(strokeInset,strokeInset,width-strokeInset,height-strokeInset), 0, 360f*progressRatio, false, paint);
    }

    public void setRatio(float ratio) {
    	
    	// Negative ratios are ignored and values above 1 are clamped to a full ring;
    	// postInvalidate allows calls from threads other than the UI thread.
    	if (ratio < 0) {
    		
    		return;
    	}
    	
        this.progressRatio = ratio >= (float)1 ? (float)1 : ratio;
        
        postInvalidate();
    }
}
