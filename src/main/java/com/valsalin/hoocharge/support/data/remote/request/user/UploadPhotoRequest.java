package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.UserResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import java.io.File;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 上传用户头像，返回更新后的用户
 */
public class UploadPhotoRequest extends BaseRequest2 {

    public Observable<UserResponse> upload(File photo) {
        // A stream from judgeNetworkBeforRequest is returned instead of uploading.
        Observable<UserResponse> offline = judgeNetworkBeforRequest();
        if (offline != null) {
            return offline;
        }
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", photo.getName(),
                RequestBody.create(MediaType.parse("image/*"), photo));
        // IUploadPhotoRequest lives in this package, so it needs no import.
        return lift(getMultipartRequest(IUploadPhotoRequest.class).upload(part));
    }
}
