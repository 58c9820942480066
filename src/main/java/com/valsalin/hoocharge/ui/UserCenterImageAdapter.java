/*
 * Binds one ad card per entry in a row of user-center ads. Each card loads the ad image and sets
 * margins so the row has 15dp at its outer ends and 10dp between cards. Tapping a card opens the
 * ad through AdUtils. Only when that call reports success is an ad-click analytics event sent,
 * carrying the ad's name, activity id, link, 1-based order and type.
 */
package com.valsalin.hoocharge.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.ImageHelper;
import com.valsalin.hoocharge.common.adapter.BaseListAdapter;
import com.valsalin.hoocharge.common.adapter.ListViewHolder;
import com.valsalin.hoocharge.entity.AdEntity;
import com.valsalin.hoocharge.support.zhuge.ZhugeEvent;
import com.valsalin.hoocharge.support.zhuge.ZhugeUtils;
import com.valsalin.hoocharge.util.AdUtils;
import com.valsalin.hoocharge.util.ScreenUtils;

import org.json.JSONObject;

public class UserCenterImageAdapter extends BaseListAdapter<AdEntity.CommonBean> {
    @Override
    protected void bindItemView(ListViewHolder helper, int position, Context mContext) {

        final AdEntity.CommonBean bean = datas.get(position);
        // A null entry hides its row, so a reused view does not keep showing another ad.
        if(bean == null){
            helper.getConverView().setVisibility(View.GONE);
            return;
        }
        // Visibility is restored on every bind because views are recycled, and one may have been
        // hidden by a null entry.
        helper.getConverView().setVisibility(View.VISIBLE);

        final CardView cv = helper.getItemView(R.id.cv);
        final ImageView iv = helper.getItemView(R.id.iv);
        ImageHelper.displayImage(iv,bean.getImg());
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) cv.getLayoutParams();
        // With three items, item 0 gets 15dp left and 10dp right, item 1 gets 0dp and 10dp, and
        // item 2 gets 0dp and 15dp. A single item gets 15dp on both sides.
        if (position == 0) {
            ll.leftMargin = ScreenUtils.dip2px(mContext, 15);
        } else {
            ll.leftMargin = ScreenUtils.dip2px(mContext, 0);
        }
        if (position == datas.size() - 1) {
            ll.rightMargin = ScreenUtils.dip2px(mContext, 15);
        } else {
            ll.rightMargin = ScreenUtils.dip2px(mContext, 10);
        }
        cv.setLayoutParams(ll);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The event is tracked only when clickAd returns true.
                if (bean != null && AdUtils.clickAd(v.getContext(), bean.getJumpMode(), bean.getLink(), bean.getExtra())) {
                    JSONObject adJsonObject = new JSONObject();
                    // A failed put is swallowed, and the event is still sent with whatever keys
                    // were added.
                    try {
                        adJsonObject.put("广告位的名称", bean.getEvent());
                        adJsonObject.put("活动ID", bean.getActivityId());
                        adJsonObject.put("广告位链接地址", bean.getLink());
                        // The order is reported 1-based, so position 0 is sent as 1.
                        adJsonObject.put("广告位顺序", position+1);
                        adJsonObject.put("广告位类型","图片");
                    } catch (Exception e) {
                        // ignore
                    }
                    ZhugeUtils.track(ZhugeEvent.AD_CLICK.eventName, adJsonObject);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_user_center_ad_image;
    }


}
