/*
 * Inflates a camera layout, finds its PreviewView, builds a CameraScan around it, attaches the
 * subclass's analyzer with this fragment as the result callback, then starts the camera once the
 * CAMERA permission is held. Control runs onCreateView, then onViewCreated into h(), which calls
 * b(), g() and l() in that order. A permission answer returns through onRequestPermissionsResult
 * to k(), which either retries l() or finishes the host activity. onDestroyView releases the scan
 * through j().
 */
package com.king.mlkit.vision.camera;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.fragment.app.Fragment;

import com.king.mlkit.vision.camera.analyze.Analyzer;
import com.king.mlkit.vision.camera.util.LogUtils;
import com.king.mlkit.vision.camera.util.PermissionUtils;

/**
 * <pre>
 *     desc   : 封装CameraX基础Fragment
 * </pre>
 */
public abstract class BaseCameraScanFragment<T> extends Fragment implements CameraScan.OnScanResultCallback<T> {

    /**
     * CameraScan built in h(); null until onViewCreated runs, which is why l() and j() check it
     * first.
     */
    private CameraScan<T> p;

    /**
     * Root view from onCreateView; assigned only when i() returns true, and h() looks up the
     * preview view in it.
     */
    private View n;

    /**
     * Preview view found by id e() inside the root view and passed to b().
     */
    protected PreviewView o;

    /**
     * 返回绑定相机的layout id
     */
    public int d() {
        return R.layout.ml_camera_scan;
    }

    /**
     * 返回PreviewView控件id
     */
    public int e() {
        return R.id.previewView;
    }

    /**
     * 是否通过layoutId创建layout，默认为true(若由子类自行提供view，可返回false)
     */
    public boolean i() {
        return true;
    }

    /**
     * 创建Layout，子类可重写
     */
    @NonNull
    public View c(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(d(), container, false);
    }

    /**
     * Subclasses supply the analyzer that g() installs; it may be null.
     */
    @Nullable
    public abstract Analyzer<T> a();


    /**
     * Override to supply another CameraScan; the default wraps this fragment and the given preview
     * view.
     */
    @NonNull
    public CameraScan<T> b(PreviewView previewView) {
        return new BaseCameraScan<>(this, previewView);
    }

    /**
     * Configures analyzer and callback before l() can start the camera; f() is called last as a
     * deprecated hook.
     */
    public void g(@NonNull CameraScan<T> cameraScan) {
        cameraScan.setAnalyzer(a());
        cameraScan.setOnScanResultCallback(this);
        f();
    }

    @Deprecated
    public void f() {

    }

    /**
     * Order matters: the preview view must exist before b() builds the scan, and g() must
     * configure it before l() starts the camera.
     */
    public void h() {
        o = n.findViewById(e());
        p = b(o);
        g(p);
        // 权限检测
        l();
    }

    /**
     * 处理权限请求结果
     */
    public void k(@NonNull String[] permissions, @NonNull int[] grantResults) {
        // On a grant, l() runs again and now starts the camera; on denial the hosting activity is
        // finished.
        if (PermissionUtils.requestPermissionsResult(Manifest.permission.CAMERA, permissions, grantResults)) {
            l();
        } else {
            // 点击了拒绝或禁止不再提示，关闭页面
            getActivity().finish();
        }
    }

    /**
     * 检测权限
     */
    public void l() {
        // Called before h() has built the scan, there is nothing to start.
        if (p == null) {
            return;
        }
        if (PermissionUtils.checkPermission(getContext(), Manifest.permission.CAMERA)) {
            p.startCamera();
        } else {
            LogUtils.w("checkPermissionResult != PERMISSION_GRANTED");
            // This request code must match the one checked in onRequestPermissionsResult.
            PermissionUtils.requestPermission(this, Manifest.permission.CAMERA, 0x86);
        }
    }

    /**
     * 释放相机
     */
    private void j() {
        if (p != null) {
            p.release();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When i() is false, n stays null and this returns null.
        if (i()) {
            n = c(inflater, container);
        }
        return n;
    }

    @Override
    public void onDestroyView() {
        // Camera is released before the superclass tears the view down.
        j();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // h() must wait until the view exists, because it searches n for the preview view.
        h();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only answers carrying this fragment's request code are routed to k().
        if (requestCode == 0x86) {
            k(permissions, grantResults);
        }
    }

    @Override
    public void onScanResultFailure() {
        CameraScan.OnScanResultCallback.super.onScanResultFailure();

    }
}
