/*
 * Full-screen intro video screen. Once the TextureView's SurfaceTexture is available, a Surface is
 * built from it and MvVideoVm plays into it. When the texture is destroyed, playback stops and the
 * Surface is released. setupViews also widens the video view with negative side margins computed
 * from the screen size, and both start-charge controls tell the view model, open MainTabActivity
 * and finish this screen.
 */
package com.valsalin.hoocharge.ui;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.databinding.MvActivityBinding;
import com.valsalin.hoocharge.entity.statistics.StatisticsPageEnum;
import com.valsalin.hoocharge.util.PhoneInfoUtils;
import com.valsalin.hoocharge.util.StatisticsUtils;
import com.valsalin.hoocharge.viewmodel.MvVideoVm;

public class MvActivity extends BaseActivity {
    private MvActivityBinding mvBinding;
    private MvVideoVm mvVideoVm;

    /**
     * Non-null only between the texture-available and texture-destroyed callbacks.
     */
    private Surface surface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mvBinding = DataBindingUtil.setContentView(this, R.layout.mv_activity);
        mvVideoVm = new MvVideoVm();
        mvBinding.setViewModel(mvVideoVm);
        setupViews();
    }

    private void setupViews() {
        mvBinding.tvMv.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Playback waits for this callback because there is nothing to draw into before
                // the texture exists.
                MvActivity.this.surface = new Surface(surface);
                mvVideoVm.playMv(MvActivity.this.surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Stops playback before releasing the Surface it draws into; returning true lets
                // the TextureView release the SurfaceTexture itself.
                mvVideoVm.stopMv();
                MvActivity.this.surface.release();
                MvActivity.this.surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });

        int screenWidth = PhoneInfoUtils.getScreenWidth(this);
        int screenHeight = PhoneInfoUtils.getScreenHeight(this)
                - PhoneInfoUtils.getNavigationBarHeight(this);

        // FLAG_TRANSLUCENT_STATUS takes effect only from API 19, so on older versions the status
        // bar still takes room and is subtracted.
        if (Build.VERSION.SDK_INT < 19) {
            screenHeight -= PhoneInfoUtils.getStatusBarHeight(this);
        }

        // video height = 0.8348794 * height
        // video width = 1.5936508 * video height
        // left margin = right margin = (width -video width) / 2
        int videoHeight = (int) (0.8348794f * screenHeight);
        FrameLayout.LayoutParams videoLayoutParams = (FrameLayout.LayoutParams) mvBinding.tvMv.getLayoutParams();

        float margin;
        // Both branches give a negative margin, which pushes the view past both screen edges
        // equally. For example, a usable 1080 by 1800 screen gives videoHeight 1502, which is
        // above 1080, so margin = 1080 − 2393.66 and each side gets (int)(−656.83) = −656.
        // Otherwise the view becomes about 1.5936508 times the screen width.
        if (videoHeight > screenWidth) {
            margin = screenWidth - 1.5936508f * videoHeight;
        } else {
            margin = screenWidth - 1.5936508f * screenWidth;
        }

        videoLayoutParams.leftMargin = videoLayoutParams.rightMargin = (int) (margin / 2);

        mvBinding.tvMv.setLayoutParams(videoLayoutParams);

        // Same action as the text button below.
        mvBinding.ivStartCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //前往首页
                mvVideoVm.onGoToNext();

                Intent intent = new Intent(MvActivity.this, MainTabActivity.class);
                startActivity(intent);
                finish();
            }
        });

        mvBinding.tvStartCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //前往首页
                mvVideoVm.onGoToNext();

                Intent intent = new Intent(MvActivity.this, MainTabActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtils.onPageEnd(StatisticsPageEnum.START_ANIMATION_PAGE.name);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtils.onPageStart(StatisticsPageEnum.START_ANIMATION_PAGE.name);
    }


    @Override
    protected void onDestroy() {
        // Notifies the view model, then releases it, before the activity is torn down.
        mvVideoVm.onHostDestroyed();

        mvVideoVm.release();
        super.onDestroy();
    }
}
