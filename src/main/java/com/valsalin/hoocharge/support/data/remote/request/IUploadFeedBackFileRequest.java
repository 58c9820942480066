package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.BaseResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * UploadFeedBackFileRequest
 */

public interface IUploadFeedBackFileRequest {

    /**
     * 上传用户反馈问题文件
     * @param multipartBody 文件
     * @return Observable
     */
    @Multipart
    @POST("user/feedback/uploadFile")
    Observable<BaseResponse> upload(@Part MultipartBody.Part multipartBody);

}
