/*
 * Collects a code typed into six EditText boxes and passes their joined text to an
 * InputCompleteCallBack. Any text change in any box runs focus(), which focuses the first empty
 * box and raises the keyboard, or calls the callback once no box is empty. A delete press on any
 * box clears the last non-empty box. That clearing fires the same watcher, so focus follows it
 * back.
 */
package com.valsalin.hoocharge.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valsalin.hoocharge.R;

/**
 * 验证码输入视图
 */
public class VerifyCodeView extends LinearLayout {

    private EditText firstInput;
    private EditText secondInput;
    private EditText thirdInput;
    private EditText fourthInput;
    private EditText fifthInput;
    private EditText sixthInput;
    /**
     * Must be set before all six boxes are filled, since focus() calls it without a null check.
     */
    private InputCompleteCallBack callback;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The lookups must follow inflate, and initialize() must follow them because focus() reads
     * every box.
     */
    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_verify_code, this);
        firstInput = (EditText) findViewById(R.id.et_one);
        secondInput = (EditText) findViewById(R.id.et_two);
        thirdInput = (EditText) findViewById(R.id.et_three);
        fourthInput = (EditText) findViewById(R.id.et_four);
        fifthInput = (EditText) findViewById(R.id.et_five);
        sixthInput = (EditText) findViewById(R.id.et_six);
        initialize();
    }

    /**
     * 清除最后的输入
     */
    private void clearLastInput() {
        // Checks from sixth to first, so one call clears only the last non-empty box, and a box
        // holding only spaces counts as empty. The setText fires the watcher, which moves focus to
        // the first empty box.
        if (!TextUtils.isEmpty(sixthInput.getText().toString().trim())) {
            sixthInput.setText("");
        } else if (!TextUtils.isEmpty(fifthInput.getText().toString().trim())) {
            fifthInput.setText("");
        } else if (!TextUtils.isEmpty(fourthInput.getText().toString().trim())) {
            fourthInput.setText("");
        } else if (!TextUtils.isEmpty(thirdInput.getText().toString().trim())) {
            thirdInput.setText("");
        } else if (!TextUtils.isEmpty(secondInput.getText().toString().trim())) {
            secondInput.setText("");
        } else if (!TextUtils.isEmpty(firstInput.getText().toString().trim())) {
            firstInput.setText("");
        }
    }

    /**
     * 视图初始化
     */
    private void initialize() {
        focus();
        bindListeners();
    }

    /**
     * 显示软键盘
     *
     * @param editText 弹出软键盘的文本框
     */
    private void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * One watcher and one key listener are shared by all six boxes, so both act on the whole row
     * rather than on the box that fired.
     */
    private void bindListeners() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also fires for the setText calls in clearInput and clearLastInput, so focus and
                // the callback track programmatic changes as well as typing.
                focus();
            }
        };
        firstInput.addTextChangedListener(textWatcher);
        secondInput.addTextChangedListener(textWatcher);
        thirdInput.addTextChangedListener(textWatcher);
        fourthInput.addTextChangedListener(textWatcher);
        fifthInput.addTextChangedListener(textWatcher);
        sixthInput.addTextChangedListener(textWatcher);

        OnKeyListener keyListener = new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of delete is handled; returning true consumes it so the
                // focused box does not also delete its own text.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    clearLastInput();
                    return true;
                }
                return false;
            }
        };
        firstInput.setOnKeyListener(keyListener);
        secondInput.setOnKeyListener(keyListener);
        thirdInput.setOnKeyListener(keyListener);
        fourthInput.setOnKeyListener(keyListener);
        fifthInput.setOnKeyListener(keyListener);
        sixthInput.setOnKeyListener(keyListener);
    }

    /**
     * 清除所有输入
     */
    public void clearInput() {
        firstInput.setText("");
        secondInput.setText("");
        thirdInput.setText("");
        fourthInput.setText("");
        fifthInput.setText("");
        sixthInput.setText("");
    }

    /**
     * 获取到焦点
     */
    public void focus() {
        // Example: with boxes 1, 2, empty, 4, empty, empty, focus goes to the third box, because
        // the scan stops at the first empty box whatever follows it.
        String first = firstInput.getText().toString().trim();
        if (TextUtils.isEmpty(first)) {
            firstInput.requestFocus();
            showKeyboard(firstInput);
            return;
        }
        String second = secondInput.getText().toString().trim();
        if (TextUtils.isEmpty(second)) {
            secondInput.requestFocus();
            showKeyboard(secondInput);
            return;
        }
        String third = thirdInput.getText().toString().trim();
        if (TextUtils.isEmpty(third)) {
            thirdInput.requestFocus();
            showKeyboard(thirdInput);
            return;
        }
        String four = fourthInput.getText().toString().trim();
        if (TextUtils.isEmpty(four)) {
            fourthInput.requestFocus();
            showKeyboard(fourthInput);
            return;
        }
        String five = fifthInput.getText().toString().trim();
        if (TextUtils.isEmpty(five)) {
            fifthInput.requestFocus();
            showKeyboard(fifthInput);
            return;
        }
        String six = sixthInput.getText().toString().trim();
        if (TextUtils.isEmpty(six)) {
            sixthInput.requestFocus();
            showKeyboard(sixthInput);
            return;
        }
        // Reached only with all six boxes non-empty after trimming; boxes holding 1 through 6 in
        // order give 123456.
        callback.onComplete(first + second + third + four + five + six);
    }

    public void setInputCompleteCallBack(InputCompleteCallBack callback) {
        this.callback = callback;
    }

    /**
     * Unlike focus(), this picks the first box even when it already holds text.
     */
    public void showFirstInput() {
        firstInput.requestFocus();
        showKeyboard(firstInput);
    }

    public interface InputCompleteCallBack {

        void onComplete(String code);

    }

}
