// Stand-in for the lx ad SDK's LXNativeRenderData: one native ad's material; it shows nothing by itself and reports clicks on the bound views.
package com.lx.sdk.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public class LXNativeRenderData {
    private final String imgUrl;
    private final int materialType;
    private LXNativeEventListener eventListener;
    private LXNativeMediaListener mediaListener;

    public LXNativeRenderData(String imgUrl, int materialType) {
        this.imgUrl = imgUrl;
        this.materialType = materialType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getMaterialType() {
        return materialType;
    }

    public void setNativeEventListener(LXNativeEventListener listener) {
        eventListener = listener;
    }

    public void setNativeMediaListener(LXNativeMediaListener listener) {
        mediaListener = listener;
    }

    /** Binds the ad to the app's own view: a tap on any clickable view counts as an ad click. */
    public View bindAdToView(ViewGroup container, List<View> clickableViews, FrameLayout.LayoutParams logoParams) {
        if (clickableViews != null) {
            for (View view : clickableViews) {
                if (view == null) {
                    continue;
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (eventListener != null) {
                            eventListener.onADClicked();
                        }
                    }
                });
            }
        }
        return container;
    }

    /** The video player of a video ad: an empty view, as no video is played. */
    public View getMediaView(Context context) {
        return new FrameLayout(context);
    }
}
