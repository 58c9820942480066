package com.valsalin.hoocharge;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.ui.BaseActivity;
import com.valsalin.hoocharge.viewmodel.BaseVm;

/**
 * Activity drawn under a transparent system status bar, with a view of the bar's height above its
 * content that gives the bar its colour. setContentView adds that view, applies
 * getStateBarBackgroundColor()/isStateBarTvBlack() and then calls onContentViewSet().
 */
public abstract class BaseStatusBarActivity extends BaseActivity<ViewDataBinding, BaseVm> {
    private View statusBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        statusBarView = new View(this);
        int heightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = heightId > 0 ? getResources().getDimensionPixelSize(heightId) : 0;
        root.addView(statusBarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        View content = LayoutInflater.from(this).inflate(layoutResID, root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
        setupStatusBar(isStateBarTvBlack(), getStateBarBackgroundColor());
        onContentViewSet();
    }

    /**
     * Called once the content view is set; the views of the layout can be looked up here.
     */
    protected void onContentViewSet() {
    }

    /**
     * Colour behind the status bar.
     */
    public int getStateBarBackgroundColor() {
        return Color.WHITE;
    }

    /**
     * Whether the status bar's text and icons are dark (for a light background).
     */
    public boolean isStateBarTvBlack() {
        return true;
    }

    /**
     * Shows (VISIBLE) or removes (GONE) the coloured view under the status bar; without it the
     * content reaches the top of the screen.
     */
    public void setStatusBarVisibility(int visibility) {
        if (statusBarView != null) {
            statusBarView.setVisibility(visibility);
        }
    }

    public void setupStatusBar(boolean tvBlack, int backgroundColor) {
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(backgroundColor);
        }
        setStatusBarDarkMode(tvBlack);
    }

    /**
     * Dark status bar text and icons when dark is true, light ones otherwise.
     */
    public void setStatusBarDarkMode(boolean dark) {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }
}
