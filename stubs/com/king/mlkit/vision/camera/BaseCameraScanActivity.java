// Stand-in for the MLKit camera library's BaseCameraScanActivity: lays out the screen, sets up the (stand-in) camera scan and asks for the camera permission.
package com.king.mlkit.vision.camera;

import android.Manifest;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;

import com.king.mlkit.vision.camera.analyze.Analyzer;
import com.king.mlkit.vision.camera.util.PermissionUtils;

public abstract class BaseCameraScanActivity<T> extends AppCompatActivity implements CameraScan.OnScanResultCallback<T> {
    protected static final int CAMERA_PERMISSION_REQUEST_CODE = 0x86;

    protected PreviewView previewView;
    private CameraScan<T> cameraScan;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initUI();
    }

    public void initUI() {
        int previewViewId = getPreviewViewId();
        previewView = previewViewId != 0 ? findViewById(previewViewId) : null;
        cameraScan = createCameraScan(previewView);
        cameraScan.setAnalyzer(createAnalyzer());
        cameraScan.setOnScanResultCallback(this);
        startCamera();
    }

    /** The library's own screen layout "ml_camera_scan", when the app has one. */
    public int getLayoutId() {
        // Looked up by name, so 0 when the app has no such layout and onCreate sets none; the
        // library returns its own bundled layout.
        return getResources().getIdentifier("ml_camera_scan", "layout", getPackageName());
    }

    /** The PreviewView "previewView" in the layout, when there is one. */
    public int getPreviewViewId() {
        // Also found by name: 0 leaves previewView null, while the library's layout always has
        // this view.
        return getResources().getIdentifier("previewView", "id", getPackageName());
    }

    @NonNull
    public CameraScan<T> createCameraScan(PreviewView previewView) {
        return new BaseCameraScan<>(this, previewView);
    }

    @Nullable
    public abstract Analyzer<T> createAnalyzer();

    public CameraScan<T> getCameraScan() {
        return cameraScan;
    }

    public void startCamera() {
        if (PermissionUtils.checkPermission(this, Manifest.permission.CAMERA)) {
            cameraScan.startCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            if (PermissionUtils.requestPermissionsResult(Manifest.permission.CAMERA, permissions, grantResults)) {
                startCamera();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (cameraScan != null) {
            cameraScan.release();
        }
        super.onDestroy();
    }
}
