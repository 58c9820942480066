/*
 * Combines a ViewPager of images with an IndicatorView of bars, both inflated from one layout, and
 * keeps the two in step. The view's own imageUrls list is handed to BannerAdapter at construction
 * and is afterwards only cleared and refilled, so the adapter keeps reading that same list.
 * setImageUrls updates the bar count, notifies the adapter and re-selects the bar for the current
 * page, while the page listener moves the bar on each swipe.
 */
package com.valsalin.hoocharge.ui.pile.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.valsalin.hoocharge.R;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends FrameLayout {

    private  List<Integer> imageUrls = new ArrayList<>();

    private ViewPager viewPager;

    private IndicatorView indicatorView;

    private BannerAdapter adapter;
    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defAttr) {
        super(context, attrs, defAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_charge_failed_banner,
                this, true);
        viewPager = view.findViewById(R.id.viewPager);
        indicatorView = view.findViewById(R.id.indicatorView);
        initAdapter(context);
        // Runs once, before the first draw, when the pager's width is known, and derives the
        // height from that width: for a 628 px wide pager, 628 * 319 / 314 gives 638 px. Returning
        // false cancels that frame, so the next frame is drawn after the new height has been laid
        // out.
        viewPager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver
                .OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                viewPager.getViewTreeObserver().removeOnPreDrawListener(this);
                int width = viewPager.getMeasuredWidth();
                int height = (int) (width * 319/314f);
                LayoutParams layoutParams = (LayoutParams) viewPager.getLayoutParams();
                layoutParams.height = height;
                viewPager.setLayoutParams(layoutParams);
                return false;
            }
        });
    }

    private void initAdapter(Context context) {
        adapter = new BannerAdapter(context, imageUrls);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicatorView.setCurrentPosition(position);
            }
        });
    }

    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    public IndicatorView getIndicatorView() {
        return indicatorView;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setCurrentPosition(int position) {
        // Out-of-range positions are ignored, and so is every position while the list is empty.
        if(position >= 0 && position < imageUrls.size()) {
            viewPager.setCurrentItem(position);
        }
    }

    public void setImageUrls(Integer[] urls) {
         List<Integer> list = new ArrayList<>();
        for (Integer url : urls) {
            list.add(url);
        }
        setImageUrls(list);
    }

    public void setImageUrls(List<Integer> urls) {
        imageUrls.clear();
        if(urls != null) {
            imageUrls.addAll(urls);
        }
        indicatorView.setIndicatorCount(imageUrls.size());
        adapter.setData(imageUrls);
        // The bar is re-selected only when the pager's current item still lies inside the new
        // list.
        if(viewPager.getCurrentItem() < imageUrls.size()) {
            indicatorView.setCurrentPosition(viewPager.getCurrentItem());
        }
    }

}
