package com.valsalin.hoocharge.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of tab items (id @android:id/tabs inside a BaseTabGroup). Each child added gets its position
 * as an Integer tag and this bar as its click listener; a click selects that tab in the group.
 */
public class TabBar extends LinearLayout implements View.OnClickListener {
    BaseTabGroup tabGroup;

    public TabBar(Context context) {
        super(context);
    }

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setTag(indexOfChild(child));
        child.setOnClickListener(this);
    }

    public List<View> getChildViews() {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            views.add(getChildAt(i));
        }
        return views;
    }

    /**
     * Marks the item at position selected and the others not.
     */
    void setSelectedTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onClick(View v) {
        if (tabGroup != null) {
            tabGroup.setCurrentTab((int) v.getTag());
        }
    }
}
