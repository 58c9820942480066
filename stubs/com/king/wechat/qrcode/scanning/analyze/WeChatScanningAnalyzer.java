// Stand-in for the WeChatQRCode library's WeChatScanningAnalyzer: finds QR codes in a camera picture.
package com.king.wechat.qrcode.scanning.analyze;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.king.mlkit.vision.camera.AnalyzeResult;
import com.king.mlkit.vision.camera.analyze.Analyzer;
import com.king.wechat.qrcode.WeChatQRCodeDetector;

import java.util.List;

public class WeChatScanningAnalyzer implements Analyzer<List<String>> {
    /**
     * Ignored here; the library adds the codes' corner points when true.
     */
    private final boolean outputVertices;

    public WeChatScanningAnalyzer(boolean outputVertices) {
        this.outputVertices = outputVertices;
    }

    @Nullable
    @Override
    public AnalyzeResult<List<String>> analyze(Bitmap image) {
        List<String> texts = WeChatQRCodeDetector.detectAndDecode(image);
        return texts.isEmpty() ? null : new AnalyzeResult<>(image, texts);
    }
}
