package com.valsalin.hoocharge.widget.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pages for an AutoFlingPager. With more than one item the pager counts without end and
 * position % getRealCount() picks the item, so the banner loops; with one item or none it does not
 * scroll.
 */
public abstract class AutoFlingPagerAdapter<T> extends PagerAdapter {
    private final List<T> data = new ArrayList<>();

    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public int getRealCount() {
        return data.size();
    }

    /**
     * Height a page has below its picture, added to the banner's scaled height.
     */
    public int getExtraHeight() {
        return getItemHeight();
    }

    protected int getItemHeight() {
        return 0;
    }

    public abstract View instantiateView(Context context);

    public abstract void bindView(T item, View view, int position);

    public abstract String getTitle(int position);

    @Override
    public int getCount() {
        return data.size() > 1 ? Integer.MAX_VALUE : data.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTitle(position % data.size());
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int realPosition = position % data.size();
        View view = instantiateView(container.getContext());
        bindView(data.get(realPosition), view, realPosition);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
