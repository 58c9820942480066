/*
 * Lets the user crop an image and save the result. The "path" extra is loaded into a
 * ClipViewLayout, and the "file" extra names the output file. Tapping crop clips the bitmap,
 * previews it and swaps the crop button for cancel and confirm. Confirm writes the clipped bitmap
 * as JPEG on a new thread, then returns RESULT_OK with the starting intent and finishes; cancel
 * finishes without a result. A specimen image is sized and placed from the screen dimensions.
 */
package com.valsalin.hoocharge.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.util.ScreenUtils;
import com.valsalin.hoocharge.widget.crop.ClipViewLayout;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 描述: 剪切界面
 */
public class CropActivity extends AppCompatActivity {
    private Bitmap clippedBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        initViews();
    }

    private void initViews() {
        final String path = getIntent().getStringExtra("path");
        final File file = (File) getIntent().getSerializableExtra("file");

        final ClipViewLayout clipView = (ClipViewLayout) findViewById(R.id.clip_view);
        final ImageView cropImageView = (ImageView) findViewById(R.id.iv_crop);
        final ImageView specimenView = (ImageView) findViewById(R.id.iv_specimen);
        final RelativeLayout cropPanel = (RelativeLayout) findViewById(R.id.rl_crop);
        final TextView cropTextView = (TextView) findViewById(R.id.tv_crop);
        final TextView cancelTextView = (TextView) findViewById(R.id.tv_cancel);
        final TextView sureTextView = (TextView) findViewById(R.id.tv_sure);

        clipView.setImageSrc(path);
        cropTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = clipView.clip();
                cropImageView.setImageBitmap(bitmap);
                // Held for the confirm button, which only becomes visible at the end of this
                // handler.
                clippedBitmap = bitmap;
                cropPanel.setVisibility(View.VISIBLE);
                cancelTextView.setVisibility(View.VISIBLE);
                sureTextView.setVisibility(View.VISIBLE);

                cropTextView.setVisibility(View.GONE);
            }
        });

        // Sizes are scaled from a 1024-wide reference. On a 1080 by 1920 screen, size is
        // 1080*222/1024 = 234, the left margin is 1080*70/1024 = 73 and the top margin is 960 +
        // 1080*80/1024 = 1044 pixels.
        int size = (int) (ScreenUtils.getScreenWidth(this) * 222 / 1024f);
        int marginLeft = (int) (ScreenUtils.getScreenWidth(this) * 70 / 1024f);
        int marginTop = (int) (ScreenUtils.getScreenHeight(this) / 2f + ScreenUtils.getScreenWidth(this) * 80 / 1024f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
        specimenView.setLayoutParams(layoutParams);
        layoutParams.setMargins(marginLeft, marginTop, 0, 0);
        // The params are applied again after the margins change so the view picks them up.
        specimenView.setLayoutParams(layoutParams);
        specimenView.setScaleType(ImageView.ScaleType.FIT_XY);
        sureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        saveBitmapFile(clippedBitmap, file);
                    }
                }).start();
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Synchronized on the activity, so repeated confirm taps write the file one at a time. On
     * IOException the trace is printed and the activity stays open without a result.
     */
    public synchronized void saveBitmapFile(Bitmap bitmap, File file) {
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            try {
                // Quality 100 is the JPEG maximum, so the clip is stored with the least
                // compression loss.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }
            setResult(RESULT_OK, getIntent());
            finish();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
