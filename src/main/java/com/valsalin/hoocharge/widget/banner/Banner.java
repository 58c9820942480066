/*
 * Combines an AutoFlingPager with a GalleryIndicator into an auto-rotating banner. setAdapter
 * attaches the adapter along with a data observer that shows and sizes the indicator from the real
 * item count. The page listener folds each selected position onto that count to move the
 * indicator. setScale sets the pager height from its measured width just before the next draw.
 * start runs rotation only for more than one real item.
 */
package com.valsalin.hoocharge.widget.banner;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.util.ScreenUtils;

/**
 * 带指示器的自动滚动ViewPager广告头部，可以单独使用作为静态头部
 * 请给该组件设置宽度，设置高度会被按照比例scale重新计算高度
 */
public class Banner extends LinearLayout {

    private AutoFlingPager pager;
    private GalleryIndicator indicator;
    private AutoFlingPagerAdapter<?> adapter;

    /**
     * The ratio is stored so that a scale set before the adapter can be applied when setAdapter
     * runs; it stays null until setScale is called.
     */
    private Float scale;

    public Banner(Context context) {
        super(context);
        initView(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private ViewPager.OnPageChangeListener createPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (adapter != null) {
                    // The modulo folds the pager position onto the real items; for example,
                    // position 7 with 3 real items selects dot 1.
                    position = position % adapter.getRealCount();
                    indicator.setSeletion(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // On API level 10 and below, the parent is asked not to intercept touches on every
                // scroll callback, not only while dragging.
                if (Build.VERSION.SDK_INT <= 10) {
                    pager.getParent().requestDisallowInterceptTouchEvent(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    pager.getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        };
    }

    private void initView(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_banner, this, true);
        pager = (AutoFlingPager) findViewById(R.id.pager);
        pager.setOnPageChangeListener(createPageChangeListener());

        // Page changes animate over 1000 ms instead of the scroller's own default.
        pager.setDuration(1000);
        indicator = (GalleryIndicator) findViewById(R.id.indicator);
    }

    public ViewPager getViewPager() {
        return pager;
    }

    public void setAdapter(AutoFlingPagerAdapter<?> adapter) {
        this.adapter = adapter;
        pager.setAdapter(adapter);
        adapter.registerDataSetObserver(new DataSetObserver() {

            @Override
            public void onChanged() {
                // The indicator is hidden for zero or one real item, and its count is updated in
                // every case.
                if (Banner.this.adapter.getRealCount() <= 1) {
                    indicator.setVisibility(View.GONE);
                } else {
                    indicator.setVisibility(View.VISIBLE);
                }
                indicator.setCount(Banner.this.adapter.getRealCount());
            }
        });
        // Reapplies a scale that setScale stored while no adapter was set.
        if (this.adapter != null && this.scale != null) {
            setScale(this.scale);
        }
    }

    public void setDuration(int millisecond) {
        pager.setDuration(millisecond);
    }

    public void setIndicatorDrawable(int dotSize, int selectedRes, int unselectRes) {
        if (indicator != null) {
            indicator.setDrawable(dotSize, selectedRes, unselectRes);
        }
    }

    @Override
    public void setOnClickListener(final OnClickListener l) {
        pager.setOnClickListener(l);
    }

    /**
     * Banner组件宽度的百分比例，必须在组件宽度确定的情况下方法才可以生效
     */
    public void setScale(final float scale) {
        this.scale = scale;
        // Without an adapter only the ratio is stored, and setAdapter applies it later.
        if (adapter == null) {
            return;
        }
        ViewTreeObserver vto = pager.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself, so it runs once per setScale call.
                pager.getViewTreeObserver().removeOnPreDrawListener(this);
                int width = pager.getMeasuredWidth();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pager.getLayoutParams();
                lp.width = width;
                // For example, a width of 1080 px and a scale of 0.5 give a pager height of 540
                // plus the adapter's extra height.
                lp.height = (int) (scale * width) + adapter.getExtraHeight();
                pager.setLayoutParams(lp);

                RelativeLayout.LayoutParams clp = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
                // This puts the indicator's top edge 10 dp above the scaled height, ignoring the
                // adapter's extra height.
                clp.topMargin = (int) (width * scale) - ScreenUtils.dip2px(getContext(), 10.0F);
                indicator.setLayoutParams(clp);
                // Returning false cancels this draw pass, so the next pass uses the new layout
                // params.
                return false;
            }
        });
    }

    public void start() {
        // A single item never rotates.
        if (this.adapter != null && this.adapter.getRealCount() > 1) {
            pager.start();
        }
    }

    public void stop() {
        pager.stop();
    }
}
