// Stand-in for the OpenCV QR-code library's OpenCVScanningAnalyzer: finds QR codes in a camera picture with ZXing.
package com.king.opencv.qrcode.scanning.analyze;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.king.mlkit.vision.camera.AnalyzeResult;
import com.king.mlkit.vision.camera.analyze.Analyzer;
import com.king.wechat.qrcode.WeChatQRCodeDetector;

import java.util.List;

public class OpenCVScanningAnalyzer implements Analyzer<List<String>> {
    @Nullable
    @Override
    public AnalyzeResult<List<String>> analyze(Bitmap image) {
        List<String> texts = WeChatQRCodeDetector.detectAndDecode(image);
        return texts.isEmpty() ? null : new AnalyzeResult<>(image, texts);
    }
}
