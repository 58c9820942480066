/*
 * Shows a closable text ad with an action label. The content text is required and the action text
 * is optional. Only a tap on the action label opens the ad target and reports a click event, and
 * no exposure event is reported here. The close button notifies the caller and hides the widget.
 */
package com.valsalin.hoocharge.widget.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.entity.AdEntity;
import com.valsalin.hoocharge.support.zhuge.ZhugeEvent;
import com.valsalin.hoocharge.support.zhuge.ZhugeUtils;
import com.valsalin.hoocharge.util.AdUtils;

import org.json.JSONObject;

/**
 * 文字链接
 */
public class AdTextLink extends LinearLayout {

    private View rootView;

    public AdTextLink(Context context) {
        this(context, null);
    }

    public AdTextLink(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdTextLink(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rootView = LayoutInflater.from(context).inflate(R.layout.view_ad_text_link, this);
    }

    /**
     * Views are looked up against the inflated root on each call, so show can rebind new data, but
     * it never sets the view back to visible.
     */
    public void show(final AdEntity.CommonBean bean, final OnCloseCallBack callBack) {
        TextView tv_content = (TextView) rootView.findViewById(R.id.tv_content);
        TextView tv_action = (TextView) rootView.findViewById(R.id.tv_action);
        View iv_close = rootView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onClose();
                }
                setVisibility(GONE);
            }
        });

        // A null bean or empty text hides the whole widget, though the listeners below are still
        // attached.
        if (bean != null && !TextUtils.isEmpty(bean.getText())) {
            tv_content.setText(bean.getText());
        } else {
            setVisibility(GONE);
        }

        // Without link tips the action label keeps whatever text the layout gives it.
        if (bean != null && !TextUtils.isEmpty(bean.getLinkTips())) {
            tv_action.setText(bean.getLinkTips());
        }

        tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    // The click is reported only when clickAd returns true, with the text-ad type
                    // label and a fixed order of 1.
                    if (AdUtils.clickAd(v.getContext(), bean.getJumpMode(), bean.getLink(), bean.getExtra())) {
                        //上报点击埋点
                        JSONObject properties = new JSONObject();
                        try {
                            properties.put("广告位的名称", bean.getEvent());
                            properties.put("活动ID", bean.getActivityId());
                            properties.put("广告位链接地址", bean.getLink());
                            properties.put("广告位顺序", 1);
                            properties.put("广告位类型", "文字广告");
                        } catch (Exception e) {
                        }
                        ZhugeUtils.track(ZhugeEvent.AD_CLICK.eventName, properties);
                    }
                }
            }
        });
    }

    /**
     * 声明为了公共的回调接口
     */
    public interface OnCloseCallBack {
        /**
         * Called before the widget hides itself on close; this is a separate type from the icon's
         * callback of the same name.
         */
        void onClose();
    }
}
