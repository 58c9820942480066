/*
 * Inflates the shared title-bar layout into this LinearLayout. From its XML attributes it decides
 * whether to show a back button and what title to show. The back button closes the hosting
 * Activity when the context is one; setTitle changes the title text after creation.
 */
package com.valsalin.hoocharge.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsalin.hoocharge.R;

public class TitleBar extends LinearLayout {

    public TitleBar(Context context) {
        this(context,null);
    }


    public TitleBar(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.common_title_bar, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0);
        // Styleable index 0 is read as the back-button flag and defaults to true; index 1 is read
        // as the title.
        boolean showBack=typedArray.getBoolean(0, true);
        String title=typedArray.getString(1);
        // Recycled only after both values are read, since the array cannot be used afterwards.
        typedArray.recycle();
        ImageView iv = findViewById(R.id.common_title_bar_back);
        TextView tv = findViewById(R.id.common_title_bar_title);
        if (showBack) {
            iv.setVisibility(VISIBLE);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Does nothing when the view was built with a non-Activity context, such as a
                    // wrapped one.
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            });
        } else {
            iv.setVisibility(GONE);
        }
        // An empty or missing title keeps whatever text the inflated layout already has.
        if (!TextUtils.isEmpty(title)) {
            tv.setText(title);
        }
    }

    public void setTitle(String title) {
        // Looked up each call, since the view keeps no reference to the title TextView.
        TextView tv = findViewById(R.id.common_title_bar_title);
        tv.setText(title);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
}
