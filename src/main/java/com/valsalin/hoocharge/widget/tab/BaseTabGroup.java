package com.valsalin.hoocharge.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Vertical group holding a TabBar (@android:id/tabs). Selecting a tab shows its page through
 * onTabSelected, marks its bar item selected and tells the listener.
 */
public abstract class BaseTabGroup extends LinearLayout {
    private int currentPosition = -1;
    private TabChangedListener tabChangedListener;

    public interface TabChangedListener {
        void onTabChanged(int index);
    }

    public BaseTabGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public BaseTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public TabBar getTabWidgetBar() {
        TabBar tabBar = findViewById(android.R.id.tabs);
        if (tabBar == null) {
            tabBar = getRootView().findViewById(android.R.id.tabs);
        }
        tabBar.tabGroup = this;
        return tabBar;
    }

    public void setOnTabChangeListener(TabChangedListener listener) {
        this.tabChangedListener = listener;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Selecting the tab already shown does nothing; any other tab is shown, then the listener runs.
     */
    public void setCurrentTab(int position) {
        if (position == currentPosition) {
            return;
        }
        onTabSelected(currentPosition, position);
        currentPosition = position;
        getTabWidgetBar().setSelectedTab(position);
        if (tabChangedListener != null) {
            tabChangedListener.onTabChanged(position);
        }
    }

    /**
     * Shows the page of newPosition in place of the one of oldPosition (-1 before the first tab).
     */
    protected abstract void onTabSelected(int oldPosition, int newPosition);
}
