/*
 * Screen shown when starting a charge times out: a banner shows three bundled error images, and
 * the confirm button closes the screen.
 */
package com.valsalin.hoocharge.ui.pile;

import android.os.Bundle;
import android.view.View;

import com.valsalin.hoocharge.BaseStatusBarActivity;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.OnClickThrottleListener;
import com.valsalin.hoocharge.ui.pile.banner.BannerView;

/**
 * 启动充电超时
 */

public class ChargeStartOverTimeActivity extends BaseStatusBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_start_over);
    }

    @Override
    protected void onContentViewSet() {
        BannerView banner = (BannerView) findViewById(R.id.banner);
        // The banner is given drawable resource ids, not remote image addresses.
        banner.setImageUrls(new Integer[]{R.drawable.charge_error_img_1, R.drawable.charge_error_img_2, R.drawable.charge_error_img_3});

        findViewById(R.id.tv_sure).setOnClickListener(new OnClickThrottleListener() {
            @Override
            protected void onThrottleClick(View v) {
                finish();
            }
        });
    }
}
