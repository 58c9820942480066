/*
 * Shows an activity-link ad and a customer-service entry in one ViewFlipper, and rotates between
 * them only when the ad has both text and an image. The constructor inflates the layout and keeps
 * the flipper. Each show call rebuilds the flipper's children from scratch and reports an exposure
 * event when the ad item is added. It also wires click handlers that open the ad target through
 * AdUtils or the customer center through QiyuManager.
 */
package com.valsalin.hoocharge.widget.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.ImageHelper;
import com.valsalin.hoocharge.common.OnClickThrottleListener;
import com.valsalin.hoocharge.entity.AdEntity;
import com.valsalin.hoocharge.support.qiyu.QiyuManager;
import com.valsalin.hoocharge.support.zhuge.ZhugeEvent;
import com.valsalin.hoocharge.support.zhuge.ZhugeUtils;
import com.valsalin.hoocharge.util.AdUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdActivityLink extends RelativeLayout {

    private ViewFlipper viewFlipper;

    public AdActivityLink(Context context) {
        this(context, null);
    }

    public AdActivityLink(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdActivityLink(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_ad_activity_link, this);
        viewFlipper = rootView.findViewById(R.id.view_flip);
    }

    public void show(final AdEntity.CommonBean bean) {
        // Stopping and clearing first lets show be called repeatedly; without it each call would
        // append another ad item and another customer item.
        viewFlipper.stopFlipping();
        viewFlipper.removeAllViews();
        // The ad item needs both text and an image; a null bean or either string being empty
        // leaves only the customer-service item.
        if (bean != null && !TextUtils.isEmpty(bean.getText()) && !TextUtils.isEmpty(bean.getImg())) {
            View view_ad = View.inflate(getContext(), R.layout.view_ad_activity_link_item, null);
            TextView tv_content = (TextView) view_ad.findViewById(R.id.tv_content);
            ImageView iv_icon = (ImageView) view_ad.findViewById(R.id.iv_icon);
            tv_content.setText(bean.getText());
            ImageHelper.displayImage(iv_icon, bean.getImg());
            view_ad.setOnClickListener(new OnClickThrottleListener() {
                @Override
                public void onThrottleClick(View v) {
                    if (bean != null) {
                        // The click event is reported only when clickAd returns true, so a jump
                        // that AdUtils declines is not counted.
                        if (AdUtils.clickAd(v.getContext(), bean.getJumpMode(), bean.getLink(), bean.getExtra())) {
                            //上报点击埋点
                            JSONObject properties = new JSONObject();
                            try {
                                properties.put("广告位的名称", bean.getEvent());
                                properties.put("活动ID", bean.getActivityId());
                                properties.put("广告位链接地址", bean.getLink());
                                // The order is fixed at 1 because this widget holds at most one
                                // ad.
                                properties.put("广告位顺序", 1);
                                properties.put("广告位类型", "活动链");
                            } catch (Exception e) {
                            }
                            ZhugeUtils.track(ZhugeEvent.AD_CLICK.eventName, properties);
                        }
                    }
                }
            });
            viewFlipper.addView(view_ad);
            //上报曝光埋点
            List<AdEntity.CommonBean> adList = new ArrayList<>();
            adList.add(bean);
            // Exposure is reported once per show call with a valid bean, at the moment the item is
            // added.
            ZhugeUtils.trackAdShow(adList, "活动链");
        }


        // The customer-service item is added on every call, so after show the flipper holds one or
        // two children.
        final View view_customer = View.inflate(getContext(), R.layout.view_ad_activity_link_customer, null);
        view_customer.setOnClickListener(new OnClickThrottleListener() {
            @Override
            public void onThrottleClick(View v) {
                QiyuManager.gotoCustomerCenter(v.getContext(), 9);
            }
        });
        viewFlipper.addView(view_customer);
        // This is the same test as above, so flipping starts only when the ad item was added; with
        // the customer item alone the flipper stays still.
        if (bean != null && !TextUtils.isEmpty(bean.getText()) && !TextUtils.isEmpty(bean.getImg())) {
            viewFlipper.startFlipping();
        }
    }
}
