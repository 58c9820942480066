// Stand-in for the WeChatQRCode library's WeChatCameraScanActivity: a camera scan screen that reads QR codes.
package com.king.wechat.qrcode.scanning;

import androidx.annotation.Nullable;

import com.king.mlkit.vision.camera.BaseCameraScanActivity;
import com.king.mlkit.vision.camera.analyze.Analyzer;
import com.king.wechat.qrcode.scanning.analyze.WeChatScanningAnalyzer;

import java.util.List;

public abstract class WeChatCameraScanActivity extends BaseCameraScanActivity<List<String>> {
    @Nullable
    @Override
    public Analyzer<List<String>> createAnalyzer() {
        return new WeChatScanningAnalyzer(false);
    }
}
