/*
 * Launches the system camera, video recorder, image cropper and album picker from an Activity, a
 * platform Fragment or an androidx Fragment. Each public entry point builds an Intent through one
 * of three private builders and then starts it for a result, so the caller receives it under the
 * request code it passed in. Camera, video and album launches first call PermissionManager, and
 * when that check returns false nothing is started. A null Intent from a builder means the launch
 * is skipped without any error.
 */
package com.valsalin.hoocharge.util;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.valsalin.hoocharge.support.PermissionManager;
import com.valsalin.hoocharge.ui.common.AlbumHelper;

import java.io.File;

/**
 * Has no fields and only static methods, so calls need no set-up and share no state.
 */
public class ChooseFileUtils {

    /**
     * Builds a CROP Intent that reads srcUri and writes a JPEG to dstFile. It returns null when
     * either URI is null, and every caller then returns without starting anything.
     */
    private static Intent buildCropIntent(Uri srcUri, File dstFile, int dstRequestCode, Integer aspectX, Integer aspectY) {
        Uri dstUri = Uri.fromFile(dstFile);
        if (dstUri == null || srcUri == null) {
            return null;
        }

        Intent intent = new Intent("com.android.camera.action.CROP");

        // Grants the crop handler read and write access to the data URI set below, so it can open
        // srcUri when that is a content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        intent.putExtra("noFaceDetection", true);

        intent.setDataAndType(srcUri, "image/*");
        intent.putExtra("crop", true);
        // aspectX aspectY 是宽高的比例
        if (aspectX != null && aspectY != null) {
            // The ratio is set only when both values are non-null. The four-argument cropPic
            // overloads pass null, which leaves the crop box free, while the aspect overloads
            // autobox their ints, e.g. 16 and 9 request a 16:9 box.
            intent.putExtra("aspectX", aspectX.intValue());
            intent.putExtra("aspectY", aspectY.intValue());
        }

        // The cropped image is written to dstFile. With return-data set to false the result Intent
        // carries no bitmap, so the caller reads dstFile after the result arrives.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, dstUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", false);
        return intent;
    }

    /**
     * 构建照相 Intent
     */
    private static Intent buildCameraIntent(Activity activity, File image, int permissionRequestCode, int imageRequestCode) {
        // When the permission check returns false no Intent is built. The 26 and
        // permissionRequestCode are passed to PermissionManager unchanged.
        if (!PermissionManager.checkAndRequestPermission(activity, Manifest.permission.CAMERA, 26, permissionRequestCode)) {
            return null;
        }

        // The output URI comes from FileUtils. A null result aborts the launch, so the camera is
        // never started without a target file.
        Uri imageUri = FileUtils.getUriForFile(activity, image);

        if (imageUri == null) {
            return null;
        }

        // 设置相机拍摄出的图片路径
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentCamera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        return intentCamera;
    }

    /**
     * Checks camera and external-storage write permission in a single call before building a
     * VIDEO_CAPTURE Intent that writes to videoFile.
     */
    private static Intent buildVideoIntent(Activity activity, File videoFile, int permissionRequestCode, int videoRequestCode) {
        if (!PermissionManager.checkAndRequestPermission(activity, Manifest.permission.CAMERA, 26, permissionRequestCode,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return null;
        }

        Intent intent = new Intent();
        //启动系统自带录像机
        intent.setAction("android.media.action.VIDEO_CAPTURE");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);

        // Removes any earlier file at this path so the new recording is written to an empty
        // location.
        if (videoFile.exists()) {
            videoFile.delete();
        }

        Uri photoPath = FileUtils.getUriForFile(activity, videoFile);
        if (photoPath == null) {
            return null;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoPath);
        return intent;
    }

    //-----Activity

    public static void cropPic(Activity activity, Uri srcUri, File dstFile, int dstRequestCode) {

        Intent intent = buildCropIntent(srcUri, dstFile, dstRequestCode, null, null);
        if (intent == null) {
            return;
        }
        // The activity's onActivityResult receives dstRequestCode, and the cropped image is then
        // in dstFile.
        activity.startActivityForResult(intent, dstRequestCode);
    }

    public static void openCamera(Activity activity, File image, int permissionRequestCode, int imageRequestCode) {
        Intent intent = buildCameraIntent(activity, image, permissionRequestCode, imageRequestCode);
        if (intent == null) {
            return;
        }
        // 照相

        activity.startActivityForResult(intent, imageRequestCode);
    }

    /**
     * 照像录制
     */
    public static void openCameraToVideo(Activity activity, File photoFile, int permissionRequestCode, int videoRequestCode) {
        Intent intent = buildVideoIntent(activity, photoFile, permissionRequestCode, videoRequestCode);
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, videoRequestCode);
    }

    public static void openFileChooser(Activity activity, int permissionRequestCode) {

        // The album is opened only after PermissionManager reports the storage write check as
        // passed.
        if (!PermissionManager.checkAndRequestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 60, permissionRequestCode)) {
            return;
        }
        AlbumHelper.open(activity);
    }

    public static void cropPic(Activity activity, Uri srcUri, File dstFile, int dstRequestCode,
                               int aspectX, int aspectY) {
        Intent intent = buildCropIntent(srcUri, dstFile, dstRequestCode, aspectX, aspectY);
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, dstRequestCode);
    }

    //-------Fragment

    public static void openCamera(Fragment fragment, File image, int permissionRequestCode, int imageRequestCode) {
        // Fragment overloads need the host Activity for the permission check and for building the
        // URI. A detached fragment, whose getActivity returns null, launches nothing.
        if (fragment.getActivity() == null) {
            return;
        }

        Intent intent = buildCameraIntent(fragment.getActivity(), image, permissionRequestCode, imageRequestCode);
        if (intent == null) {
            return;
        }

        // Started from the fragment so that the fragment's own onActivityResult receives
        // imageRequestCode, not the host activity's.
        fragment.startActivityForResult(intent, imageRequestCode);
    }

    public static void openCameraToVideo(Fragment fragment, File photoFile, int permissionRequestCode, int videoRequestCode) {
        if (fragment.getActivity() == null) {
            return;
        }
        Intent intent = buildVideoIntent(fragment.getActivity(), photoFile, permissionRequestCode, videoRequestCode);
        if (intent == null) {
            return;
        }
        fragment.startActivityForResult(intent, videoRequestCode);
    }

    public static void openFileChooser(Fragment fragment, int permissionRequestCode) {
        if (fragment.getActivity() == null) {
            return;
        }
        if (!PermissionManager.checkAndRequestPermission(fragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE,
                60, permissionRequestCode)) {
            return;
        }
        AlbumHelper.open(fragment);
    }


    /**
     * Unlike the camera, video and album overloads, the crop overloads do not check getActivity,
     * because buildCropIntent takes no context.
     */
    public static void cropPic(Fragment fragment, Uri srcUri, File dstFile, int dstRequestCode) {

        Intent intent = buildCropIntent(srcUri, dstFile, dstRequestCode, null, null);
        if (intent == null) {
            return;
        }

        fragment.startActivityForResult(intent, dstRequestCode);
    }

    //-----androidx的Fragment

    public static void openCameraToVideo(androidx.fragment.app.Fragment fragment, File photoFile, int permissionRequestCode, int videoRequestCode) {
        // Same flow as the platform Fragment version: detached check, permission check, builder,
        // then a launch from the fragment.
        if (fragment.getActivity() == null) {
            return;
        }
        Intent intent = buildVideoIntent(fragment.getActivity(), photoFile, permissionRequestCode, videoRequestCode);
        if (intent == null) {
            return;
        }
        fragment.startActivityForResult(intent, videoRequestCode);
    }

    public static void openCamera(androidx.fragment.app.Fragment fragment, File image, int permissionRequestCode, int imageRequestCode) {
        if (fragment.getActivity() == null) {
            return;
        }
        Intent intent = buildCameraIntent(fragment.getActivity(), image, permissionRequestCode, imageRequestCode);
        if (intent == null) {
            return;
        }

        fragment.startActivityForResult(intent, imageRequestCode);
    }

    public static void openFileChooser(androidx.fragment.app.Fragment fragment, int permissionRequestCode) {
        if (fragment.getActivity() == null) {
            return;
        }

        if (!PermissionManager.checkAndRequestPermission(fragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE,
                60, permissionRequestCode)) {
            return;
        }

        // This androidx overload calls the two-argument AlbumHelper.open with null, while the
        // platform Fragment overload calls the one-argument form.
        AlbumHelper.open(fragment, null);
    }

    public static void cropPic(androidx.fragment.app.Fragment fragment, Uri srcUri, File dstFile, int dstRequestCode) {
        Intent intent = buildCropIntent(srcUri, dstFile, dstRequestCode, null, null);
        if (intent == null) {
            return;
        }
        fragment.startActivityForResult(intent, dstRequestCode);
    }

    /**
     * Fixed-ratio crop for a platform Fragment. The result returns to the fragment under
     * dstRequestCode, and the image is in dstFile.
     */
    public static void cropPic(Fragment fragment,  Uri srcUri, File dstFile, int dstRequestCode,
                               int aspectX, int aspectY) {
        Intent intent = buildCropIntent(srcUri, dstFile, dstRequestCode, aspectX, aspectY);
        if (intent == null) {
            return;
        }
        fragment.startActivityForResult(intent, dstRequestCode);
    }

    public static void cropPic(androidx.fragment.app.Fragment fragment,  Uri srcUri, File dstFile, int dstRequestCode,
                               int aspectX, int aspectY) {
        // The aspect ints are autoboxed here, so buildCropIntent always applies the ratio for this
        // overload.
        Intent intent = buildCropIntent(srcUri, dstFile, dstRequestCode, aspectX, aspectY);
        if (intent == null) {
            return;
        }
        fragment.startActivityForResult(intent, dstRequestCode);
    }
}
