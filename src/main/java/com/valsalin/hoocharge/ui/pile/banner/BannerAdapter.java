/*
 * Supplies ViewPager pages that each show one image resource id from a list, loaded by Glide into
 * a full-size, stretched ImageView. The list is held by reference, so changes made by the owner of
 * that list show up here once setData calls notifyDataSetChanged. Because getItemPosition returns
 * POSITION_NONE, the pager discards and rebuilds every page on each such change.
 */
package com.valsalin.hoocharge.ui.pile.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Held by reference, not copied; a null list yields zero pages.
     */
    private  List<Integer> imageUrls;

    public BannerAdapter(Context context, List<Integer> urls) {
        this.context = context;
        this.imageUrls = urls;
    }

    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Guards against a position past the end of the list, which leaves the page blank rather
        // than throwing.
        if(imageUrls != null && position < imageUrls.size()) {
            Integer url = imageUrls.get(position);
            Glide.with(context).load(url).into(imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if(object instanceof View) {
            container.removeView((View) object);
        }
    }

    public void setData(List<Integer> urls) {
        this.imageUrls = urls;
        notifyDataSetChanged();
    }
}
