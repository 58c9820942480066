/*
 * Uploads one feedback file as a multipart part named file, sent as application/octet-stream
 * whatever the file type.
 */
package com.valsalin.hoocharge.support.data.remote.request.impl;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;
import com.valsalin.hoocharge.support.data.remote.request.IUploadFeedBackFileRequest;

import java.io.File;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 上传用户反馈的文件（图片、视频）
 */
public class UploadFeedBackFileRequest extends BaseRequest2 {

    public Observable<BaseResponse> upload(File file) {
        // When judgeNetworkBeforRequest gives a stream, that stream is returned and no request is
        // built.
        Observable<BaseResponse> offline = judgeNetworkBeforRequest();
        if (offline != null) {
            return offline;
        }
        // The file's own name is sent as the part's filename; OkHttp reads the file when the body
        // is written, so the file must still exist then.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        return lift(getMultipartRequest(IUploadFeedBackFileRequest.class).upload(part)).onTerminateDetach();
    }
}
