/*
 * Decodes an image file into an Android bitmap, optionally subsampled, and reads QR code text from
 * a bitmap. getBitmap and getCode share no state, so a caller can pass getBitmap's result straight
 * into getCode. getCode retries the decode with different binarizers and hints until one attempt
 * succeeds.
 */
package com.google.zxing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Hashtable;
import java.util.Map;

public class BitmapUtils {
	public static Bitmap getBitmap(String imgPath, Integer targetWidth) {
		if (TextUtils.isEmpty(imgPath)) {
			return null;
		}
		try {
			BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
			// A first pass with inJustDecodeBounds fills only the out dimensions, so no pixel
			// memory is allocated. The sample size is outHeight divided by targetWidth, rounded
			// down and at least 1. For example, 2000 divided by 500 gives 4, while 300 divided by
			// 500 gives 0, which becomes 1.
			if (targetWidth != null && targetWidth > 0) {
				factoryOptions.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(imgPath, factoryOptions);

				int width = factoryOptions.outHeight;
				int scale = width / targetWidth;
				scale = (scale > 0) ? scale : 1;

				factoryOptions.inSampleSize = scale;
			}

			// DecodeFile to Bitmap
			factoryOptions.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(imgPath, factoryOptions);

			return bitmap;
		} catch (Exception e) {
		}
		return null;
	}

	public static String getCode(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		Result result = null;
		Map<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, BarcodeFormat.QR_CODE);
		RGBLuminanceSource source = null;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Each int in this array holds one ARGB pixel, stored row by row with a stride of width.
		int[] pixels = new int[width * height];
		try {
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			source = new RGBLuminanceSource(width, height, pixels);

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (source != null) {
			// There are four attempts in order: hybrid, global histogram, hybrid with
			// PURE_BARCODE, then global histogram. PURE_BARCODE stays in the hints for the last
			// attempt.
			try {
				result = new QRCodeReader().decode(new BinaryBitmap(
						new HybridBinarizer(source)), hints);
			} catch (Exception e1) {
				try {
					result = new QRCodeReader().decode(new BinaryBitmap(
							new GlobalHistogramBinarizer(source)), hints);
				} catch (Exception e2) {
					try {
						hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
						result = new QRCodeReader().decode(new BinaryBitmap(
								new HybridBinarizer(source)), hints);
					} catch (Exception e3) {
						try {
							result = new QRCodeReader()
									.decode(new BinaryBitmap(
											new GlobalHistogramBinarizer(source)),
											hints);
						} catch (Exception e4) {
							e4.printStackTrace();
						}
					}
				}
			}
		}

		return (result != null) ? result.getText() : null;
	}

}
