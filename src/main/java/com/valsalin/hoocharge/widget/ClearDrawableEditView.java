/*
 * EditText that shows a clear icon in the right drawable slot while it contains text, and empties
 * the field when a touch is released over that icon. It registers itself as its own focus listener
 * and text watcher, and forwards those events to the listeners set through the *Custom setters. A
 * touch listener passed to setOnTouchListener is stored and called from onTouchEvent. When one is
 * set, its result is returned and the normal EditText touch handling is skipped.
 */
package com.valsalin.hoocharge.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.util.UIHelper;

public class ClearDrawableEditView extends EditText implements View.OnFocusChangeListener, TextWatcher {
    /**
     *删除按钮的引用 
     */
    private Drawable clearIcon;
    /**
     * 左边的图片 
     */
    private Drawable leftDrawable;
    /**
     * 焦点改变的监听器 
     */
    private View.OnFocusChangeListener focusListener = null;

    /**
     * 输入框的内容改变的监听器 
     */
    private TextWatcher textWatcher = null;

    /**
     * 触摸监听器
     */
    private View.OnTouchListener touchListener;
    private OnClearListener clearListener;

    public ClearDrawableEditView(Context context) {
        this(context, null);

    }

    public ClearDrawableEditView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }



    public ClearDrawableEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        //获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.HooClearEditViewStyleable);
        //获取EditText的DrawableRight
        Drawable[] dra = getCompoundDrawables();
        // Compound drawables are ordered left, top, right, bottom, so index 2 is a right drawable
        // given in XML. If there is none, a default icon is used.
        clearIcon = dra[2];

        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.input_delete_icon);
        }
        //设置图片的大小
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        //获取自定义的属性值
        typedArray.getResourceId(0,0);
        // The icon is kept in clearIcon and then hidden below, so the field starts without it
        // until text is entered.
        typedArray.recycle();
        //设置图标（更新图片）
        updateCompoundDrawables(false,null);
        //添加焦点改变事件的监听
        this.setOnFocusChangeListener(this);
        //添加text改变的监听
        this.addTextChangedListener(this);

        // Only an unset right padding is replaced, with 10 dp, so the icon does not touch the
        // edge; a padding given in XML is kept.
        if (getPaddingRight()==0){
            int padding = UIHelper.convertDpToPxInt(getContext(),10);
            setPadding(getPaddingLeft(),getPaddingTop(),padding,getPaddingBottom());
        }
    }

    public static Animation shakeAnimation(int counts) {
        // Moves 10 px right and back; CycleInterpolator repeats that counts times within the 1000
        // ms duration.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }


    /**
     * 隐藏和显示删除图标
     * @param show
     */
    protected void updateCompoundDrawables(boolean show,Drawable drawable) {
        // Starts from the current drawables so the top and bottom slots are kept. The left slot is
        // replaced only when a non-null drawable is passed.
        Drawable[] drawables = getCompoundDrawables();
        Drawable rightDrawable = null;
        if(show) {
            rightDrawable = clearIcon;
        }
        drawables[2] = rightDrawable;
        if (drawable!=null){
            drawables[0] = drawable;
        }
        // Every drawable here is reset to its intrinsic bounds.
        this.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * 为此输入框添设置Focus改变事件的处理
     *
     * @param focusListener
     */
    public void setOnFocusChangeListenerCustom(View.OnFocusChangeListener focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (this.textWatcher != null) {
            textWatcher.afterTextChanged(s);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (this.textWatcher != null) {
            textWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    public void hideClearDrawable() {
        // Passing leftDrawable leaves the left slot unchanged whenever that field is null.
        updateCompoundDrawables(false,leftDrawable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first makes sure the view is registered as its own watcher only once, however
        // many times it is attached.
        this.removeTextChangedListener(this);
        this.addTextChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes this view's own watcher, added in initView and again on each attach.
        this.removeTextChangedListener(this);
        super.onDetachedFromWindow();
    }

    /**
     * 当控件获取Focus或者失去焦点的时候调用
     *
     */
    @Override
    public void onFocusChange(View v, boolean isFocus) {
        if (this.focusListener != null) {
            focusListener.onFocusChange(v, isFocus);
        }
    }

    /**
     *文本改变
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //如果是输入，将删除图标显示出来
        if (s != null && s.length() > 0) {
            // Shows the icon for any non-empty text, including text set in code, and hides it when
            // the field becomes empty.
            updateCompoundDrawables(true,null);
        } else  {
            //否则就将删除图标隐藏
            updateCompoundDrawables(false,null);
        }
        if (this.textWatcher != null) {
            textWatcher.onTextChanged(s, start, before, count);
        }
    }

    /**
     * 处理Touch事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {//手指抬起
            // The icon counts as visible when the right slot is non-null; updateCompoundDrawables
            // puts the icon there or clears it.
            if ( getCompoundDrawables()[2] != null) {//删除图标正在显示
                //获取点击的坐标，是否在删除图标的位置中
                boolean isInnerWidth = (event.getX() > (this.getWidth() - this.getTotalPaddingRight()))
                        && (event.getX() < ((this.getWidth() - this.getPaddingRight())));
                // The hit strip runs from the start of the right total padding (icon plus drawable
                // padding) to the inner edge of the plain right padding; only x is checked, so any
                // height in that strip counts.
                if (isInnerWidth) {
                    this.setText("");
                    if (clearListener!=null){
                        clearListener.onClear();
                    }
                }
            }
        }
        // When a touch listener is set, its return value replaces super.onTouchEvent, so the
        // default cursor and focus handling does not run.
        if (touchListener != null) {
            return touchListener.onTouch(this, event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置文本的输入框的改变事件
     *
     * @param watcher
     */
    public void setTextWatcherCustom(TextWatcher watcher) {
        this.textWatcher = watcher;
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        // Overrides the View mechanism: the listener is only stored here and called from
        // onTouchEvent.
        this.touchListener=onTouchListener;
    }

    public void setShakeAnimation() {
        this.setAnimation(shakeAnimation(5));
    }

    /**
     * 删除图片
     */
    public void showClearDrawable() {
        //显示删除图标
        updateCompoundDrawables(true,null);
    }

    public void setOnClearListener(OnClearListener clearListener) {
        this.clearListener = clearListener;
    }

    public interface OnClearListener {
        void onClear();
    }
}
