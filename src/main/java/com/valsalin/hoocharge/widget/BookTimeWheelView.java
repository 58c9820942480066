/*
 * Turns a ScrollView into a wheel picker: a vertical column of 50dp text rows, padded with offset
 * blank rows at each end so that the first and last real items can reach the middle row. After the
 * finger lifts, scrollerTask polls the scroll position every 50 ms until it stops changing. It
 * then snaps to the nearest row, enlarges and bolds the selected row, and notifies the listener.
 * Call setOffset before setItems, because the padding and the visible row count (2 × offset + 1)
 * are computed from offset when the items are set.
 */
package com.valsalin.hoocharge.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BookTimeWheelView extends ScrollView {
    public static final String TAG = BookTimeWheelView.class.getSimpleName();
    /**
     * Holds the padded list, so indices into it include the leading blank rows.
     */
    List<String> items;

    private Context context;
    private LinearLayout container;
    int scrollCheckInterval = 50;

    public static final int OFF_SET_DEFAULT = 1;
    int offset = OFF_SET_DEFAULT; // 偏移量（需要在最前面和最后面补全）
    int visibleCount;
    /**
     * Index into the padded items of the middle row; getSeletedIndex subtracts offset to give the
     * caller's index.
     */
    int selectedIndex = 1;
    private OnWheelViewListener onWheelViewListener;
    Runnable scrollerTask;
    int lastScrollY;
    int itemHeight = 0;

    public BookTimeWheelView(Context context) {
        super(context);
        initView(context);
    }

    public BookTimeWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookTimeWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Builds one row. The first call also fixes itemHeight and sizes this view to visibleCount
     * rows, for example 3 × 50dp when offset is 1. That needs existing LinearLayout.LayoutParams,
     * so the view must sit in a LinearLayout, and later setItems calls do not resize it.
     */
    private TextView createItemView(final String item) {
        TextView itemView = new TextView(context);


        itemView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(50)));
        itemView.setSingleLine(true);



        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);


        itemView.setText(item);
        itemView.setGravity(Gravity.CENTER);

        itemView.setTextColor(Color.parseColor("#FFB0B0B5"));
        // 设置TextView的内边距，如果需要调整文本与边框的距离，可以在这里进行设置
        itemView.setPadding(0, 0, 0, 0);

        if (itemHeight == 0) {
            itemHeight = dpToPx(50);
            container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight * visibleCount));
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
            setLayoutParams(new LinearLayout.LayoutParams(lp.width, itemHeight * visibleCount));
        }

        return itemView;
    }

    private int dpToPx(float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 50dp at density 2.75 gives 137.5 + 0.5, which
        // truncates to 138.
        return (int) (dp * density + 0.5f);
    }

    private void initView(Context context) {
        this.context = context;
        this.setVerticalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        this.addView(container);

        // Compares the current scroll with the one sampled a check earlier and treats no change as
        // stopped. It then rounds to the nearest row. With itemHeight 150, offset 1 and
        // lastScrollY 400, remainder 100 is over 75, so it scrolls to 450 and selects padded index
        // 2 + 1 + 1 = 4, which is real index 3. itemHeight must be nonzero, so items must be set
        // first.
        scrollerTask = new Runnable() {

            public void run() {

                int newY = getScrollY();
                if (lastScrollY - newY == 0) { // stopped
                    final int remainder = lastScrollY % itemHeight;
                    final int divided = lastScrollY / itemHeight;
                    if (remainder == 0) {
                        selectedIndex = divided + offset;
                        updateSelection();
                    } else {
                        if (remainder > itemHeight / 2) {
                            BookTimeWheelView.this.post(new Runnable() {
                                @Override
                                public void run() {
                                    smoothScrollTo(0, lastScrollY - remainder + itemHeight);
                                    selectedIndex = divided + offset + 1;
                                    updateSelection();
                                }
                            });

                        } else {
                            BookTimeWheelView.this.post(new Runnable() {
                                @Override
                                public void run() {
                                    smoothScrollTo(0, lastScrollY - remainder);
                                    selectedIndex = divided + offset;
                                    updateSelection();
                                }
                            });
                        }
                    }
                } else {
                    lastScrollY = getScrollY();
                    // Still moving, so it samples again after the interval.
                    postDelayed(scrollerTask, scrollCheckInterval);
                }
            }
        };
    }

    public void startScrollerTask() {

        lastScrollY = getScrollY();
        postDelayed(scrollerTask, scrollCheckInterval);
    }

    private void refreshItems() {
        container.removeAllViews();

        // Computed before any rows are built, since createItemView sizes the view from it.
        visibleCount = offset * 2 + 1;

        for (String item : items) {
            container.addView(createItemView(item));
        }
    }

    private void updateSelection() {
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView itemView = (TextView) container.getChildAt(i);

            if (i == selectedIndex) {
                itemView.setTextSize(18);
                itemView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                itemView.setTextColor(Color.parseColor("#FF111111"));


            } else {
                itemView.setTextSize(14);
                itemView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                itemView.setTextColor(Color.parseColor("#FFB0B0B5"));

            }
        }
        if (onWheelViewListener != null) {
            // Passes the padded index; callers convert it with getRealIndex.
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    @Override
    public void fling(int velocityY) {
        // Reduces fling speed to a third so a flick travels fewer rows.
        super.fling(velocityY / 3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Polling starts on release or cancel, so a fling is tracked until it stops.
            startScrollerTask();
        }
        return super.onTouchEvent(ev);
    }

    private List<String> getItems() {
        return items;
    }

    /**
     * Copies the list and adds offset blanks at each end: [A, B] with offset 1 becomes ["", A, B,
     * ""].
     */
    public void setItems(List<String> list) {
        if (null == items) {
            items = new ArrayList<>();
        }
        items.clear();
        items.addAll(list);
        // 前面和后面补全
        for (int i = 0; i < offset; i++) {
            items.add(0, "");
            items.add("");
        }

        refreshItems();
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getRealIndex(int index) {
        return index - offset;
    }

    public String getSeletedItem() {
        return items.get(selectedIndex);
    }

    public int getSeletedIndex() {
        return selectedIndex - offset;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        String message = "w: " + w + ", h: " + h + ", oldw: " + oldw + ", oldh: " + oldh;
    }

    public OnWheelViewListener getOnWheelViewListener() {
        return onWheelViewListener;
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    /**
     * Selects the real item at position without notifying the listener. Work is posted so that it
     * runs after layout; scrolling to position × itemHeight puts that item in the middle row.
     */
    public void setSeletion(final int position) {

        selectedIndex = offset + position;
        BookTimeWheelView.this.post(new Runnable() {

            @Override
            public void run() {
                smoothScrollTo(0, position * itemHeight);
                for (int i = 0; i < container.getChildCount(); i++) {
                    TextView itemView = (TextView) container.getChildAt(i);

                    if (i == selectedIndex) {
                        itemView.setTextSize(18);
                        itemView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        itemView.setTextColor(Color.parseColor("#FF111111"));

                    } else {
                        itemView.setTextSize(14);
                        itemView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        itemView.setTextColor(Color.parseColor("#FFB0B0B5"));

                    }
                }
            }

        });

    }

    /**
     * A class with a no-op method, so a listener overrides onSelected; the index it receives
     * includes the padding.
     */
    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }

    }

}
