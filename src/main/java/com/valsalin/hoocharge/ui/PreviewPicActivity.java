/*
 * Full-screen image viewer: goToPreviewPicActivity passes an image URL in the "pic" extra, and the
 * activity loads it with ImageHelper into a PhotoView scaled with FIT_CENTER. Tapping the image
 * closes the screen.
 */
package com.valsalin.hoocharge.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.ImageHelper;
import com.valsalin.hoocharge.widget.photoview.PhotoView;

/**
 * @desc 图片全屏查看类
 */

public class PreviewPicActivity extends BaseActivity {

    public static void goToPreviewPicActivity(Activity in, String pic) {
        Intent intent = new Intent(in, PreviewPicActivity.class);
        intent.putExtra("pic", pic);
        in.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_pic_activity);
        showPicture();
    }

    private void showPicture() {
        // Null if the activity was started without the extra; it is passed on to ImageHelper
        // unchanged.
        String url = getIntent().getStringExtra("pic");
        PhotoView photoView = (PhotoView) findViewById(R.id.pv);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoView.enable();
        ImageHelper.displayImage(photoView, url);
    }
}
