/*
 * A vertical A–Z plus "#" index bar for picking a letter by touch. The touch's y position is
 * mapped to one of the 27 equal slots. The listener is notified when the slot changes, and that
 * letter is highlighted while the finger is down. choose() lets other code highlight a letter when
 * no touch is in progress. onDraw paints each letter centred in its slot, the chosen one in the
 * selected colour and bold, and dims the whole bar while touched.
 */
package com.valsalin.hoocharge.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valsalin.hoocharge.common.util.UIHelper;

import java.util.Arrays;
import java.util.List;

/**
 * 自定义侧边字母导航
 */
public class SideBar extends View {
    /**
     * Without a listener, touches never change the selection, since both touch paths check it
     * before selecting.
     */
    private OnLetterChangedListener letterListener;
    private List<String> letterList;
    /**
     * -1 means no letter is highlighted; it is reset to -1 when the finger lifts.
     */
    private int chosenIndex = -1; // 选择的数据的索引
    private Paint paint = new Paint();
    private boolean touching = false; // 是否被按下

    private int letterSize = UIHelper.convertDpToPxInt(getContext(), 10);

    /**
     * When false, the trailing "#" slot cannot be picked by touch; choose() can still highlight
     * it.
     */
    private boolean canChooseWell = false;

    /**
     * 半透明背景色
     */
    private int overlayColor = Color.parseColor("#40000000");
    /**
     * 文字被点击时的颜色
     */
    private int selectedColor = Color.parseColor("#E95412");

    /**
     * 未被点击时的颜色
     */
    private int normalColor = Color.parseColor("#656565");


    public interface OnLetterChangedListener {
        void onLetterChanged(String str);
    }

    public final static String[] letters = new String[] {
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"
    };

    /**
     * Wraps the shared letters array as a fixed-size list so choose() can look a letter up with
     * indexOf.
     */
    private void initLetters() {
        this.letterList = Arrays.asList(letters);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLetters();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLetters();
    }

    public SideBar(Context context) {
        super(context);
        initLetters();

    }

    /**
     * 选择
     *
     * @param letterText
     */
    public void choose(String letterText) {
        // Ignored during a touch so outside updates do not fight the finger; a letter not in the
        // list gives -1, which clears the highlight.
        if(touching || letterText == null) return;

        chosenIndex = letterList.indexOf(letterText);
        postInvalidate();
    }

    public boolean getCanChooseWell() {
        return canChooseWell;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        final int action = event.getAction();
        final float y = event.getY(); // 点击y坐标
        final int oldChoose = chosenIndex;
        final OnLetterChangedListener listener = letterListener;
        // Maps y to a slot by proportion: with height 540, y = 100 gives 100 / 540 * 27 = 5.0,
        // index 5, "F". A y above the top or at the bottom gives an index outside the range and is
        // ignored below.
        final int touchedIndex = (int) (y / getHeight() * letters.length); // 点击y坐标所占总高度的比例*letters数组的长度就等于点击letters中的个数.
        int length = letters.length;
        // Shrinks the pickable range to exclude the last entry, "#".
        if(!canChooseWell) {
            length = letters.length - 1;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 按下时背景变色，记录down点
                touching = true;

                // The listener is told only when the slot differs from the current one, so small
                // moves inside a slot do not repeat the callback.
                if (oldChoose != touchedIndex && listener != null) {
                    if (touchedIndex >= 0 && touchedIndex < length) {
                        listener.onLetterChanged(letters[touchedIndex]);
                        chosenIndex = touchedIndex;
                        invalidate();
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                chosenIndex = -1;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // move时间点记录
                if (oldChoose != touchedIndex && listener != null) {
                    if (touchedIndex >= 0 && touchedIndex < length) {
                        listener.onLetterChanged(letters[touchedIndex]);
                        chosenIndex = touchedIndex;
                        invalidate();
                    }
                }
                break;
            default:
                break;
        }
        // Consumes every event so the bar keeps receiving the whole gesture.
        return true;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 按下时覆盖原背景
        if(touching) {
            canvas.drawColor(overlayColor);
        }
        final int viewHeight = getHeight();
        final int viewWidth = getWidth();
        // Integer slot height; any remainder leaves unused space below the last letter.
        final int step = viewHeight / letters.length;

        for (int i = 0; i < letters.length; i++) {
            paint.setAntiAlias(true);
            paint.setTextSize(letterSize);

            if (i == chosenIndex){
                paint.setColor(selectedColor);
                paint.setFakeBoldText(true);
            }else {
                paint.setColor(normalColor);
            }

            // get the width of the letter
            final float xPos = viewWidth / 2 - paint.measureText(letters[i]) / 2;
            // Baseline at the bottom of slot i, so letter i sits inside the band from step * i to
            // step * (i + 1).
            canvas.drawText(letters[i], xPos,step * i + step, paint);

            // 恢复现场
            paint.reset();
        }

    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.letterListener = listener;
    }


    public void setCanChooseWell(boolean canChooseWell) {
        this.canChooseWell = canChooseWell;
    }
}
