/*
 * Retrofit interface that posts one multipart part to user/extend/upload, relative to the Retrofit
 * base URL, and reads the reply as DriverLicenseEntityResponse.
 */
package com.valsalin.hoocharge.support.data.remote.request.ocr;

import com.valsalin.hoocharge.entity.DriverLicenseEntityResponse;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface IOcrReconizePicRequest {

    /**
     * 上传行驶证照片，服务端识别后返回行驶证信息
     */
    @Multipart
    @POST("user/extend/upload")
    Observable<DriverLicenseEntityResponse> uploadDrivingLicense(@Part MultipartBody.Part file);
}
