// Stand-in for the WeChatQRCode library's WeChatQRCodeDetector: QR codes are read with ZXing (com.google.zxing.BitmapUtils) instead of its OpenCV model.
package com.king.wechat.qrcode;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class WeChatQRCodeDetector {
    /** Loads the detector's models; ZXing needs none. */
    public static void init(Context context) {
    }

    /** The texts of the QR codes found in the picture (empty when there is none). */
    public static List<String> detectAndDecode(Bitmap bitmap) {
        List<String> texts = new ArrayList<>();
        String text = BitmapUtils.getCode(bitmap);
        if (text != null) {
            texts.add(text);
        }
        return texts;
    }
}
