/*
 * Shows a closable image ad icon. show loads the bean's image, reports one exposure event, wires
 * the image to open the ad target, and wires the close button to notify the caller and hide the
 * widget. When the bean is null or has no image the whole view is hidden, and a click on the image
 * then does nothing for a null bean.
 */
package com.valsalin.hoocharge.widget.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.ImageHelper;
import com.valsalin.hoocharge.entity.AdEntity;
import com.valsalin.hoocharge.support.zhuge.ZhugeEvent;
import com.valsalin.hoocharge.support.zhuge.ZhugeUtils;
import com.valsalin.hoocharge.util.AdUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdIcon extends LinearLayout {

    private View rootView;

    public AdIcon(Context context) {
        this(context, null);
    }

    public AdIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rootView = LayoutInflater.from(context).inflate(R.layout.view_ad_icon, this);
    }

    /**
     * show only ever hides this view; a caller reusing it after a close or an empty bean must make
     * it visible again.
     */
    public void show(final AdEntity.CommonBean bean, final OnCloseCallBack callBack) {
        ImageView iv_img = (ImageView) rootView.findViewById(R.id.iv_img);
        View iv_close = rootView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional; the view hides itself whether or not one is passed.
                if (callBack != null) {
                    callBack.onClose();
                }
                setVisibility(GONE);
            }
        });
        // Only the image is required here; the text is not checked.
        if (bean != null && !TextUtils.isEmpty(bean.getImg())) {
            ImageHelper.displayImage(iv_img, bean.getImg());

            //上报曝光埋点
            List<AdEntity.CommonBean> adList = new ArrayList<>();
            adList.add(bean);
            ZhugeUtils.trackAdShow(adList, "活动小图标");
        } else {
            setVisibility(GONE);
        }
        iv_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    // Click properties are built and tracked only when clickAd reports that the
                    // jump happened; if a put fails, the partly filled object is still sent.
                    if (AdUtils.clickAd(v.getContext(), bean.getJumpMode(), bean.getLink(), bean.getExtra())) {
                        //上报点击埋点
                        JSONObject properties = new JSONObject();
                        try {
                            properties.put("广告位的名称", bean.getEvent());
                            properties.put("活动ID", bean.getActivityId());
                            properties.put("广告位链接地址", bean.getLink());
                            properties.put("广告位顺序", 1);
                            properties.put("广告位类型", "活动小图标");
                        } catch (Exception e) {
                        }
                        ZhugeUtils.track(ZhugeEvent.AD_CLICK.eventName, properties);
                    }
                }
            }
        });
    }

    /**
     * Fired before the icon hides itself on close.
     */
    public interface OnCloseCallBack {
        void onClose();
    }
}
