// Stand-in for the MLKit camera library's CameraScan: a camera that hands pictures to an analyzer.
package com.king.mlkit.vision.camera;

import androidx.annotation.Nullable;
import androidx.camera.core.Camera;

import com.king.mlkit.vision.camera.analyze.Analyzer;

public abstract class CameraScan<T> {
    public abstract void startCamera();

    public abstract CameraScan<T> setAnalyzer(@Nullable Analyzer<T> analyzer);

    public abstract CameraScan<T> setOnScanResultCallback(OnScanResultCallback<T> callback);

    /** Whether pictures are analysed: the app stops it while it handles a result. */
    public abstract CameraScan<T> setAnalyzeImage(boolean analyze);

    @Nullable
    public abstract Camera getCamera();

    public abstract void release();

    public interface OnScanResultCallback<T> {
        void onScanResultCallback(AnalyzeResult<T> result);

        default void onScanResultFailure() {
        }
    }
}
