/*
 * Draws a scan-window overlay: black bands around a centred 4:3 window, an image at each corner of
 * the window, and a scan-line image along its bottom. The window's height is the view height minus
 * a fixed margin at the top and bottom. Its width comes from the 4:3 ratio, and it is centred
 * horizontally. Everything is worked out again, and the images decoded again, on each onDraw.
 */
package com.valsalin.hoocharge.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.util.ScreenUtils;

public class ScanView extends View{

    public ScanView(Context context) {
        this(context,null);
    }

    public ScanView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 扫描框上下留白 (dp)
     */
    public final static int sInterval=30;
    public final static float sRatio=4/3.0f;//框 宽/高

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#000000"));
        int width=getMeasuredWidth();
        int height=getMeasuredHeight();
        // Window height: the view height minus sInterval dp at top and bottom. With a height of
        // 600 px at density 2, 30 dp is 60 px, so h = 480.
        int h= height-ScreenUtils.dip2px(getContext(),sInterval)*2;
        // Top and bottom band thickness, equal to the dp margin in pixels; 60 in the example
        // above.
        int x= (height-h)/2;//上下

        // Window width from the 4:3 ratio: 480 * 4/3 = 640.
        int w = (int) (h*sRatio);
        // Left and right band width that centres the window: with a view 1080 px wide, (1080 -
        // 640)/2 = 220.
        int y= (width-w)/2; //左右

        // The four black bands cover everything outside the window rectangle from (y, x) to (width
        // - y, height - x).
        canvas.drawRect(0,0,width,x,paint);//up
        canvas.drawRect(0,height-x,width,height,paint);//bottom

        canvas.drawRect(0,x,y,height-x,paint);//left
        canvas.drawRect(width-y,x,width,height-x,paint);//right


        Bitmap lt_Bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_scan_left_top);
        Bitmap rt_Bitmal = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_scan_right_top);
        Bitmap lb_Bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_scan_left_bottom);
        Bitmap rb_Bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_scan_right_bottom);
        Bitmap scan_line = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_scan_specimen);

        Paint paintBitmap=new Paint(Paint.ANTI_ALIAS_FLAG);

        // Each corner image is placed inside the window, aligned to its own corner.
        canvas.drawBitmap(lt_Bitmap,y,x,paintBitmap);
        canvas.drawBitmap(rt_Bitmal,(width-y)-rb_Bitmap.getWidth(),x,paintBitmap);
        canvas.drawBitmap(lb_Bitmap,y,(height-x)-lb_Bitmap.getHeight(),paintBitmap);
        canvas.drawBitmap(rb_Bitmap,(width-y)-rb_Bitmap.getWidth(),(height-x)-lb_Bitmap.getHeight(),paintBitmap);

        // The scan line starts just right of the bottom-left corner image and sits directly above
        // that image's top edge.
        canvas.drawBitmap(scan_line,y+lb_Bitmap.getWidth(),(height-x)-lb_Bitmap.getHeight()-scan_line.getHeight(),paintBitmap);

    }

}
