/*
 * Shows a string as a horizontal row of one TextView per character and, on request, animates each
 * digit like an odometer wheel. setText stores the text, cancels any running rolls and rebuilds
 * the row through updateViews and updateCharView. For an animated digit, updateCharView fills its
 * view with a column "0" to the digit, one number per line. It records the line count and measured
 * height in view tags. startAnimations then uses createRollAnimator to slide each column up until
 * its last line shows, keeping each animator in the view's plain tag so it can be cancelled later.
 */
package com.valsalin.hoocharge.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsalin.hoocharge.R;

import java.util.ArrayList;
import java.util.List;

/**
 * a vertical roll number with animation
 */

public class RollTextView extends LinearLayout {
    /**
     * Used as the repeat count plus one, so a value of 1 means each roll plays once with no
     * repeats.
     */
    private static final int mRollCount = 1;
    private static final long mRollDuration = 1000;
    /**
     * Base start delay for the first roll; startAnimations adds 600 ms for each roll started
     * before it.
     */
    private static final long mInterval = 200;
    private static final String sLineSeperator = "\n";
    /**
     * Both margins are in dp; init converts them once into negative pixel right margins that pull
     * neighbouring characters closer.
     */
    private static final float sSingleDigitMargin = 1; // dp, for single digit
    private static final float sMultiDigitMargin = 5;  // dp, for multiple digits
    /**
     * One TextView per character of text, in the same order as the children of this layout; views
     * are reused across setText calls and trimmed from the end.
     */
    private List<TextView> textViews = new ArrayList<>();
    private String text;
    private LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * An UNSPECIFIED spec with size 0 lets measure report the full natural height of a multi-line
     * digit column, not a height limited by the parent.
     */
    private int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    private int textColor = Color.parseColor("#45454F");
    private int singleDigitMargin;
    private int multiDigitMargin;
    private Interpolator interpolator;

    public RollTextView(Context context) {
        super(context);
        init();
    }

    public RollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Cancels every stored roll before dropping the children, so no animator keeps moving a
     * detached view; after this textViews is empty, which onAttachedToWindow relies on.
     */
    private void clearViews() {
        for (TextView childTv : textViews) {
            ObjectAnimator tag = (ObjectAnimator) childTv.getTag();
            if (tag != null) {
                tag.cancel();
            }
        }
        removeAllViews();
        textViews.clear();
    }

    private void cancelAnimations() {
        for (TextView childTv : textViews) {
            ObjectAnimator tag = (ObjectAnimator) childTv.getTag();
            if (tag != null) {
                tag.cancel();
            }
        }
    }

    /**
     * Returns null for a view holding one character or less, because there is nothing to roll.
     * Height and line count come from the tags set by updateCharView, and the view is measured
     * again if the height tag is missing.
     */
    private ObjectAnimator createRollAnimator(TextView view) {
        if (view.getText() != null && view.getText().length() > 1) {
            Integer height = (Integer) view.getTag(R.id.charge_height);
            if (height == null || height <= 0) {
                view.measure(measureSpec, measureSpec);
                height = view.getMeasuredHeight();
            }
            Integer rollCount = (Integer) view.getTag(R.id.charge_text_length);
            if (rollCount == null || rollCount <= 0) {
                rollCount = 1;
            }

            // The column is moved up by (lines - 1) line heights so its last line lands where the
            // first was. For digit 3 the text has 4 lines; with a measured height of 100 px the
            // target is 100/4 - 100 = -75.
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0, rollCount > 1 ? ((float) height) / rollCount - height : 0);
            animator.setDuration(mRollDuration);
            animator.setRepeatCount(mRollCount - 1);
            animator.setInterpolator(interpolator);
            return animator;
        }
        return null;
    }

    private TextView createTextView() {
        TextView tv = new TextView(getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        tv.setTextColor(textColor);
        tv.setIncludeFontPadding(false);
        return tv;
    }

    /**
     * Rounds to the nearest pixel; at density 3, 1 dp gives 3.5 truncated to 3 px and 5 dp gives
     * 15.5 truncated to 15 px.
     */
    private int dpToPx(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.TOP);

        // Stored negated so they can be used directly as right margins.
        singleDigitMargin = -dpToPx(sSingleDigitMargin);
        multiDigitMargin = -dpToPx( sMultiDigitMargin);

        interpolator = new AccelerateDecelerateInterpolator();
    }

    /**
     * Reuses the view at index if one exists, else appends a new one. It sets the character (or a
     * digit column when animating), measures it and fixes the view's height to that measurement.
     * index must be within text, since one character is taken with substring.
     */
    private void updateCharView(String text, int index, boolean animate) {
        TextView view;
        if (textViews.size() - 1 < index) {
            view = createTextView();
            addView(view);
            textViews.add(view);
        } else {
            view = textViews.get(index);
            // make sure not influence the calculation of measure height
            view.setTranslationY(0);
        }

        int rollCount = 1;
        // Takes the single character at index; a character outside the range 0 to 9 is shown as
        // plain text.
        String numberStr = text.substring(index, index + 1);
        if (animate) {
            try {
                int digit = Integer.parseInt(numberStr);
                StringBuilder builder = new StringBuilder();
                // For digit 3 this builds "0\n1\n2\n3", one line per value from 0 up to the digit.
                for (int i = 0; i <= digit; i++) {
                    if (i != 0) {
                        builder.append(sLineSeperator);
                    }
                    builder.append(i);
                }

                view.setText(builder.toString());
                // Digit 0 leaves rollCount at 1 and a one-line text, so createRollAnimator later
                // skips it.
                if (digit > 0) {
                    rollCount = digit + 1;
                }
            } catch (NumberFormatException e) {
                view.setText(numberStr);
                // 不是数字造成错误
                e.printStackTrace();
            }
        } else {
            view.setText(numberStr);
        }

        // Line count and height are kept on the view for createRollAnimator, which runs after
        // layout params change below.
        view.setTag(R.id.charge_text_length, rollCount);
        view.setLayoutParams(childParams);
        // Measured with WRAP_CONTENT params first, so the height covers every line of the column,
        // not the previous fixed height.
        view.measure(measureSpec, measureSpec);
        int height = view.getMeasuredHeight();
        view.setTag(R.id.charge_height, height);

        // The child is given exactly the column's height; rolled columns get the larger negative
        // margin.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        // negative margin to tighten the spacing between digits
        int margin = (rollCount <= 1) ? singleDigitMargin : multiDigitMargin;
        lp.rightMargin = margin;
        view.setLayoutParams(lp);

    }

    /**
     * Brings the child views in line with this.text: one view per character, extra trailing views
     * cancelled and removed.
     */
    private void updateViews(boolean animate) {
        int length = this.text == null ? 0 : this.text.length();
        // Null or empty text clears the row; the animators of the dropped views are not cancelled
        // here.
        if (length == 0) {
            removeAllViews();
            textViews.clear();
            return;
        }
        for (int i = 0; i < length; i++) {
            updateCharView(this.text, i, animate);
        }
        int childCount = textViews.size();
        if (childCount > length) {
            // Walks from the end so removing by index never shifts an entry still to be visited.
            for (int i = childCount - 1; i >= length; i--) {
                TextView childTv = textViews.get(i);
                ObjectAnimator tag = (ObjectAnimator) childTv.getTag();
                if (tag != null) {
                    tag.cancel();
                }
                removeView(childTv);
                textViews.remove(childTv);
            }
        }
    }

    /**
     * Starts rolls from the rightmost character leftwards, each later than the one before, so the
     * row settles from right to left.
     */
    private void startAnimations() {
        int length = textViews.size();
        // start animate
        int count = 0;
        for (int i = length - 1; i >= 0; i--) {
            TextView childTv = textViews.get(i);
            // Single-line views (non-digits, zero, or text set without animation) get no animator
            // and keep whatever tag they already had.
            if (childTv.getText() == null || childTv.getText().length() <= 1) {
                continue;
            }
            ObjectAnimator animator = createRollAnimator(childTv);
            childTv.setTag(animator);
            if (animator != null) {
                // The nth started roll waits n * 600 + 200 ms; the third from the right starts
                // after 1400 ms.
                animator.setStartDelay(count * 600L + mInterval);
                animator.start();
                count++;
            }
        }
    }

    public String getText() {
        return text;
    }

    /**
     * onDetachedFromWindow empties textViews, so on reattach the row is rebuilt from the stored
     * text without animation.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (textViews.isEmpty()) {
            updateViews(false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        clearViews();
        super.onDetachedFromWindow();
    }

    /**
     * Cancels running rolls before updateViews reuses the views, so no old animation keeps moving
     * a view after its text changes. Passing animate false shows the characters at rest.
     */
    public void setText(String text, boolean animate) {
        this.text = text;
        cancelAnimations();
        updateViews(animate);
        if (animate) {
            startAnimations();
        }
    }
}
