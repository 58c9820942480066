/*
 * Animates a line being drawn down from a start point, around a quarter-circle corner and across
 * to an end point, then sends an icon along that route in a loop, and on request erases the line
 * back toward the start. Call setStartAndEndPoint first, then startDrawLine. A Timer thread
 * extends the shared path every 25 ms and posts redraws. When the line is complete it sets
 * animationIsDraw, and the next onDraw starts the looping icon animation. After finish(), the next
 * loop repeat cancels the icon and startClearLine shrinks the path, again on a Timer thread, until
 * it is empty.
 */
package com.valsalin.hoocharge.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.valsalin.hoocharge.common.util.UIHelper;

import java.util.Timer;
import java.util.TimerTask;

public class ChargingPathLine extends FrameLayout
{
    /**
     * drawTimer runs the grow phase and clearTimer the erase phase; each one cancels itself and
     * clears its field when its phase ends, and onDetachedFromWindow cancels whichever is still
     * set.
     */
    private Timer drawTimer, clearTimer;
    private Paint linePaint;
    private Path path;
    /**
     * The timer threads change path while onDraw reads it on the UI thread, so every access to
     * path holds this lock.
     */
    private final Object pathLock = new Object();
    /**
     * Distance moved per tick on the straight parts; the arc uses 12 ticks of its own, so the
     * straight ticks share the route length minus the two arc radii.
     */
    private float stepLength;
    private float currentX, currentY;
    private float startX, startY, endX, endY, arcRadius;
    private int totalSteps;

    private int straightSteps;//第一段步数
    private int arcEndStep;//第二段结束时的步数
    /**
     * Written by the draw timer thread and read in onDraw on the UI thread, which is why it is
     * volatile.
     */
    private volatile boolean animationIsDraw;

    private OnStartChargingAnimListener chargingListener;

    private ValueAnimator chargingAnimator;

    /**
     * Checked only in onAnimationRepeat, so finish() takes effect when the icon completes its
     * current loop.
     */
    private boolean stop;

    private int backgroundResId;

    public ChargingPathLine(Context context)
    {
        super(context);
        initPaint();
    }

    public ChargingPathLine(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPaint();
    }

    public ChargingPathLine(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint()
    {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(UIHelper.convertDpToPx(getContext(), 2));
        path = new Path();

        // FrameLayout does not call onDraw by default, and without this the path would never be
        // painted.
        setWillNotDraw(false);
        arcRadius = UIHelper.convertDpToPx(getContext(), 15);
    }

    /**
     * 设置公共属性***************************************************************************
     */
    public void setStartAndEndPoint(float x1, float y1, float x2, float y2, int backgourndResId, OnStartChargingAnimListener stopChargingAnim)
    {
        this.startX = x1;
        this.startY = y1;
        this.endX = x2;
        this.endY = y2;
        this.backgroundResId = backgourndResId;
        this.chargingListener = stopChargingAnim;
        currentX = startX;
        currentY = startY;
        // Opens the path at the start point without resetting it, so a second call adds a new
        // subpath to the existing one.
        path.moveTo(startX, startY);

        // The stroke fades from transparent at the start to the fixed color 30% of the way toward
        // the end point, and MIRROR reflects that ramp beyond it.
        LinearGradient linearGradient = new LinearGradient(startX, startY, endX, endY, new int[]{0, Color.parseColor("#E95412")}, new float[]{0f, 0.3f}, Shader.TileMode.MIRROR);
        linePaint.setShader(linearGradient);
        totalSteps = 60;
        // Route length is measured as vertical plus horizontal distance, as if the corner were
        // square.
        float Length = Math.abs(endY - startY) + Math.abs(endX - startX);
        // Example: 200 px down, 100 px across and a 45 px radius give (300 − 90) / 48 = 4.375 px
        // per step.
        stepLength = (Length - arcRadius * 2) / (totalSteps - 12);//圆弧占12步
        //垂直所需步数
        straightSteps = (int) (Math.ceil(Math.abs(endY - startY) - arcRadius) / stepLength);

        // With the example numbers, straightSteps is (int)(155 / 4.375) = 35 and arcEndStep is 47,
        // which leaves ticks 48 to 60 for the horizontal run.
        arcEndStep = straightSteps + 12; //垂直+弧所需步数
    }

    public void startDrawLine()
    {
        TimerTask drawTimerTask = new TimerTask()
        {
            // Counts timer ticks, and its value selects the phase: vertical, then arc, then
            // horizontal, then stop.
            int timeSteps = 0;

            @Override
            public void run()
            {
                synchronized (pathLock)
                {
                timeSteps++;

                // Moves down one step per tick, clamped so the line stops where the arc begins
                // (one radius above endY).
                if (timeSteps > 0 && timeSteps <= straightSteps)
                {//垂直
                    currentY += stepLength;
                    if (currentY > endY - arcRadius)
                    {
                        currentY = endY - arcRadius;
                    }
                    path.lineTo(currentX, currentY);
                    postInvalidate();
                }
                else if (timeSteps > straightSteps && timeSteps <= arcEndStep)
                {//弧
                    path.moveTo(currentX, currentY);
                    float angle = 90.0f / (arcEndStep - straightSteps);
                    // The arc starts at 180° (left edge of the corner circle) and sweeps
                    // negatively toward 90° (bottom). The sweep grows by 90/12 = 7.5° per tick,
                    // from −7.5° on the first arc tick to −90° on the last, and each tick redraws
                    // the arc from its start.
                    path.arcTo(new RectF(startX, endY - arcRadius * 2, startX + arcRadius * 2, endY), 180f, -90f + (arcEndStep - timeSteps) * angle);//从左侧向底部画弧
                    if (timeSteps == arcEndStep)
                    {
                        // On the last arc tick the pen jumps to the bottom of the arc so the
                        // horizontal run continues from there.
                        currentX = startX + arcRadius;
                        currentY = endY;
                        path.moveTo(currentX, currentY);
                    }

                    postInvalidate();
                }
                else if (timeSteps > arcEndStep && timeSteps <= totalSteps)
                {//水平
                    // Moves right one step per tick, clamped at endX so a rounded-up step cannot
                    // overshoot.
                    currentX += stepLength;
                    if (currentX > endX)
                    {
                        currentX = endX;
                    }
                    path.lineTo(currentX, currentY);
                    postInvalidate();
                }
                else
                {
                    // Reached on tick totalSteps + 1, about 1.5 s after start. The timer stops and
                    // raises the flag, and the posted redraw lets onDraw start the icon animation.
                    if (drawTimer != null)
                    {
                        drawTimer.purge();
                        drawTimer.cancel();
                        drawTimer = null;// 画线结束，下次绘制时开始充电动画
                        animationIsDraw = true;
                        postInvalidate();
                    }
                }

                }
            }
        };

        drawTimer = new Timer();
        // Starts at once and then ticks every 25 ms on the Timer's own thread, not the UI thread.
        drawTimer.schedule(drawTimerTask, 0, 25);//每25毫秒执行一次
    }

    private void startChargingAnimation()
    {
        // The icon view is the only child, so a child already present means the loop is running
        // and no second icon is made.
        if (getChildCount() > 0)
        {
            return;
        }
        final View animView = new View(getContext());
        //添加资源Id
        animView.setBackgroundResource(backgroundResId);

        // The icon view is 2 × iconWidth square (26 dp), and it is placed with a −iconWidth offset
        // so it is centered on the path point.
        final int iconWidth = UIHelper.convertDpToPxInt(getContext(), 13);

        Path animPath = new Path();

        // The icon route is trimmed by 0.8 icon widths at both ends so the icon stays inside the
        // line's endpoints.
        animPath.moveTo(startX, startY + iconWidth * 0.8f);
        animPath.lineTo(startX, endY - arcRadius);//第一段直线

        RectF rectF = new RectF(startX, endY - arcRadius * 2, startX + arcRadius * 2, endY);
        animPath.arcTo(rectF, 180f, -90);

        animPath.lineTo(endX - iconWidth * 0.8f, endY);//第二段直线

        final PathMeasure pathMeasure = new PathMeasure(animPath, false);

        final float length = pathMeasure.getLength();//走过竖线和圆弧后才开始渐隐
        // The icon stays fully opaque for the same share of the route that the vertical and arc
        // parts took in ticks. Example: 47 / 60 of a 300 px route gives 235 px solid and 65 px of
        // fade.
        final float solidLineLen = (float) arcEndStep * length / totalSteps;
        final float linearFadeLen = length - solidLineLen;
        final float[] pos = new float[2];
        //流动动画执行
        chargingAnimator = ValueAnimator.ofFloat(0, length);
        chargingAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        chargingAnimator.setDuration(1500);//每次执行时间
        chargingAnimator.setRepeatCount(ValueAnimator.INFINITE);//循环动画
        chargingAnimator.setRepeatMode(ValueAnimator.RESTART);

        chargingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                float distance = (Float) animation.getAnimatedValue();
                pathMeasure.getPosTan(distance, pos, null);
                animView.setX(pos[0] - iconWidth);
                animView.setY(pos[1] - iconWidth);
                // The icon turns 540° (one and a half turns) over a full pass.
                animView.setRotation(540.0f * distance / length);
                if (linearFadeLen > 0)
                {
                    if (distance >= solidLineLen)
                    {
                        // Alpha falls linearly from 1.0 at solidLineLen to 0.1 at the route end.
                        // In the example, 300 px gives 1 − 65 × 0.9 / 65 = 0.1.
                        float alpha = (1 - (distance - solidLineLen) * 0.9f / linearFadeLen);
                        animView.setAlpha(alpha);
                    }
                    else
                    {
                        animView.setAlpha(1.0f);
                    }
                }
            }
        });
        chargingAnimator.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animator)
            {

            }

            @Override
            public void onAnimationEnd(Animator animator)
            {

            }

            @Override
            public void onAnimationCancel(Animator animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {
                // Restores full opacity for the next pass and notifies the listener on every
                // repeat, including the one on which stop is handled.
                animView.setAlpha(1.0f);
                if (chargingListener != null)
                    chargingListener.onStartChargingAnim();
                if (stop)
                {
                    //充电结束消失
                    chargingAnimator.cancel();
                    // Removing the icon view is posted instead of done inside the animator
                    // callback, while the erase timer starts right away.
                    Handler handler = new Handler();
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            ChargingPathLine.this.removeAllViews();
                            ChargingPathLine.this.postInvalidate();
                        }
                    });
                    ChargingPathLine.this.postInvalidate();
                    startClearLine();
                }

            }
        });
        // startChargingAnimation runs from onDraw, so adding the child is posted to run after the
        // current draw pass instead of changing the hierarchy during it.
        Handler handler = new Handler();
        FrameLayout.LayoutParams fillParent = new FrameLayout.LayoutParams(iconWidth * 2, iconWidth * 2);
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                ChargingPathLine.this.addView(animView, fillParent);
            }
        });
        chargingAnimator.start();
    }

    public void finish()
    {
        // Requests the end of the charging loop; the icon disappears and the line starts erasing
        // at the next repeat, not immediately.
        stop = true;
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Stops all animation sources so no timer thread keeps changing the path or posting
        // redraws after detach.
        if (chargingAnimator != null && chargingAnimator.isRunning())
        {
            chargingAnimator.cancel();
        }
        if (drawTimer != null)
        {
            drawTimer.purge();
            drawTimer.cancel();
            drawTimer = null;
        }

        if (clearTimer != null)
        {
            clearTimer.purge();
            clearTimer.cancel();
            clearTimer = null;
        }
        ChargingPathLine.this.removeAllViews();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Holds the same lock as the timer tasks so the path is never drawn while it is being
        // rebuilt.
        synchronized (pathLock)
        {
            canvas.drawPath(path, linePaint);
        }
        if (animationIsDraw)
        {
            // Clears the flag before starting so the icon animation starts once per completed
            // line, not on every redraw.
            animationIsDraw = false;
            startChargingAnimation();
        }
    }

    public void removeListener()
    {
        chargingListener = null;
    }

    public interface OnStartChargingAnimListener
    {
        void onStartChargingAnim();
    }

    /**
     * 开始消失动画
     */
    public void startClearLine()
    {
        TimerTask clearTimerTask = new TimerTask()
        {
            // Counts down from totalSteps, reversing the grow phases: horizontal first, then arc,
            // then vertical.
            int clearSteps = totalSteps;

            @Override
            public void run()
            {

                synchronized (pathLock)
                {
                //线的消失
                path = new Path();
                path.moveTo(startX, startY);

                clearSteps--;

                if (clearSteps > 0 && clearSteps <= straightSteps)
                {//垂直
                    if (clearSteps <= straightSteps)
                    {
                        currentY -= stepLength;
                    }
                    path.lineTo(currentX, currentY);
                    postInvalidate();
                }
                else if (clearSteps > straightSteps && clearSteps <= arcEndStep)
                {//弧
                    // The vertical part is drawn in full, and the arc sweep shrinks by one arc
                    // step per tick until only the vertical part is left.
                    currentX = startX;
                    currentY = endY - arcRadius;
                    path.lineTo(currentX, currentY);
                    path.moveTo(currentX, currentY);

                    float angle = 90.0f / (arcEndStep - straightSteps);
                    path.arcTo(new RectF(startX, endY - arcRadius * 2, startX + arcRadius * 2, endY), 180f, -90f + (arcEndStep - clearSteps) * angle);//从左侧向底部画弧
                    postInvalidate();
                }
                else if (clearSteps > arcEndStep)
                {//水平

                    // The vertical part and the full arc are drawn, and the horizontal part is cut
                    // back one step per tick from endX.
                    path.lineTo(startX, endY - arcRadius);
                    path.moveTo(startX, endY - arcRadius);
                    path.arcTo(new RectF(startX, endY - arcRadius * 2, startX + arcRadius * 2, endY), 180f, -90f);
                    path.moveTo(startX + arcRadius, endY);
                    currentX -= stepLength;
                    path.lineTo(currentX, currentY);
                    postInvalidate();
                }
                // When clearSteps reaches 0 no phase branch runs; the timer stops and the path is
                // left empty, so the last redraw shows nothing.
                if (clearTimer != null && clearSteps <= 0)
                {
                    clearTimer.purge();
                    clearTimer.cancel();
                    clearTimer = null;
                    path = new Path();
                    postInvalidate();
                }

                }
            }
        };
        // Erasing starts from the finished line's end point, which the horizontal phase then moves
        // back toward the corner.
        currentX = endX;
        currentY = endY;
        clearTimer = new Timer();
        clearTimer.schedule(clearTimerTask, 0, 25);//每25毫秒执行一次
    }

}
