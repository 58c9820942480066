/*
 * Binds advertisement beans into plain image pages of the auto-flinging pager. The page height is
 * left to the base adapter. Each page loads the ad image when its URL is not blank, and tapping
 * the image passes the ad to AdUtils.clickAd. On success, the adapter tracks an ad-click analytics
 * event of type "banner" and reports the charge route.
 */
package com.valsalin.hoocharge.widget.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.ImageHelper;
import com.valsalin.hoocharge.entity.AdEntity;
import com.valsalin.hoocharge.support.zhuge.ZhugeEvent;
import com.valsalin.hoocharge.support.zhuge.ZhugeUtils;
import com.valsalin.hoocharge.util.AdUtils;
import com.valsalin.hoocharge.util.StringUtils;

import org.json.JSONObject;

/**
 * 广告列表轮播adapter
 */
public class SimpleBannerAdapter extends AutoFlingPagerAdapter<AdEntity.CommonBean> {
    @Override
    public View instantiateView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.view_banner_item, null);
    }

    @Override
    public void bindView(final AdEntity.CommonBean bean, View view, final int position) {
        final ImageView bannerImage = view.findViewById(R.id.banner_iv);
        bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        bannerImage.setClickable(true);
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null bean makes the tap do nothing, and it also leaves the image unloaded.
                if (bean != null) {
                    boolean res = AdUtils.clickAd(v.getContext(), bean.getJumpMode(), bean.getLink(), bean.getExtra());
                    // Analytics are sent only when AdUtils.clickAd reports success.
                    if (res) {
                        //统计广告点击数据
                        JSONObject jsonObject = new JSONObject();
                        // A failing put is ignored, so the event goes out with whatever fields
                        // were added. The order is one-based, so position 2 is reported as 3.
                        try {
                            jsonObject.put("广告位的名称", bean.getEvent());
                            jsonObject.put("活动ID", bean.getActivityId());
                            jsonObject.put("广告位链接地址", bean.getLink());
                            jsonObject.put("广告位顺序", position + 1);
                            jsonObject.put("广告位类型", "banner");
                        } catch (Exception ignored) {
                        }
                        ZhugeUtils.track(ZhugeEvent.AD_CLICK.eventName, jsonObject);
                        ZhugeUtils.reportChargeRoute("广告页");
                    }
                }
            }
        });
        String imgUrl = (bean == null ? null : bean.getImg());
        if (!StringUtils.isBlank(imgUrl)) {
            ImageHelper.displayImage(bannerImage, imgUrl);
        }
    }

    @Override
    public String getTitle(int position) {
        // Banner pages carry no titles, so every position returns the empty string.
        return "";
    }
}
