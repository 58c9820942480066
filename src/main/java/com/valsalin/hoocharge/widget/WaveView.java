/*
 * Draws concentric circles that grow from the view's centre and fade as they widen. A Handler
 * drives two self-repeating messages: 1 advances every radius by speed each frameInterval and
 * drops circles that reach maxRadius, and 2 adds a circle at minRadius each spawnInterval. start()
 * and stop() both cancel pending messages and clear the radii, so fast() and slow() restart the
 * animation with a new speed and interval. onDraw() sizes the effect on its first running draw and
 * paints each radius with an alpha that falls as it grows.
 */
package com.valsalin.hoocharge.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.valsalin.hoocharge.common.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 水波扩散View
 */

public class WaveView extends View {
    // 画笔
    private Paint paint;
    private Handler handler;

    private float centerX; // 控件中心x坐标
    private float centerY; // 控件中心y坐标

    private float maxRadius; // 最大半径

    private int speed; // 水波扩散的速度、步长
    private int fastSpeed;  // 快速扩散的速度
    private int slowSpeed; // 慢速扩散的速度
    private long spawnInterval; // 生成新的水波的时间间隔

    private int color = Color.parseColor("#EFEFED"); // 初始颜色（最内侧的圆圈颜色）

    private int maxAlpha = 255; // 最大透明度
    /**
     * Alpha falls linearly from maxAlpha at minRadius to alphaSpan at maxRadius, so with 255 and
     * 30 the outermost circles stay faintly visible.
     */
    private int alphaSpan = 30; // 最大透明度和最小透明度之间的差

    private int minRadius = 0; // 最小半径
    private long frameInterval = 30; // 动画重绘的间隔
    private boolean running = false; // View是否正在进行动画

    private List<Integer> radii = new ArrayList<>(); // 水波半径列表

    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        fastSpeed = UIHelper.convertDpToPxInt(getContext(), 5f);
        slowSpeed = UIHelper.convertDpToPxInt(getContext(), 2f);

        paint = new Paint();
        paint.setAntiAlias(true); // 设置抗锯齿，让View的图形呈现效果更好
        paint.setColor(color); // 设置初始颜色（最内侧圆圈颜色）

        // Handler() uses the constructing thread's looper, so these radius updates run on that
        // thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: // 刷新
                        // 从后向前更新各半径
                        for (int i = radii.size() - 1; i >= 0; i-- ) {
                            int r = radii.get(i);
                            r += speed;
                            if (r >= maxRadius) { // 移除超过最大半径的水波
                                radii.remove(i);
                            } else {
                                radii.set(i, r); // 更新水波半径
                            }
                        }
                        postInvalidate(); // 重绘整个View
                        sendEmptyMessageDelayed(1, frameInterval); // 间隔一段时间再发送下一个重绘消息
                    break;
                    case 2: // 生成新的水波
                        radii.add(minRadius); // 往列表中添加新的水波
                        sendEmptyMessageDelayed(2, spawnInterval); // 间隔一段时间再生成新的水波
                    break;
                }
            }
        };
        spawnInterval = 900L;
        // The defaults match slow(): a new circle every 900 ms, each growing by slowSpeed every 30
        // ms frame.
        speed = slowSpeed;
    }

    /**
     * 快速扩散
     */
    public void fast() {
        stop();
        spawnInterval = 300L;
        speed = fastSpeed;
        start();
    }

    /**
     * 最小半径
     */
    public int getMinRadius() {
        return minRadius;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the repeating messages so the handler stops posting frames for a detached view.
        stop();
        super.onDetachedFromWindow();
    }

    /**
     * 绘制
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        super.onDraw(canvas);

        // 在绘制前，初始化视图的大小，只会在第一次draw时生效
        if (maxRadius <= 0 && running) {
            centerX = getWidth() / 2f; // 取宽度的一半作为视图的中心x坐标
            centerY = getHeight() / 2f; // 取高度的一半作为视图的中心y坐标
            maxRadius = (centerX+centerY)/2f; // 宽高一半的平均值作为最大半径，水波扩散到此时消失
        }

        // 绘制图形
        if (running && maxRadius > 0) {
            // circle
            for (Integer r : radii) { // 一个集合表示不同半径的圆，每个圆的颜色要比上一个浅一些
                // 半径和透明度映射，半径越大越透明
                int alpha = (int) (maxAlpha - (maxAlpha-alphaSpan)*(r-minRadius)/(maxRadius-minRadius));
                // 设置新的透明度
                paint.setAlpha(alpha);
                // 在指定位置处绘制的指定半径的园
                canvas.drawCircle(centerX, centerY, r, paint);
            }
        }
    }

    public void setMinRadius(int minRadius) {
        this.minRadius = minRadius;
    }

    /**
     * 慢速扩散
     */
    public void slow() {
        stop();
        spawnInterval = 900L;
        speed = slowSpeed;
        start();
    }

    /**
     * 开始
     */
    public void start() {
        // Stopping first keeps a second pair of message chains from running alongside the old one
        // and restarts from an empty list.
        stop();
        if (handler != null) {
            // 发送生成新的水波的消息
            handler.sendEmptyMessage(2);
            // 发送重新绘制的消息，会重复发送
            handler.sendEmptyMessage(1);
        }
        running = true;
        postInvalidate();  // 重绘整个View
    }

    /**
     * 停止
     */
    public void stop() {
        if (handler != null) {
            // 清除所有该handler关联的未执行的msg和回调的runnable
            handler.removeCallbacksAndMessages(null);
        }
        // 清除水波
        radii.clear();
        // With running false, the next onDraw paints no circles.
        running = false;
        postInvalidate();  // 重绘整个View
    }
}
