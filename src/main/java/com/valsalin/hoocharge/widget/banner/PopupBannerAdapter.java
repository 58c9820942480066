/*
 * Binds advertisement beans into 78 dp popup pages of the auto-flinging pager. Each page shows the
 * ad image and an optional row of image buttons. Tapping the image hands the ad to
 * AdUtils.clickAd. Only when that call reports success does the adapter notify the optional item
 * listener and send an ad-click analytics event with a report of the charge route. The button row
 * is built from AdUtils.getBtnList over the bean's extra data, and each button opens its entry
 * through AdUtils.clickAdBtn.
 */
package com.valsalin.hoocharge.widget.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.ImageHelper;
import com.valsalin.hoocharge.common.OnClickThrottleListener;
import com.valsalin.hoocharge.entity.AdEntity;
import com.valsalin.hoocharge.support.zhuge.ZhugeEvent;
import com.valsalin.hoocharge.support.zhuge.ZhugeUtils;
import com.valsalin.hoocharge.util.AdUtils;
import com.valsalin.hoocharge.util.ScreenUtils;
import com.valsalin.hoocharge.util.StringUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 广告列表轮播adapter
 */
public class PopupBannerAdapter extends AutoFlingPagerAdapter<AdEntity.CommonBean> {
    private OnItemClickListener itemClickListener;

    @Override
    protected int getItemHeight() {
        // The fixed page height is converted from 78 dp to pixels using the application context's
        // display metrics.
        return ScreenUtils.dip2px(AppContext.getInstance(), 78f);
    }

    @Override
    public View instantiateView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.view_banner_item_popup, null);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Receives the bean of a popup ad whose click AdUtils.clickAd reported as handled.
     */
    public interface OnItemClickListener {
        void onItemClick(AdEntity.CommonBean item);
    }

    @Override
    public void bindView(final AdEntity.CommonBean bean, View view, final int position) {
        final ImageView bannerImage = view.findViewById(R.id.banner_iv);
        bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        bannerImage.setClickable(true);
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null bean leaves the image without any click effect, and it also skips the
                // image load and the button row below.
                if (bean != null) {
                    boolean res = AdUtils.clickAd(v.getContext(), bean.getJumpMode(), bean.getLink(), bean.getExtra());
                    // The listener and the analytics event fire only on a successful click, so a
                    // failed jump is neither reported nor counted.
                    if (res) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(bean);
                        }
                        //统计广告点击数据
                        JSONObject jsonObject = new JSONObject();
                        // A failing put is ignored, so the event is still sent with whichever
                        // fields were added. The order field is one-based: position 0 is reported
                        // as 1.
                        try {
                            jsonObject.put("广告位的名称", bean.getEvent());
                            jsonObject.put("活动ID", bean.getActivityId());
                            jsonObject.put("广告位链接地址", bean.getLink());
                            jsonObject.put("广告位顺序", position + 1);
                            jsonObject.put("广告位类型", "popup");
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
        List<AdEntity.BtnExtra> btnList = (bean == null ? null : AdUtils.getBtnList(bean.getExtra()));
        // A non-null list shows the row. With two or more entries, buttons two and three show the
        // first two entries. With exactly one entry, button one shows it. An empty list leaves
        // each button's visibility as it already was.
        if (btnList != null) {
            view.findViewById(R.id.ll_btn).setVisibility(View.VISIBLE);
            ImageView ivBtnOne = view.findViewById(R.id.iv_btn_one);
            ImageView ivBtnTwo = view.findViewById(R.id.iv_btn_two);
            ImageView ivBtnThree = view.findViewById(R.id.iv_btn_three);
            if (btnList.size() >= 2) {
                ivBtnOne.setVisibility(View.GONE);
                ivBtnTwo.setVisibility(View.VISIBLE);
                ivBtnThree.setVisibility(View.VISIBLE);
                ImageHelper.displayImage(ivBtnTwo, btnList.get(0).getButtonName());
                ImageHelper.displayImage(ivBtnThree, btnList.get(1).getButtonName());
            } else if (btnList.size() >= 1) {
                ivBtnOne.setVisibility(View.VISIBLE);
                ivBtnTwo.setVisibility(View.GONE);
                ivBtnThree.setVisibility(View.GONE);
                ImageHelper.displayImage(ivBtnOne, btnList.get(0).getButtonName());
            }
            // Button one and button two both open entry 0, and button three opens entry 1. Each
            // size check keeps a tap from indexing past the list.
            ivBtnOne.setOnClickListener(new OnClickThrottleListener() {
                @Override
                protected void onThrottleClick(View view) {
                    if (btnList.size() >= 1) {
                        AdUtils.clickAdBtn(view.getContext(), btnList.get(0).getJumpMode(), btnList.get(0).getLink(), btnList.get(0).getMpJumpDetail());
                    }
                }
            });
            ivBtnTwo.setOnClickListener(new OnClickThrottleListener() {
                @Override
                protected void onThrottleClick(View view) {
                    if (btnList.size() >= 1) {
                        AdUtils.clickAdBtn(view.getContext(), btnList.get(0).getJumpMode(), btnList.get(0).getLink(), btnList.get(0).getMpJumpDetail());
                    }
                }
            });
            ivBtnThree.setOnClickListener(new OnClickThrottleListener() {
                @Override
                protected void onThrottleClick(View view) {
                    if (btnList.size() >= 2) {
                        AdUtils.clickAdBtn(view.getContext(), btnList.get(1).getJumpMode(), btnList.get(1).getLink(), btnList.get(1).getMpJumpDetail());
                    }
                }
            });
        } else {
            // INVISIBLE hides the row but keeps its space, so every page keeps the same layout
            // height.
            view.findViewById(R.id.ll_btn).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public String getTitle(int position) {
        // Pages have no titles, so every position returns the empty string.
        return "";
    }
}
