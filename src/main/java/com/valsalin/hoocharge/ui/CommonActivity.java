/*
 * Activity base that fills in a shared header (back button, title, right text, divider line) once
 * its layout is set. The constructor chain stores a title for BaseActivity plus optional string
 * resource ids and a back-button flag, defaulting to no ids and a visible back button. The
 * setContentView override calls applyCommonHeader after inflation, so the header views can be
 * found. The back, title and right-text views are used without a null check, so layouts must
 * contain them; the line view is optional.
 */
package com.valsalin.hoocharge.ui;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.BaseVm;

public class CommonActivity<B extends ViewDataBinding, T extends BaseVm> extends BaseActivity<B, T> {
    protected B binding2;
    protected T viewModel2;

    private boolean showBackButton;
    private Integer titleResId;
    private Integer rightTextResId;
    public CommonActivity() {
        this(null);
    }

    public CommonActivity(String title) {
        this(title, null);
    }

    public CommonActivity(String title, Integer titleResId) {
        this(title, titleResId, null);
    }

    public CommonActivity(String title, Integer titleResId, Integer rightTextResId) {
        this(title, titleResId, rightTextResId, true);
    }

    /**
     * Only the title string goes to BaseActivity; the resource ids are read later in
     * applyCommonHeader.
     */
    public CommonActivity(String title, Integer titleResId, Integer rightTextResId, boolean showBackButton) {
        super(title);
        this.titleResId = titleResId;
        this.rightTextResId = rightTextResId;
        this.showBackButton = showBackButton;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        applyCommonHeader();
    }

    private void applyCommonHeader() {
        setBackButtonVisible(showBackButton);
        // A null resource id yields an empty title text rather than keeping the layout's own text,
        // since setCommonTitle(String) turns null into "".
        setCommonTitle(titleResId == null ? null : getString(titleResId));
        setCommonRightText(rightTextResId != null ? getString(rightTextResId) : null);
        setCommonLineVisible(true);
    }

    protected void setBackButtonVisible(boolean visible) {
        View ivBack = findViewById(R.id.common_header_iv_back);
        if (visible) {
            ivBack.setVisibility(View.VISIBLE);
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back button first tries backToPreFragment and finishes the activity only
                    // when that returns false.
                    if (!backToPreFragment()) {
                        finish();
                    }
                }
            });
        }else{
            ivBack.setVisibility(View.GONE);
        }
    }

    /**
     * 显示或隐藏header中的横线
     *
     * @param visible true or false
     */
    public void setCommonLineVisible(boolean visible) {
        View lineView = findViewById(R.id.common_header_line);
        if (lineView != null) {
            // INVISIBLE keeps the line's space in the header, whereas setCommonTitleViewVisible
            // uses GONE for the whole header.
            lineView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 设置右侧文字信息
     *
     * @param rightText 文字信息
     */
    public void setCommonRightText(String rightText) {
        setCommonRightText(rightText, null);
    }


    /**
     * 设置标题
     *
     * @param title 标题资源id
     */
    public void setCommonTitle(Integer title) {
        setCommonTitle(getString(title));
    }

    /**
     * 显示或隐藏头部title
     *
     * @param isVisable true or false
     */
    public void setCommonTitleViewVisible(boolean isVisable) {
        View viewTitle = findViewById(R.id.common_header_root);
        if (isVisable) {
            viewTitle.setVisibility(View.VISIBLE);
        } else {
            viewTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右侧文字信息
     *
     * @param rightText 文字信息
     * @param listener  文字点击监听
     */
    public void setCommonRightText(String rightText, View.OnClickListener listener) {
        TextView tvRight = (TextView) findViewById(R.id.common_header_tv_right);
        tvRight.setText(rightText == null ? "" : rightText);
        // A null listener leaves any listener set earlier in place while the text still changes.
        if (listener != null) {
            tvRight.setOnClickListener(listener);
        }
    }

    /**
     * 设置标题栏文字
     *
     * @param title 标题文字
     */
    public void setCommonTitle(String title) {
        TextView tvTitle = (TextView) findViewById(R.id.common_header_tv_title);
        tvTitle.setText(title == null ? "" : title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // viewModel2 is released after BaseActivity's own onDestroy has run.
        if (viewModel2 != null) {
            viewModel2.onHostDestroyed();
            viewModel2.release();
        }
    }
}
