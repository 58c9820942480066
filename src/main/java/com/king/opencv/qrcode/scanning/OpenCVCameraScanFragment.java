package com.king.opencv.qrcode.scanning;

import androidx.annotation.Nullable;

import com.king.mlkit.vision.camera.BaseCameraScanFragment;
import com.king.mlkit.vision.camera.analyze.Analyzer;
import com.king.opencv.qrcode.scanning.analyze.OpenCVScanningAnalyzer;

import java.util.List;

public abstract class OpenCVCameraScanFragment extends BaseCameraScanFragment<List<String>> {
    @Nullable
    @Override
    public Analyzer<List<String>> a() {
        // Each call returns a new OpenCVScanningAnalyzer as the analyzer for List<String> results.
        return new OpenCVScanningAnalyzer();
    }
}
