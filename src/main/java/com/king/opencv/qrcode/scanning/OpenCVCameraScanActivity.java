package com.king.opencv.qrcode.scanning;

import androidx.annotation.Nullable;

import com.king.mlkit.vision.camera.BaseCameraScanActivity;
import com.zhuge.eg;
import com.zhuge.uf;

import java.util.List;

public abstract class OpenCVCameraScanActivity extends BaseCameraScanActivity<List<String>> {

    @Nullable
    @Override
    public uf<List<String>> createAnalyzer() {
        // Each call returns a new eg as the analyzer for List<String> results.
        return new eg();
    }
}
