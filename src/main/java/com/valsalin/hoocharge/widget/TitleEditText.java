/*
 * Builds a single row holding a fixed label and an editable field, created in code for each
 * constructor. init adds a one-line TextView whose text size comes from a dimension resource. It
 * then adds an EditText with a left margin that fills the rest of the row.
 */
package com.valsalin.hoocharge.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.util.UIHelper;

public class TitleEditText extends LinearLayout {

    private TextView titleView;
    private EditText editText;

    public TitleEditText(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        titleView = new TextView(getContext());
        titleView.setSingleLine();
        titleView.setCompoundDrawablePadding(UIHelper.convertDpToPxInt(getContext(), 10));
        // getDimension returns pixels, so the unit is set to pixels to avoid scaling the size
        // twice.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_big));
        addView(titleView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        editText = new EditText(getContext());
        // MATCH_PARENT in a horizontal LinearLayout after a wrap-content label makes the field
        // take the remaining width and the full height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.leftMargin = UIHelper.convertDpToPxInt(getContext(), 20f);
        addView(editText,lp);
    }

    public TitleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
