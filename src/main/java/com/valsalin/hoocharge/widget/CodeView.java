/*
 * Verification-code input that draws six rounded boxes and fills them with the digits typed. The
 * input goes to a 1×1 child EditText with transparent text and no visible cursor, limited to
 * codeLength digits. Its text watcher copies the text into code, redraws the boxes, and calls the
 * completion listener once the length reaches codeLength. Releasing a touch anywhere on the view
 * focuses that child and asks for the soft keyboard.
 */
package com.valsalin.hoocharge.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;

import com.valsalin.hoocharge.util.ScreenUtils;

public class CodeView extends FrameLayout {
    private int codeLength = 6;
    private String code = "";
    private Paint bgPaint;
    private Paint textPaint;
    private OnCodeCompleteListener completeListener;
    private VerifyEditText inputEditText;
    
    public interface OnCodeCompleteListener {
        void onComplete(String code);
    }
    
    public CodeView(Context context) {
        super(context);
        initView(context);
    }

    public CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    // 自定义 EditText，拦截删除键，每次删除最后一位
    private static class VerifyEditText extends AppCompatEditText {
        public VerifyEditText(Context context) {
            super(context);
        }

        @Override
        public boolean onKeyPreIme(int keyCode, KeyEvent event) {
            // 处理 KEYCODE_DEL
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (length() > 0) {
                    setText(getText().delete(length() - 1, length()));
                    setSelection(length());
                }
                return true;
            }
            return super.onKeyPreIme(keyCode, event);
        }
    }
    
    private void initView(Context context) {
        setWillNotDraw(false);
        
        // 设置点击事件，点击整个CodeView区域都能获取焦点
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        
        // 初始化画笔
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(Color.parseColor("#F7F7F8"));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#111111"));
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        
        // 创建输入框（隐藏，只用于接收输入）
        inputEditText = new VerifyEditText(context);
        inputEditText.setBackgroundColor(Color.TRANSPARENT);
        inputEditText.setTextColor(Color.TRANSPARENT);
        inputEditText.setCursorVisible(false);
        inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER); // 只允许数字输入
        // The length filter also applies to setText, so setCode cannot put more than codeLength
        // characters into the box.
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
        
        // The input box is kept at 1×1 px; it still takes focus and input, but it covers none of
        // the drawn boxes.
        LayoutParams params = new LayoutParams(1, 1);
        addView(inputEditText, params);

        
        // 设置输入监听
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                code = s.toString();
                invalidate();
                // The completion listener fires on every change that leaves exactly codeLength
                // characters, so a repeated edit back to full length fires it again.
                if (code.length() == codeLength && completeListener != null) {
                    completeListener.onComplete(code);
                }
            }
            
            @Override
            public void afterTextChanged(Editable s) {}
        });
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showKeyboard();
        }
        // Returning true for every event keeps the whole gesture routed here, so ACTION_UP arrives
        // and opens the keyboard.
        return true;
    }
    
    private void showKeyboard() {
        inputEditText.requestFocus();

        // 使用 postDelayed 确保 EditText 已经获得焦点后再显示键盘
        inputEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(inputEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 100);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Used when the height is not EXACTLY. The width is always taken from the spec size,
        // whatever its mode.
        int height = 120; // 120px 高度
        
        // 高度为EXACTLY模式时使用给定高度，否则使用默认高度
        height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY 
            ? MeasureSpec.getSize(heightMeasureSpec) 
            : height;
            
        setMeasuredDimension(width, height);
        
        // 隐藏输入框的测量（它不参与绘制，但需要有效尺寸）
        inputEditText.measure(
            MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY)
        );
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        int width = getWidth();
        int height = getHeight();
        
        // 计算每个验证码框的宽度和间距
        float spacing = ScreenUtils.dip2px(getContext(), 8);
        // The 6 boxes and 5 gaps fill the whole width, which matches codeLength 6. Example: 1080
        // px with 24 px gaps gives (1080 − 120) / 6 = 160 px boxes at x = 0, 184, … 920.
        float boxWidth = (width - spacing * 5) / 6;
        float boxHeight = ScreenUtils.dip2px(getContext(), 48);
        
        // 计算起始位置（使验证码框垂直居中）
        float startY = (height - boxHeight) / 2;
        
        // 绘制6个验证码框
        for (int i = 0; i < codeLength; i++) {
            float left = i * (boxWidth + spacing);
            float top = startY;
            float right = left + boxWidth;
            float bottom = top + boxHeight;
            
            // 绘制圆角矩形背景
            RectF rect = new RectF(left, top, right, bottom);

            canvas.drawRoundRect(rect, 5, 5, bgPaint);

            // 绘制数字
            if (i < code.length()) {
                String digit = String.valueOf(code.charAt(i));
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                // Ascent is negative, so subtracting half of ascent plus descent puts the glyphs'
                // visual middle on the box center line.
                float textY = rect.centerY() - (fontMetrics.ascent + fontMetrics.descent) / 2;
                canvas.drawText(digit, rect.centerX(), textY, textPaint);
            }
        }
    }
    
    public void setOnCodeCompleteListener(OnCodeCompleteListener listener) {
        this.completeListener = listener;
    }
    
    public String getCode() {
        return code;
    }
    
    public void setCode(String code) {
        if (code == null) {
            code = "";
        }
        // Goes through the EditText so the text watcher updates code, redraws, and may fire the
        // completion listener.
        inputEditText.setText(code);
        // Moving the cursor to the end makes the next typed digit append.
        inputEditText.setSelection(inputEditText.length());
    }
    
    public void clear() {
        inputEditText.setText("");
    }

    public void focus() {
        inputEditText.requestFocus();
        // 立即显示键盘
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Unlike showKeyboard, this asks for the keyboard at once, right after requesting focus.
        imm.showSoftInput(inputEditText, InputMethodManager.SHOW_IMPLICIT);
    }
}
