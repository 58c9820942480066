/*
 * Applies a custom typeface, loaded from a font asset path given in XML, to a TextView. The two
 * constructors that take attributes call init after super; init reads the first styleable
 * attribute as an asset path and sets the typeface if it loads. The context-only constructor keeps
 * the default font.
 */
package com.valsalin.hoocharge.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.valsalin.hoocharge.R;

/**
 * @class describe 自定义字体样式TextView
 */
public class CustomerTextView extends AppCompatTextView {

    public CustomerTextView(Context context) {
        super(context);
    }

    public void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CustomerTextView, defStyle, 0);

        // An empty or missing path returns early, so the array is recycled here because the
        // recycle at the end is skipped.
        String fontPath = a.getString(0);
        if (TextUtils.isEmpty(fontPath)) {
            a.recycle();
            return;
        }

        // Any failure to create the typeface, such as a missing asset, is swallowed, and the view
        // keeps its current typeface.
        try {
            // load the font from assets
            Typeface font = Typeface.createFromAsset(getContext().getAssets(),
                    fontPath);
            setTypeface(font);
        } catch (Exception e) {
        }
        a.recycle();
    }

    public CustomerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CustomerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

}
