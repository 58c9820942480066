package com.king.opencv.qrcode.scanning;

import androidx.annotation.Nullable;

import com.king.mlkit.vision.camera.BaseCameraScanFragment;
import com.zhuge.eg;
import com.zhuge.uf;

import java.util.List;

public abstract class OpenCVCameraScanFragment extends BaseCameraScanFragment<List<String>> {
    @Nullable
    @Override
    public uf<List<String>> a() {
        // Each call returns a new eg as the analyzer for List<String> results.
        return new eg();
    }
}
