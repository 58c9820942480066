/*
 * Renders one LX native ad into a FrameLayout that each instance creates once and returns from
 * every render. renderNativeAd registers event and media listeners on the ad data and inflates
 * native_ad_container. It then loads the preview image, sets the outer container to 200 dp high,
 * binds the ad to the inflated view with its clickable parts and mounts the result. For video
 * material it also mounts the SDK media view into video_container; otherwise it hides that
 * container.
 */
package com.valsalin.hoocharge.ui.user;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valsalin.hoocharge.R;
import com.lx.sdk.ads.LXError;
import com.lx.sdk.ads.nativ.LXNativeEventListener;
import com.lx.sdk.ads.nativ.LXNativeMediaListener;
import com.lx.sdk.ads.nativ.LXNativeRenderData;
import com.lx.sdk.il.LXImageView;

import java.util.ArrayList;
import java.util.List;

public class LXNativeContainer {
    /**
     * Created once per instance, so repeated renders replace its content instead of building a new
     * frame.
     */
    ViewGroup container;

    public LXNativeContainer(Context context){
        container = new FrameLayout(context);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public View renderNativeAd(Context context,LXNativeRenderData lxNativeRenderData){
        lxNativeRenderData.setNativeEventListener(new LXNativeEventListener() {
            @Override
            public void onADClicked() {

            }

            @Override
            public void onADExposed() {

            }

            @Override
            public void onStatusChanged() {

            }

            @Override
            public void onError(LXError lxError) {

            }
        });

        lxNativeRenderData.setNativeMediaListener(new LXNativeMediaListener() {
            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoResume() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError(LXError lxError) {

            }
        });

        // Inflated with a null parent, so the view stays detached until it is bound and added
        // below.
        ViewGroup nativeContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.native_ad_container, null);

        LXImageView previewImageView = (LXImageView) nativeContainer.findViewById(R.id.ad_preview);

        ViewGroup video = (ViewGroup) nativeContainer.findViewById(R.id.video_container);

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(previewImageView); // 图片是否可点击。
        clickableViews.add(nativeContainer); // 空白处是否可点击。
        clickableViews.add(video); // 视频是否可点击。

        previewImageView.setImageUrl(lxNativeRenderData.getImgUrl());

        ViewGroup.LayoutParams params = container.getLayoutParams();
        float density = context.getResources().getDisplayMetrics().density;

        // Converts 200 dp to pixels: a density of 2.0 gives 400 px, and 3.0 gives 600 px.
        params.height = (int) (density * 200);
        container.setLayoutParams(params);
        container.requestLayout();

        density = context.getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        // The returned view is the one that gets mounted. Its parent is checked because a view can
        // have only one parent.
        View adView = lxNativeRenderData.bindAdToView(nativeContainer, clickableViews, layoutParams);
        // Skips remounting when this container already holds the ad view. Otherwise the old
        // content is cleared and the view is taken off any other parent, since addView throws for
        // a view that still has one. removeAllViews on that parent drops all of its children, not
        // only this view.
        if (adView.getParent() != container) {
            container.removeAllViews();
            if (adView.getParent() != null) {
                ViewGroup adViewParent = (ViewGroup) adView.getParent();
                adViewParent.removeAllViews();
            }
            container.addView(adView);
        }

        // material types 8 and 7 carry a video
        if (lxNativeRenderData.getMaterialType() == 8 ||
                lxNativeRenderData.getMaterialType() == 7) {
            View mediaView = lxNativeRenderData.getMediaView(context);
            // Applies the same one-parent rule to the media view and video_container.
            if (mediaView.getParent() != video) {
                video.removeAllViews();
                if (mediaView.getParent() != null) {
                    ViewGroup mediaViewParent = (ViewGroup) mediaView.getParent();
                    mediaViewParent.removeAllViews();
                }
                video.addView(mediaView);
            }

            // Shows the video container again when an earlier non-video render hid it.
            if (video.getVisibility() == View.GONE) {
                video.setVisibility(View.VISIBLE);
            }
        } else {
            video.setVisibility(View.GONE);
        }
        container.setVisibility(View.VISIBLE);
        return container;
    }
}
