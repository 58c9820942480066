/*
 * Declares a multipart POST of one file part. A MultipartBody.Part carries its own name, so its
 * @Part annotation gives none.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.UserResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface IUploadPhotoRequest {
    @Multipart
    @POST("user/photo/upload")
    Observable<UserResponse> upload(@Part MultipartBody.Part file);
}
