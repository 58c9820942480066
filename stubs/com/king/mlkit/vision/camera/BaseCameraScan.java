// Stand-in for the MLKit camera library's BaseCameraScan: there is no camera, so no picture comes; a picture handed to analyze() goes through the analyzer as a frame would.
package com.king.mlkit.vision.camera;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.view.PreviewView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.king.mlkit.vision.camera.analyze.Analyzer;

public class BaseCameraScan<T> extends CameraScan<T> {
    private final PreviewView previewView;
    private Analyzer<T> analyzer;
    private OnScanResultCallback<T> callback;
    private boolean analyzeImage = true;
    private boolean started;
    private boolean torch;

    private final Camera camera = new Camera() {
        @Override
        public CameraControl getCameraControl() {
            return new CameraControl() {
                @Override
                public void enableTorch(boolean on) {
                    // Only records the flag that isTorchEnabled() reads; no light turns on, unlike
                    // CameraX, where this drives the flash.
                    torch = on;
                }
            };
        }
    };

    public BaseCameraScan(FragmentActivity activity, PreviewView previewView) {
        this.previewView = previewView;
    }

    public BaseCameraScan(Fragment fragment, PreviewView previewView) {
        this.previewView = previewView;
    }

    @Override
    public void startCamera() {
        started = true;
    }

    @Override
    public CameraScan<T> setAnalyzer(@Nullable Analyzer<T> analyzer) {
        this.analyzer = analyzer;
        return this;
    }

    @Override
    public CameraScan<T> setOnScanResultCallback(OnScanResultCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public CameraScan<T> setAnalyzeImage(boolean analyze) {
        analyzeImage = analyze;
        return this;
    }

    @Nullable
    @Override
    public Camera getCamera() {
        return started ? camera : null;
    }

    public boolean isTorchEnabled() {
        return torch;
    }

    /** One camera picture: analysed while the camera runs and analysis is on. */
    public void analyze(Bitmap picture) {
        if (!started || !analyzeImage || analyzer == null) {
            return;
        }
        AnalyzeResult<T> result = analyzer.analyze(picture);
        if (callback == null) {
            return;
        }
        if (result != null) {
            callback.onScanResultCallback(result);
        } else {
            callback.onScanResultFailure();
        }
    }

    @Override
    public void release() {
        // Only stops analysis and clears the torch flag, so getCamera() gives null again; the
        // library's release also unbinds the real camera.
        started = false;
        torch = false;
    }
}
