package com.king.opencv.qrcode.scanning;

import androidx.annotation.Nullable;

import com.king.mlkit.vision.camera.BaseCameraScanActivity;
import com.king.mlkit.vision.camera.analyze.Analyzer;
import com.king.opencv.qrcode.scanning.analyze.OpenCVScanningAnalyzer;

import java.util.List;

public abstract class OpenCVCameraScanActivity extends BaseCameraScanActivity<List<String>> {

    @Nullable
    @Override
    public Analyzer<List<String>> createAnalyzer() {
        // Each call returns a new OpenCVScanningAnalyzer as the analyzer for List<String> results.
        return new OpenCVScanningAnalyzer();
    }
}
