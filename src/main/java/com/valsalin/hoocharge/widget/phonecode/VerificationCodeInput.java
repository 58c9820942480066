package com.valsalin.hoocharge.widget.phonecode;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Field for the 6-digit code sent by SMS: digits only, at most 6.
 */
public class VerificationCodeInput extends EditText {
    private static final int CODE_LENGTH = 6;

    public VerificationCodeInput(Context context) {
        this(context, null);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
    }

    public String getCode() {
        return getText().toString();
    }

    /**
     * Whether all 6 digits are typed.
     */
    public boolean isFull() {
        return getText().length() == CODE_LENGTH;
    }
}
