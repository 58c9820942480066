/*
 * Coupon pop-up that shows an image from the EXTRA_IMG_URL extra in a fixed-size view. Tapping the
 * image records an event-track request, finishes and opens ScanActivity for charging; the close
 * icon only finishes. Both handlers are written as OnClickThrottleListener.onThrottleClick
 * overrides.
 */
package com.valsalin.hoocharge.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.ImageHelper;
import com.valsalin.hoocharge.common.OnClickThrottleListener;
import com.valsalin.hoocharge.entity.statistics.EventTrackEnum;
import com.valsalin.hoocharge.support.data.remote.request.EventTrackRequest;
import com.valsalin.hoocharge.util.ScreenUtils;

public class ReceiveCouponActivity extends AppCompatActivity {
    /**
     * Intent extra key under which callers must put the image URL.
     */
    public static final String EXTRA_IMG_URL = "EXTRA_IMG_URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_coupon);
        String url = getIntent().getStringExtra(EXTRA_IMG_URL);

        ImageView img = (ImageView) findViewById(R.id.img);
        int imgWidth = ScreenUtils.dip2px(this, 280);
        // Height is the width scaled by 248/249; if dip2px returns 840 for 280 dp, the height is
        // (int)(840 × 248 / 249) = 836.
        int imgHeight = (int) ((float)imgWidth * 248 / 249);
        img.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, imgHeight));

        ImageHelper.displayImage((ImageView) findViewById(R.id.img), url);

        findViewById(R.id.img).setOnClickListener(new OnClickThrottleListener() {
            @Override
            protected void onThrottleClick(View v) {
                new EventTrackRequest().eventTrack(EventTrackEnum.RECEIVE_COUPON_TO_CHARGE);
                // finish comes before opening the scan screen, which is started from the clicked
                // view's context.
                finish();
                ScanActivity.openForCharge(v.getContext());
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new OnClickThrottleListener() {
            @Override
            protected void onThrottleClick(View v) {
                finish();
            }
        });
    }
}
