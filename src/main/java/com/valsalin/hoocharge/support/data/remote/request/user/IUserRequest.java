/*
 * Retrofit declarations for login, SMS-code requests, password recovery and change, and mobile
 * number change. The SMS-code and one-touch login calls POST a JSON RequestBody under an explicit
 * content-type header. The older calls pass every value as GET query parameters instead. The same
 * interface is used with whatever base address the caller's service is built on.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.UserResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * updatePassword and modifyPasswordByPassword share one path that starts with a slash, so Retrofit
 * resolves both from the host root; they differ only in the query parameters they send.
 */
public interface IUserRequest {

    //新的登录、注册方式
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("user/loginOrRegister/sendSmsCode")
    Observable<BaseResponse> sendCodeForLogin(@Body RequestBody body);

    /**
     * The body is sent as given and the header only declares it JSON, so the caller must already
     * have encoded the body as JSON.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("user/oneTouch/login")
    Observable<UserResponse> loginByOneKeyLogin(@Body RequestBody body);

    /**
     * Uses the same JSON-body form as the login code call; only the path differs.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("user/forgetPassword/sendSmsCode")
    Observable<BaseResponse> sendCodeForForgetPassword(@Body RequestBody body);

    /**
     * Unlike the JSON-body code request above, the new password and the SMS code go into the URL
     * query as newPassword and SMSCode.
     */
    @GET("user/forgot/password")
    Observable<BaseResponse> forgetPassword(@Query("mobile") String mobile,
                                            @Query("newPassword") String password,
                                            @Query("SMSCode") String phoneCode);

    /**
     * Same JSON-body form as the other SMS-code calls, on its own path.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("user/wxBindMobile/sendSmsCode")
    Observable<BaseResponse> sendCodeForBindPhone(@Body RequestBody body);

    //密码登录
    @GET("user/login")
    Observable<UserResponse> loginByPassWord(@Query("mobile") String phoneNumber,
                                             @Query("password") String password);

    //验证码登录
    @GET("user/code/login")
    Observable<UserResponse> loginByCode(@Query("mobile") String mobile,
                                              @Query("SMSCode") String phoneCode);

    // 旧的更新密码的验证码
    @GET("user/updatePassword/sendSmsCode")
    Observable<BaseResponse> sendCodeForUpdatePassword(@Query("codeType") int codeType);

    //旧的更新密码请求
    @GET("/user/codeUpdate/password")
    Observable<BaseResponse> updatePassword(@Query("password") String password, @Query("SMSCode") String phoneCode);

    // 发送旧手机校验验证码
    @GET("user/updateMobile/sendSmsCode")
    Observable<BaseResponse> sendCodeForUpdateMobileToOldMobile(@Query("codeType") int codeType);
    // 发送新手机校验验证码
    @GET("user/updateMobile/sendSmsCode2")
    Observable<BaseResponse> sendCodeForUpdateMobileToNewMobile(@Query("mobile") String mobile, @Query("codeType") int codeType);
    // 更新手机号码
    @GET("user/updateMobileV2")
    Observable<BaseResponse> modifyMobile(@Query("newMobile") String mobile,
                                          @Query("newSMSCode") String newCode,
                                          @Query("oldMobile") String oldmobile,
                                          @Query("oldSMSCode") String oldCode);
    //通过原密码修改密码
    @GET("/user/codeUpdate/password")
    Observable<BaseResponse> modifyPasswordByPassword(@Query("oldPassword") String oldPassword, @Query("newPassword") String newPassword);

    //校验验证码
    @GET("check/user/code")
    Observable<BaseResponse> checkCode(@Query("mobile") String mobile, @Query("SMSCode") String phoneCode);

}
