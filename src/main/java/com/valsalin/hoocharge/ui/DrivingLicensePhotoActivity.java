/*
 * Hands photo capture to the camera app, which writes into a fixed cache file through a content
 * URI. The file's path is returned only when the camera reports success and the file exists.
 */
package com.valsalin.hoocharge.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.valsalin.hoocharge.util.FileUtils;

import java.io.File;

/**
 * Takes a photo of the driving licence with the camera app. A photo comes back as RESULT_OK with
 * its path in the extra "file"; no photo cancels.
 */
public class DrivingLicensePhotoActivity extends Activity {
    private static final int REQUEST_CAMERA = 1;
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The file is worked out on every create, so it is known again after recreation. The
        // external cache is preferred, with the internal cache when there is none.
        photoFile = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "driving_license.jpg");
        if (savedInstanceState != null) {
            // After recreation the camera request is already out; launching it again would open
            // the camera twice.
            return;
        }
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUriForFile(this, photoFile));
        camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(camera, REQUEST_CAMERA);
        } catch (android.content.ActivityNotFoundException e) {
            // No camera app: the activity finishes with no result set, which the caller receives
            // as RESULT_CANCELED.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // exists() covers a camera that reports OK without having written the file.
        if (resultCode == RESULT_OK && photoFile.exists()) {
            setResult(RESULT_OK, new Intent().putExtra("file", photoFile.getAbsolutePath()));
        }
        finish();
    }
}
