// Stand-in for the MLKit camera library's Analyzer: finds results in one camera picture.
package com.king.mlkit.vision.camera.analyze;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.king.mlkit.vision.camera.AnalyzeResult;

public interface Analyzer<T> {
    /** The result found in the picture, or null when there is none. */
    @Nullable
    AnalyzeResult<T> analyze(Bitmap image);
}
