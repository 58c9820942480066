/*
 * Handles the avatar flow shared by upload screens. It makes file paths for camera and cropped
 * photos, and when the crop result arrives it compresses the cropped file with Luban, uploads the
 * result through the model passed in and stores the returned photo URL in ofPhoto for the bound
 * ImageView. getPhoto syncs ofPhoto with the user cached in UserMemoryCache. The caller owns
 * cameraPhotoFile and cropPhotoFile and must set cropPhotoFile before the crop result reaches
 * onActivityResult.
 */
package com.valsalin.hoocharge.viewmodel.user;

import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;

import androidx.databinding.ObservableField;
import androidx.databinding.Observable.OnPropertyChangedCallback;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.ImageHelper;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.entity.UserResponse;
import com.valsalin.hoocharge.model.user.AbstractUploadPhotoModel;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Title: AbstractUploadPhotoVm<br>
 * Description: 上传头像的基础ViewModel<br>
 */
public abstract class AbstractUploadPhotoVm extends BaseVm {
    public static final int PERMISSION_REQUEST_CAMERA = 2;
    public static final int PERMISSION_REQUEST_STORAGE = 3;
    public final int REQUEST_CAMERA = 4;
    public final int REQUEST_CROP = 5;

    /**
     * Public and never set in this class; compressCropPhoto does nothing while cropPhotoFile is
     * null or its file is missing.
     */
    public File cameraPhotoFile;
    public File cropPhotoFile;

    public ObservableField<String> ofPhoto = new ObservableField<>();

    private AbstractUploadPhotoModel uploadPhotoModel;

    public AbstractUploadPhotoVm(OnPropertyChangedCallback showLoadingCallback,
                                 OnPropertyChangedCallback hideLoadingCallback, AbstractUploadPhotoModel uploadPhotoModel) {
        super(showLoadingCallback, hideLoadingCallback);
        this.uploadPhotoModel = uploadPhotoModel;
    }

    public File getCameraPhotoFile() {
        return createPhotoFile("camera_photo_");
    }

    public File getCropPhotoFile() {
        return createPhotoFile("crop_photo_");
    }

    private File createPhotoFile(String prefix) {
        // Files go in the shared public Pictures directory, which is created here if absent.
        File picFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!picFolder.exists()) {
            picFolder.mkdirs();
        }
        // Names use the current time in whole seconds, so two calls with the same prefix within
        // one second return the same path.
        return new File(picFolder, prefix + System.currentTimeMillis() / 1000 + ".jpg");
    }

    public static void showPhoto(ImageView iv, String photoUrl) {
        // Blank or null URLs show the default head image directly instead of calling ImageHelper.
        if (!StringUtils.isBlank(photoUrl)) {
            ImageHelper.displayImage(iv, photoUrl, R.drawable.user_center_default_head);
        } else {
            iv.setImageResource(R.drawable.user_center_default_head);
        }
    }

    public void getPhoto() {
        String shownUrl = ofPhoto.get();
        User user = UserMemoryCache.getInstance().getUser();
        String cachedUrl = user == null ? null : user.getPhoto();
        // The three cases together form a null-safe inequality test. ofPhoto is set only on a
        // difference, for example when the shown URL is null and the cached one is present, so an
        // unchanged URL does not reset the field.
        boolean photoChanged = (shownUrl == null && cachedUrl != null)
                || (shownUrl != null && cachedUrl == null)
                || (shownUrl != null && cachedUrl != null && !shownUrl.equals(cachedUrl));
        if (photoChanged) {
            ofPhoto.set(cachedUrl);
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQUEST_CROP is consumed here, returning true; any other code, including
        // REQUEST_CAMERA, returns false for the caller to handle. resultCode and data are not
        // read, so compressCropPhoto relies on the cropped file existing.
        if (requestCode == REQUEST_CROP) {
            compressCropPhoto();
            return true;
        }
        return false;
    }

    private void compressCropPhoto() {
        if (isNotDestroyed() && cropPhotoFile != null && cropPhotoFile.exists()) {
            // Compressed output goes into the same folder as the cropped file, and the callbacks
            // check isNotDestroyed because compression finishes asynchronously.
            Luban.with(AppContext.getInstance())
                    .load(cropPhotoFile)
                    .setTargetDir(cropPhotoFile.getParent())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File resultFile) {
                            if (isNotDestroyed()) {
                                uploadPhoto(resultFile);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (isNotDestroyed()) {
                                // Falls back to toString when the exception has no message, so the
                                // toast never shows null.
                                showToast(e.getMessage() != null ? e.getMessage() : e.toString());
                            }
                        }
                    }).launch();
        }
    }

    private void uploadPhoto(File resultFile) {
        DisposableObserver<UserResponse> observer = new DisposableObserver<UserResponse>() {
            @Override
            public void onComplete() {
                removeDisposable(this);
                toggleHideLoading();
            }

            // Only HoochargeException messages are shown; other errors just hide the loading
            // indicator.
            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                toggleHideLoading();
                if (e instanceof HoochargeException) {
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onNext(@NonNull UserResponse response) {
                User user = response.getData();
                String photoUrl = user == null ? null : user.getPhoto();
                // A response without user data sets ofPhoto to null, which showPhoto renders as
                // the default head.
                ofPhoto.set(photoUrl);
            }
        };

        toggleShowLoading();
        uploadPhotoModel.uploadPhoto(resultFile).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addDisposable(observer);
    }
}
